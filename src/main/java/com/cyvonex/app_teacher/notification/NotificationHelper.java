/*
 * Static helpers that post notifications which open an activity when tapped.
 * showNoticeNotification builds an intent for NoticeActionActivity, copies over only the non-empty
 * extras and hands it to showNotification. showNotification makes sure the default channel exists
 * on Android O and later, wraps the intent in a one-shot PendingIntent and posts the notification
 * under the given tag and id.
 */
package com.cyvonex.app_teacher.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cyvonex.app_teacher.R;
import com.cyvonex.app_teacher.activity.NoticeActionActivity;

public class NotificationHelper {

    /**
     * Used as the PendingIntent request code and incremented once per notification, so each
     * notification gets its own code; it starts again at 1000 when the process restarts.
     */
    private static int notificationId = 1000;

    private NotificationHelper() {
    }

    public static void showNotification(Context context, String tag, int id, String title, String content, boolean autoCancel, Intent intent) {
        // On Android O and later a notification is not shown unless its channel exists, so the
        // channel is ensured before building.
        ensureChannel(context);

        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId++, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(context);

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Priority governs pre-O devices; from O onward the channel importance applies
            // instead.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notificationBuilder.setAutoCancel(autoCancel);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // This must be the same channel id that ensureChannel creates.
        notificationBuilder.setChannelId(context.getString(R.string.default_notification_channel));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting again with the same tag and id replaces the earlier notification instead of
        // adding a new one.
        notificationManager.notify(tag, id, notificationBuilder.build());
    }

    public static void showNoticeNotification(Context context, String tag, int id, String title, String content, String action,
                                              String messageId, String activityId, String createTime) {
        Intent intent = new Intent(context, NoticeActionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each extra is added only when it is non-empty, so NoticeActionActivity must treat a
        // missing extra as absent.
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("activity_action", action);
        }

        if (!TextUtils.isEmpty(messageId)) {
            intent.putExtra("google.message_id", messageId);
        }

        if (!TextUtils.isEmpty(activityId)) {
            intent.putExtra("activity_id", activityId);
        }

        if (!TextUtils.isEmpty(createTime)) {
            intent.putExtra("create_time", createTime);
        }

        // The timestamp keeps the data of each notification's intent distinct
        intent.setData(Uri.parse("teacherapp://native?target=notice&timestamp=" + System.currentTimeMillis()));

        // Notice notifications always dismiss themselves when tapped.
        showNotification(context, tag, id, title, content, true, intent);
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            String channelId = context.getString(R.string.default_notification_channel);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            // The channel is created only once and later calls reuse it, so its importance cannot
            // change after the first creation; the channel id also serves as its user-visible
            // name.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
