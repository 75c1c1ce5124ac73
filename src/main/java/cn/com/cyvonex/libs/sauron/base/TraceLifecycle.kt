/*
 * Gives tracers a start and stop that can be repeated safely. initialize() runs once, on the first
 * start, and onStart or onStop runs only when the started flag actually changes, so repeated calls
 * do nothing. The lifecycle trace callbacks do nothing by default.
 */
package cn.com.cyvonex.libs.sauron.base

import cn.com.cyvonex.libs.sauron.base.SauronTrace.LIFE_TAG

import android.app.Activity

abstract class TraceLifecycle : SauronTrace {

    private var started: Boolean = false
        private set
    private var created: Boolean = false

    abstract fun initialize()

    fun start() {
        // 仅在第一次启动时初始化
        if (!created) {
            initialize()
            created = true
        }
        if (!started) {
            started = true
            onStart()
        }
    }

    abstract fun onStart()

    fun stop() {
        if (started) {
            started = false
            onStop()
        }
    }

    abstract fun onStop()

    override fun traceBefore(@LIFE_TAG tag: Int, activity: Activity) { }

    override fun traceAfter(@LIFE_TAG tag: Int, consumeTime: Long, activity: Activity) { }

    protected fun isStarted(): Boolean = started

}
