package com.cyvonex.daemon.watcher.bottom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon's second process: it only has to be alive, so that each process can restart the
 * other.
 */
public class TransmitService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
