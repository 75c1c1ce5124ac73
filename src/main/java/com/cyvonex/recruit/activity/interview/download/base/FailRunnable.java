/*
 * Main-thread carrier that calls the task's dispatchFail, so the failure listener runs on the UI
 * thread.
 */
package com.cyvonex.recruit.activity.interview.download.base;

class FailRunnable implements Runnable {
    private final BaseTask task;

    public FailRunnable(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dispatchFail();
    }
}
