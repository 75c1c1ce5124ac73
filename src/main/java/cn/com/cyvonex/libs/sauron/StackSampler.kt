/*
 * Captures the main thread's stack periodically on the loop handler thread and keeps a bounded,
 * time-keyed history. Callers use that history to fetch the frames recorded within a time window.
 * PeriodicSampler drives sample() at the interval passed in, which defaults to 100. sample()
 * writes stackMap and getStacksBetween() reads it, both under stackMap's lock.
 */
package cn.com.cyvonex.libs.sauron

import android.os.Looper
import cn.com.cyvonex.libs.sauron.base.PeriodicSampler

open class StackSampler(internal: Long = 100) : PeriodicSampler(internal) {

    private var mainThread: Thread = Looper.getMainLooper().thread
    private var lastStack: List<StackTraceElement> = arrayListOf()
    private val stackMap = LinkedHashMap<Long, List<String>>()
    private val maxStackCount = 30
    private var maxSize: Int = maxStackCount

    override fun getHandler(): ThreadHandler = SauronThreads.getLoopThread()

    override fun sample() {
        val stackTrace = mainThread.stackTrace.toList()
        // A stack identical to the previous sample is not stored again, so the history records
        // only changes.
        if (stackTrace != lastStack) {
            synchronized(stackMap) {
                // Once 30 entries are held, the oldest key in insertion order is evicted before
                // the new one is added.
                if (stackMap.size == maxSize && maxSize > 0) {
                    val earliestStack = stackMap.keys.first()
                    stackMap.remove(earliestStack)
                }

                lastStack = stackTrace
                // Keeps frames 2 through 6 (at most five) as strings; for example, a 4-frame stack
                // stores frames 2 and 3. A sample in the same millisecond as an earlier one
                // replaces that entry.
                stackMap[System.currentTimeMillis()] = lastStack.subList(2, lastStack.size.coerceAtMost(7)).map { it.toString() }
            }
        }
    }

    fun getStacksBetween(startTime: Long, endTime: Long): ArrayList<List<String>> {
        val ret = ArrayList<List<String>>()
        synchronized(stackMap) {
            for(time in stackMap.keys) {
                // Both bounds are exclusive; for example, start 1000 and end 1005 match only
                // timestamps 1001 through 1004.
                if(startTime + 1 <= time && endTime - 1 >= time) {
                    val stack = stackMap[time]
                    stack?.let {
                        ret.add(it)
                    }
                }
            }
        }

        return ret
    }
}
