/*
 * Handles an incoming push payload for the teacher app, read from a data map or from intent extras
 * depending on fromMap. It logs a receive event, then shows a class notification or a notice
 * notification with an optional deep link, and finally broadcasts "pushMessage". A deep link whose
 * target query parameter is up_for_grabs also raises a per-teacher unread counter in shared
 * preferences and sends a "pushGrabsMessage" broadcast.
 */
package com.cyvonex.app_teacher.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.app_teacher.R;
import com.cyvonex.app_teacher.notification.NotificationHelper;
import com.cyvonex.base.config.AppConstants;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.push.listener.PushMessageDistributer;
import com.cyvonex.router.config.CommandUriParser;

import java.util.Map;

import me.lanvitia.lib.tracker.events.AnalyticsEvents;

public class PushMessageHandler implements PushMessageDistributer {
    private Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onPushMessageReceived(Intent intent, Map<String, String> data, boolean fromMap) {
        AccountManagerImpl.getInstance(context).getTeacherId();
        // fromMap picks the source for every field: the data map when true, the intent extras
        // otherwise, with the same keys in both.
        String mid = fromMap ? data.get("google.message_id") : intent.getStringExtra("google.message_id");
        String activityId;
        boolean hasClass;
        boolean notice;
        String title;
        String body;
        String noticeTitle;
        String noticeBody;
        String noticeAction;
        String messageId;
        boolean replyable;
        boolean insertInDb;
        String createTime;
        if (fromMap) {
            activityId = data.get("activity_id");
            // A flag is true only for the exact string "1"; a missing key counts as false.
            hasClass = "1".equals(data.get("hasclass"));
            notice = "1".equals(data.get("notice"));
            title = data.get("title");
            body = data.get("body");
            noticeTitle = data.get("notice_title");
            noticeBody = data.get("notice_body");
            noticeAction = data.get("notice_action");
            messageId = data.get("message_id");
            replyable = "1".equals(data.get("replyable"));
            insertInDb = "1".equals(data.get("insert_in_db"));
            createTime = data.get("create_time");
        } else {
            activityId = intent.getStringExtra("activity_id");
            hasClass = "1".equals(intent.getStringExtra("hasclass"));
            notice = "1".equals(intent.getStringExtra("notice"));
            title = intent.getStringExtra("title");
            body = intent.getStringExtra("body");
            noticeTitle = intent.getStringExtra("notice_title");
            noticeBody = intent.getStringExtra("notice_body");
            noticeAction = intent.getStringExtra("notice_action");
            messageId = intent.getStringExtra("message_id");
            replyable = "1".equals(intent.getStringExtra("replyable"));
            insertInDb = "1".equals(intent.getStringExtra("insert_in_db"));
            createTime = intent.getStringExtra("create_time");
        }

        // Every message is tracked here, before any branch can return.
        AnalyticsEvents.trackAppPushClick(context, mid, "push_receive");

        // A class message from the map shows its notification and returns early, so no
        // "pushMessage" broadcast is sent; from intent extras it falls through to the notice
        // handling.
        if (hasClass) {
            if (fromMap) { // 本地消息不处理
                showClassNotification(mid, activityId, createTime);
                return;
            }
        }
        if (notice) {
            // An empty notice field falls back to the plain title or body.
            noticeTitle = TextUtils.isEmpty(noticeTitle) ? title : noticeTitle;
            noticeBody = TextUtils.isEmpty(noticeBody) ? body : noticeBody;
            // The grabs counter is updated even when no notification is shown below.
            handleDeepLink(noticeAction);
            Uri deepLink = CommandUriParser.parseCyvonexUri(noticeAction);
            // An empty action shows a notification without a link. A non-empty action must parse
            // as a cyvonex URI.
            if (TextUtils.isEmpty(noticeAction) || deepLink != null) { // 空或有效才要显示
                if (fromMap) { // 本地消息不处理
                    NotificationHelper.showNoticeNotification(context, String.valueOf(System.currentTimeMillis()), AppConstants.TYPE_DEFAULT_NOTIFY,
                            noticeTitle, noticeBody, noticeAction, mid, activityId, createTime);
                }
            }
        }
        context.sendBroadcast(new Intent("pushMessage"));
    }

    private void handleDeepLink(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) return;
        Uri uri = null;
        try {
            uri = Uri.parse(deepLink);
        } catch (Exception e) {
        }
        if (uri == null) return;

        // A stored count of 2 for this teacher becomes 3, and then listeners get a
        // "pushGrabsMessage" broadcast.
        if (TextUtils.equals(uri.getQueryParameter("target"), "up_for_grabs")) {
            SPUtils.setInt(AppConfig.getInstance(context).grabsUnreadPushMessage,
                    AccountManagerImpl.getInstance(context).getTeacherId(),
                    SPUtils.getInt(AppConfig.getInstance(context).grabsUnreadPushMessage, AccountManagerImpl.getInstance(context).getTeacherId()) + 1);
            Intent receiver = new Intent("pushGrabsMessage");
            context.sendBroadcast(receiver);
        }
    }

    private void showClassNotification(String mid, String activityId, String createTime) {
        // Class notifications use fixed title and message resources and always link to the native
        // "schedule" command.
        NotificationHelper.showNoticeNotification(context, String.valueOf(System.currentTimeMillis()), AppConstants.TYPE_CLASS_NOTIFY,
                context.getResources().getString(R.string.title_class),
                context.getResources().getString(R.string.message_class), CommandUriParser.nativeCommandUrl("schedule"), mid, activityId, createTime);
    }


}
