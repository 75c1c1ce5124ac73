package com.cyvonex.daemon.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvonex.daemon.data.DaemonDataChecker;

/**
 * Restarts the kept service when woken, while the daemon is on.
 */
public class KeepServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DaemonDataChecker.isDaemonEnabled(context)) {
            context.startService(new Intent(context, keepService.class));
        }
    }
}
