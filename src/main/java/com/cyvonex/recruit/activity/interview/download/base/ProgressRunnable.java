/*
 * Carries a snapshot of the downloaded and total bytes from the download thread to the main
 * looper, where run passes them to the task's dispatchProgress.
 */
package com.cyvonex.recruit.activity.interview.download.base;

class ProgressRunnable implements Runnable {
    private final BaseTask task;
    private final long downloaded;
    private final long total;

    public ProgressRunnable(BaseTask task, long downloaded, long total) {
        this.task = task;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        task.dispatchProgress(downloaded, total);
    }
}
