/*
 * Receives activity lifecycle events once Sauron registers it with the application, but every
 * callback body is empty, so registering it records nothing and changes no activity behaviour.
 */
package cn.com.cyvonex.libs.sauron

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }
}
