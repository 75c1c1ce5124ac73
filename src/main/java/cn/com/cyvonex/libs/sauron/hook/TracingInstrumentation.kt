/*
 * Wraps an existing Instrumentation so that the create, start, resume and destroy callbacks are
 * timed. Each callback notifies plugins before, delegates to the wrapped instance, then reports
 * the elapsed milliseconds to plugins. Callbacks not overridden here run the base Instrumentation
 * behaviour, not the wrapped one's.
 */
package cn.com.cyvonex.libs.sauron.hook

import android.app.Activity
import android.app.Instrumentation
import android.os.Bundle
import android.os.SystemClock
import cn.com.cyvonex.libs.sauron.base.SauronTrace

/**
 * Reports the time spent in activity lifecycle callbacks to all plugins.
 */
class TracingInstrumentation(private val mOrigin:Instrumentation):Instrumentation(){

    override fun callActivityOnCreate(activity: Activity, icicle: Bundle?) {
        // Start is taken before the before-hooks run, so time spent in plugins is part of the
        // reported duration.
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(SauronTrace.ON_CREATE)
        mOrigin.callActivityOnCreate(activity, icicle)
        activity.dispatchAfter(SauronTrace.ON_CREATE,start)
    }

    override fun callActivityOnStart(activity: Activity) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(SauronTrace.ON_START)
        mOrigin.callActivityOnStart(activity)
        activity.dispatchAfter(SauronTrace.ON_START,start)
    }

    override fun callActivityOnResume(activity: Activity) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(SauronTrace.ON_RESUME)
        mOrigin.callActivityOnResume(activity)
        activity.dispatchAfter(SauronTrace.ON_RESUME,start)
    }

    override fun callActivityOnDestroy(activity: Activity) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(SauronTrace.ON_DESTROY)
        mOrigin.callActivityOnDestroy(activity)
        activity.dispatchAfter(SauronTrace.ON_DESTROY,start)
    }

    /**
     * Ending the instrumentation is the wrapped one's: this wrapper was never attached itself.
     */
    override fun finish(resultCode: Int, results: Bundle?) {
        mOrigin.finish(resultCode, results)
    }
}
