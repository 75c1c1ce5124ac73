/*
 * Process-wide lifecycle tracker. Every activity is pushed onto the shared ActivityStack, and
 * resume and pause set or clear which one is current. The main and status flags change only when
 * callers invoke the matching enter and exit methods. exit() finishes every stacked activity and
 * marks the request, so the process is killed once the last activity unregisters.
 */
package com.cyvonex.base.activity;

import android.app.Activity;

import com.cyvonex.utils.ui.ActivityStack;

final class ActivityLifeCycleImpl implements ActivityLifeCycle {

    private boolean mainActivityRunning;
    private boolean statusActivityRunning;
    private boolean exitRequested;

    private ActivityStack activityStack = ActivityStack.getInstance();

    private ActivityLifeCycleImpl() {

        mainActivityRunning = false;
        statusActivityRunning = false;
        exitRequested = false;
    }

    /**
     * The holder is loaded on the first getInstance call, and class initialization builds the
     * instance exactly once.
     */
    private static class SingletonHolder {
        private static final ActivityLifeCycleImpl INSTANCE = new ActivityLifeCycleImpl();
    }

    public static ActivityLifeCycleImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void register(Activity activity) {
        activityStack.pushActivity(activity);
    }

    @Override
    public void unregister(Activity activity) {
        activityStack.removeActivity(activity);

        // The kill waits until the stack is empty, so each finishing activity reaches its own
        // unregister first. An empty stack without a prior exit() leaves the process running.
        if (this.activityStack.size() == 0 && exitRequested) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The activity is pushed again on every resume, not only in register.
        activityStack.pushActivity(activity);
        activityStack.setCurrentActivity(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Current is cleared rather than moved to another activity, so between a pause and the
        // next resume no activity is current.
        activityStack.setCurrentActivity(null);
    }

    @Override
    public void enterMainActivity() {
        this.mainActivityRunning = true;
    }

    @Override
    public void exitMainActivity() {
        this.mainActivityRunning = false;
    }

    @Override
    public boolean isMainActivityRunning() {
        return this.mainActivityRunning;
    }

    @Override
    public void enterStatusActivity() {
        this.statusActivityRunning = true;
    }

    @Override
    public void exitStatusActivity() {
        this.statusActivityRunning = false;
    }

    @Override
    public boolean isStatusActivityRunning() {
        return this.statusActivityRunning;
    }

    @Override
    public Activity getLastActivity() {
        return activityStack.getTopActivity();
    }

    @Override
    public void exit() {
        this.activityStack.finishAll();
        // The flag is read by later unregister calls, which end the process once the stack size
        // reaches zero.
        this.exitRequested = true;
    }
}
