package com.cyvonex.lib_alarm.ring;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cyvonex.log.Logger;

/**
 * The BroadcastReceiver that listens for Alarms triggered by the AlarmManager.
 * <p/>
 * It forwards the received alarm to {@link AlarmRingingService}, started as a
 * foreground service on Android O and above, or as a wakeful service below.
 */
public class AlarmWakeReceiver extends WakefulBroadcastReceiver {

    public final String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(tag, "Broadcast from AlarmManager received!");

        Intent dispatchIntent = new Intent(AlarmRingingService.ACTION_DISPATCH_ALARM);
        dispatchIntent.setClass(context, AlarmRingingService.class);
        // Copies every extra, including the "alarm_id" the service reads.
        dispatchIntent.putExtras(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the service must then call startForeground soon. onStartCommand does
            // this for ACTION_DISPATCH_ALARM.
            context.startForegroundService(dispatchIntent);
        } else {
            // Holds a wake lock until the service calls completeWakefulIntent with this intent.
            startWakefulService(context, dispatchIntent);
        }
    }
}
