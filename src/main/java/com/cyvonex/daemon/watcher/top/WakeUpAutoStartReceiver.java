package com.cyvonex.daemon.watcher.top;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvonex.daemon.data.DaemonDataChecker;
import com.cyvonex.log.Logger;

public class WakeUpAutoStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("WakeUpReceiver", "onReceive " + intent.getAction());
        // The process is kept alive only when the flag is set and valid data exists; otherwise it
        // kills itself. The start call uses the stored context, not the receiver's.
        if (DaemonStarter.enabled && DaemonDataChecker.hasValidData(context)) {
            DaemonStarter.start(DaemonStarter.context);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
