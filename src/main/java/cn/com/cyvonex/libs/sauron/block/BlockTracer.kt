/*
 * Watches the main looper for slow messages and reports them. initialize() builds the printer
 * once, onStart installs it as the main looper's logging printer, and onStop clears that printer.
 * For each slow message, the report thread gathers the stacks the shared sampler took during it,
 * plus the thread count and CPU usage, and reports them under the module name.
 */
package cn.com.cyvonex.libs.sauron.block

import android.os.Looper
import cn.com.cyvonex.libs.sauron.SauronThreads
import cn.com.cyvonex.libs.sauron.util.CpuMonitor
import cn.com.cyvonex.libs.sauron.util.MonitorNames
import cn.com.cyvonex.libs.sauron.base.TraceLifecycle
import cn.com.cyvonex.libs.sauron.base.report

class BlockTracer (
    blockConfig: BlockConfig = BlockConfig()
) :
    TraceLifecycle(), BlockPrinter.BlockListener
{
    private val thresholdMillis = blockConfig.timeMs
    private val includeStacks = blockConfig.enableStacks

    private var printer: BlockPrinter? = null

    override fun initialize() {
        printer = BlockPrinter(this, thresholdMillis)
    }

    override fun onStart() {
        Looper.getMainLooper().setMessageLogging(printer)
    }

    override fun onStop() {
        Looper.getMainLooper().setMessageLogging(null)
    }

    override fun onBlockEvent(realTimeStart: Long, realTimeEnd: Long, threadTimeStart: Long, threadTimeEnd: Long) {
        SauronThreads.getReportThread().getHandler().post {
            var stacks: List<List<String>>? = BlockMonitor.sampler.getStacksBetween(realTimeStart, realTimeEnd).toList()
            val blockTime = realTimeEnd - realTimeStart

            if (!includeStacks) {
                stacks = null
            } else if (stacks!!.size > 3) {
                stacks = stacks!!.take(3)
            }

            val threadCount = CpuMonitor.countThreads()
            val cpuRatio = CpuMonitor.getCpuUsage()
            val blockInfo = BlockInfo(blockTime, stacks, threadCount, cpuRatio)
            blockInfo.report(MonitorNames.getModuleName())
        }
    }

}
