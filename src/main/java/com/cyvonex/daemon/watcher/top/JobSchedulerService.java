/*
 * Runs as a scheduled job that, if the daemon-enabled check passes, asks DaemonStarter to start
 * keepService, and otherwise does nothing.
 */
package com.cyvonex.daemon.watcher.top;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.cyvonex.daemon.DaemonStarter;
import com.cyvonex.daemon.data.DaemonDataChecker;
import com.cyvonex.daemon.watcher.keepService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!DaemonDataChecker.isDaemonEnabled(this)) return false;
        DaemonStarter.startDaemon(this, keepService.class);
        // Returning false tells the system the work finished inside this call, so no later
        // jobFinished call is needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
