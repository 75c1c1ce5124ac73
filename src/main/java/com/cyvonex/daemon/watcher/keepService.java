package com.cyvonex.daemon.watcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.cyvonex.daemon.DaemonConstants;
import com.cyvonex.daemon.data.DaemonDataChecker;

/**
 * The service the daemon keeps running so that the app's process (and its alarms) stays alive. It
 * stops when the daemon is switched off (ACTION_STOP_DAEMON).
 */
public class keepService extends Service {
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(stopReceiver, new IntentFilter(DaemonConstants.ACTION_STOP_DAEMON));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!DaemonDataChecker.isDaemonEnabled(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
