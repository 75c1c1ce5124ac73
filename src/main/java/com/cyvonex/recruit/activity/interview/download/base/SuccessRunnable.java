/*
 * Main-thread carrier for a finished download: run passes the stored string, the output file's
 * absolute path, to the task's dispatchSuccess.
 */
package com.cyvonex.recruit.activity.interview.download.base;

class SuccessRunnable implements Runnable {
    private final BaseTask task;
    private final String message;

    public SuccessRunnable(BaseTask task, final String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.dispatchSuccess(message);
    }
}
