/*
 * Records app and activity launch timings and passes them to SauronReporter. markAttach and
 * markCreate store elapsed-realtime differences and keep only the first positive value. Once the
 * plugin is started, traceAfter fills one ActivityStartInfo per activity from tagged consume
 * times. It reports the app launch once, on the first ONATTACH.
 */
package cn.com.cyvonex.libs.sauron.launch

import android.app.Activity
import android.os.SystemClock
import androidx.fragment.app.Fragment
import cn.com.cyvonex.libs.sauron.base.SauronReporter
import cn.com.cyvonex.libs.sauron.base.TraceLifecycle
import cn.com.cyvonex.libs.sauron.util.MonitorNames
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.util.WeakHashMap

class LaunchPlugin : TraceLifecycle() {
    private var attachStamp: Long? = null
    private var appStartInfo = AppStartInfo()
    /**
     * Weak keys let entries vanish when their activity is garbage collected before being reported.
     */
    private var activityStartInfos = WeakHashMap<Activity, ActivityStartInfo>()


    companion object {
        const val ONATTACH = 0
        const val PERFORM_CREATE = 1
        const val PERFORM_CREATE_VIEW = 2
        const val PERFORM_ACTIVITY_CREATED = 3
        const val PERFORM_START = 4
        const val PERFORM_RESUME = 5
    }

    override fun initialize() {
    }

    override fun onStart() {}

    override fun onStop() {}

    @FRAGMENT_TAG
    private var fragmentStartInfos = WeakHashMap<Fragment, FragmentStartInfo>()

    override fun traceAfter(tag: Int, consumeTime: Long, activity: Activity) {
        super.traceAfter(tag, consumeTime, activity)
        if (!isStarted()) return
        val canonicalName = activity.javaClass.canonicalName!!
        // Skips the library's own activities by package prefix.
        if (canonicalName.startsWith("cn.com.cyvonex.libs.sauron")) return
        when (tag) {
            ONATTACH -> {
                // launchTime stays 0 until the first ONATTACH, so the app launch is reported once.
                // With no attachStamp, it is measured from 0.
                if (appStartInfo.launchTime == 0L) {
                    appStartInfo.launchTime = SystemClock.elapsedRealtime() - (attachStamp ?: 0L)
                    appStartInfo.name = activity.javaClass.canonicalName
                    SauronReporter.report(appStartInfo, MonitorNames.getFpsName())
                }
                activityStartInfos[activity] = ActivityStartInfo(activity.javaClass.canonicalName, createTime = consumeTime)
            }
            PERFORM_CREATE -> {
                activityStartInfos[activity]?.startTime = consumeTime
            }
            // The consume time goes into resumeTime. The entry is then reported and removed, so
            // later tags for that activity find nothing.
            PERFORM_CREATE_VIEW -> {
                if (activityStartInfos[activity] != null) {
                    activityStartInfos[activity]?.resumeTime = consumeTime
                    activityStartInfos[activity]?.let { SauronReporter.report(it, MonitorNames.getAppStartName()) }
                    activityStartInfos.remove(activity)
                }
            }
        }
    }

    @Synchronized
    fun markAttach(attachStamp: Long) {
        // Returns early once a positive stamp is stored.
        this.attachStamp.takeIf {  it != null && (it ?: 0L) >  0 }?.run { return }
        this.attachStamp = attachStamp
        appStartInfo.attachTime = SystemClock.elapsedRealtime() - attachStamp
    }

    @Synchronized
    fun markCreate(create: Long) {
        if (appStartInfo.createTime > 0) {
            return
        }
        // Example: an elapsed realtime of 5000 and a create of 4200 store 800.
        appStartInfo.createTime = SystemClock.elapsedRealtime() - create
    }

    @Retention(RetentionPolicy.RUNTIME)
    internal annotation class FRAGMENT_TAG
}
