/*
 * Contract for tracking activities from creation to destruction, two screen-open flags, the top
 * activity, and a request that finishes every tracked activity.
 */
package com.cyvonex.base.activity;

import android.app.Activity;

public interface ActivityLifeCycle {

    void register(Activity activity);

    void unregister(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void enterMainActivity();

    void exitMainActivity();

    boolean isMainActivityRunning();

    void enterStatusActivity();

    void exitStatusActivity();

    boolean isStatusActivityRunning();

    Activity getLastActivity();

    void exit();
}
