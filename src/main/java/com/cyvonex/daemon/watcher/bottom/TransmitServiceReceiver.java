package com.cyvonex.daemon.watcher.bottom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the transmit process's service when woken.
 */
public class TransmitServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, TransmitService.class));
    }
}
