/*
 * Builds the ongoing notification shown while an alarm rings, and on Android O and up makes sure
 * its channel exists when the singleton is first created. The title reads a minute count from
 * SPUtils under the key AlarmMainConfig supplies. A tap opens the given Activity with the alarm
 * attached.
 */
package com.cyvonex.lib_alarm.schedule;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyvonex.lib_alarm.R;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.persistence.sp.SPUtils;

public class AlarmNotificationHelper {
    private static AlarmNotificationHelper instance;
    private Context appContext;

    private AlarmNotificationHelper(Context appContext) {
        this.appContext = appContext;
        createNotificationChannel();
    }

    /**
     * Not synchronized. The context is stored as given, and the channel is created once per
     * singleton.
     */
    public static AlarmNotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmNotificationHelper(context);
        }

        return instance;
    }

    public Notification buildNotification(Context context, Alarm alarm, Class<? extends Activity> openAlarmStatusClass) {

        // The channel id given here is replaced by the setChannelId call below. On O and up that
        // channel must already exist, which the constructor ensures.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // The stored value is shown as minutes, so a stored 10 gives the title "You have class in
        // 10 minutes!".
        int alarmTime = SPUtils.getInt(AlarmMainConfig.getInstance(context).alarmTime);
        builder.setContentTitle("You have class in " + String.valueOf(alarmTime) + " minutes!");
        builder.setContentText("Tap here to stop the alarm.");
        builder.setChannelId(context.getString(R.string.notification_channel_alarm));
        // Ongoing keeps the user from swiping the notification away, so it stays until code
        // cancels it.
        builder.setOngoing(true);

        // If either argument is null, no content intent is set and tapping the notification does
        // nothing.
        if (alarm != null && openAlarmStatusClass != null) {
            Intent openIntent = new Intent(context, openAlarmStatusClass);
            // NEW_TASK is needed because the context may not be an Activity.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            openIntent.putExtra("alarm", alarm);

            // Request code 0 returns any matching PendingIntent that already exists.
            // Extras do not count in the match, so FLAG_UPDATE_CURRENT replaces its "alarm" extra
            // with the current one.
            PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(openPendingIntent);
        }

        return builder.build();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);

            // An existing channel is left as it is, so the code creates the channel only the first
            // time.
            if (notificationManager.getNotificationChannel(appContext.getString(R.string.notification_channel_alarm)) != null) {
                return;
            }

            String name = appContext.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(
                    appContext.getString(R.string.notification_channel_alarm),
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            notificationManager.createNotificationChannel(channel);
        }
    }
}
