package com.cyvonex.daemon.watcher.top;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvonex.daemon.DaemonStarter;
import com.cyvonex.daemon.data.DaemonDataChecker;
import com.cyvonex.daemon.watcher.keepService;
import com.cyvonex.log.Logger;

public class WakeUpAutoStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("WakeUpReceiver", "onReceive " + intent.getAction());
        // The process is kept alive only when the flag is set and valid data exists; otherwise it
        // kills itself.
        if (DaemonDataChecker.isDaemonEnabled(context) && DaemonDataChecker.hasValidData(context)) {
            DaemonStarter.startDaemon(context, keepService.class);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
