package com.cyvonex.push.gcm.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A push reaches the app's handler through PushManager, as the application's start wires it, and shows. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        AccountManagerImpl.getInstance(app).setTeacherId("20001");
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void receive(String userId) {
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        service.onMessageReceived(new RemoteMessage("1234567", Map.of("google.message_id", "m1", "user_id", userId,
                "notice", "1", "notice_title", "Class moved", "notice_body", "Your 18:00 class is now at 19:00")));
    }

    @Test
    public void noticeForTheSignedInTeacherIsShown() {
        receive("20001");

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Class moved", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void pushForAnotherTeacherIsDropped() {
        receive("30002");

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
