package cn.com.cyvonex.libs.sauron.memory

import android.os.Looper
import cn.com.cyvonex.libs.sauron.SauronThreads
import cn.com.cyvonex.libs.sauron.ThreadHandler
import cn.com.cyvonex.libs.sauron.base.PeriodicSampler
import cn.com.cyvonex.libs.sauron.base.SauronInfo
import cn.com.cyvonex.libs.sauron.base.SauronReporter
import cn.com.cyvonex.libs.sauron.base.TraceLifecycle
import cn.com.cyvonex.libs.sauron.util.MonitorNames

/**
 * 内存监控: samples the Java heap; when its used share stays above the threshold for exceedCount
 * samples in a row, reports a memory bulge with the main thread's stack, then counts again.
 */
class MemoryTracer(private val config: MemoryConfig) : TraceLifecycle() {

    private var exceeded = 0

    private val sampler = object : PeriodicSampler(config.pollingInterval.toLong()) {
        override fun getHandler(): ThreadHandler = SauronThreads.getMemoryThread()

        override fun sample() {
            val runtime = Runtime.getRuntime()
            val used = runtime.totalMemory() - runtime.freeMemory()
            val ratio = used.toFloat() / runtime.maxMemory()
            exceeded = if (ratio > config.threshold) exceeded + 1 else 0
            if (exceeded >= config.exceedCount) {
                exceeded = 0
                val stack = Looper.getMainLooper().thread.stackTrace.map { it.toString() }
                SauronReporter.report(MemoryInfo(used, runtime.maxMemory(), ratio, stack), MonitorNames.getMemoryBulgeName())
            }
        }
    }

    override fun initialize() {
    }

    override fun onStart() {
        exceeded = 0
        sampler.start()
    }

    override fun onStop() {
        sampler.stop()
    }

    data class MemoryInfo(val usedMemory: Long, val maxMemory: Long, val ratio: Float, val stack: List<String>) : SauronInfo
}
