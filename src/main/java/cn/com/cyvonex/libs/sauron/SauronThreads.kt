/*
 * Creates six named handler threads when the object is first accessed, and exposes three of them.
 * Each ThreadHandler starts its thread as soon as it is constructed, so all six threads start
 * together even if only one is ever used.
 */
package cn.com.cyvonex.libs.sauron

object SauronThreads {

    private val loopThread: ThreadHandler = ThreadHandler("loop")
    private val cpuThread: ThreadHandler = ThreadHandler("cpu")
    private val memoryThread: ThreadHandler = ThreadHandler("memory")
    private val monitorThread: ThreadHandler = ThreadHandler("thread")
    private val reportThread: ThreadHandler = ThreadHandler("report")
    private val networkThread: ThreadHandler = ThreadHandler("network")

    fun getLoopThread(): ThreadHandler {
        return loopThread
    }

    fun getMemoryThread(): ThreadHandler {
        return memoryThread
    }

    fun getReportThread(): ThreadHandler {
        return reportThread
    }

}
