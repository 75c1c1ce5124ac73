/*
 * Times each main-looper message through the Printer hook, which the looper calls once before and
 * once after it dispatches a message. The first call records the wall and thread start times and
 * starts the shared sampler. The second call clears the flag, tells the listener if the message
 * ran longer than the threshold, then stops the sampler.
 */
package cn.com.cyvonex.libs.sauron.block

import android.os.Debug
import android.os.SystemClock
import android.util.Printer

class BlockPrinter(
    listener: BlockListener?,
    private val thresholdMillis: Int
) : Printer {

    private var inMessage = false

    private var startWallTime: Long = 0
    private var startThreadTime: Long = 0

    private val listener: BlockListener

    init {
        if (listener != null) {
            this.listener = listener
        } else {
            throw IllegalArgumentException("BlockListener cannot be null")
        }
    }

    override fun println(x: String?) {

        // Debug 情况下，不进行卡顿跟踪
        if (Debug.isDebuggerConnected()) {
            return
        }

        if (!inMessage) {
            startWallTime = System.currentTimeMillis()
            startThreadTime = SystemClock.currentThreadTimeMillis()
            inMessage = true
            // 开启卡顿监听
            startMonitor()

        } else {
            val endWallTime = System.currentTimeMillis()
            inMessage = false
            // 卡顿已达到阈值，进行通知
            if (exceedsThreshold(endWallTime)) {
                notifyBlock(endWallTime)
            }
            // 结束卡顿监控
            stopMonitor()
        }
    }

    private fun exceedsThreshold(time: Long): Boolean {
        val diff = time - startWallTime
        // The test is strictly greater: with a 1000 ms threshold, 1000 ms is not reported but 1001
        // ms is.
        return diff > thresholdMillis
    }

    private fun notifyBlock(endWallTime: Long) {
        val endThreadTime: Long = SystemClock.currentThreadTimeMillis()
        listener.onBlockEvent(startWallTime, endWallTime, startThreadTime, endThreadTime)
    }

    private fun startMonitor() {
        BlockMonitor.sampler.start()
    }

    private fun stopMonitor() {
        BlockMonitor.sampler.stop()
    }

    interface BlockListener {
        fun onBlockEvent(realTimeStart: Long, realTimeEnd: Long, threadTimeStart: Long, threadTimeEnd: Long)
    }

}
