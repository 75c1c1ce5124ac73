package cn.com.cyvonex.libs.sauron.hook

import android.app.Activity
import android.app.Instrumentation
import android.os.Bundle
import android.os.SystemClock

/**
 * Reports the time spent in activity lifecycle callbacks to all plugins.
 */
class TracingInstrumentation(private val mOrigin:Instrumentation):Instrumentation(){

    /**
     * The start time is taken before dispatchBefore, so the duration plugins receive also includes
     * time spent in their own traceBefore calls, not just the lifecycle callback.
     */
    override fun callActivityOnCreate(activity: Activity, icicle: Bundle?) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(0)
        mOrigin.callActivityOnCreate(activity, icicle)
        activity.dispatchAfter(0,start)
    }

    override fun callActivityOnStart(activity: Activity) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(1)
        mOrigin.callActivityOnStart(activity)
        activity.dispatchAfter(1,start)
    }

    override fun callActivityOnResume(activity: Activity) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(2)
        mOrigin.callActivityOnResume(activity)
        activity.dispatchAfter(2,start)
    }

    /**
     * Each override passes the same tag to dispatchBefore and dispatchAfter, so plugins can pair
     * the two calls.
     */
    override fun callActivityOnDestroy(activity: Activity) {
        var start=SystemClock.elapsedRealtime()
        activity.dispatchBefore(5)
        mOrigin.callActivityOnDestroy(activity)
        activity.dispatchAfter(5,start)
    }

    /**
     * Ending the instrumentation is the wrapped one's: this wrapper was never attached itself.
     */
    override fun finish(resultCode: Int, results: Bundle?) {
        mOrigin.finish(resultCode, results)
    }
}
