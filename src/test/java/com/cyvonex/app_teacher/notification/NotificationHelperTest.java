package com.cyvonex.app_teacher.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.app_teacher.activity.NoticeActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;

/** A notice notification, tapped, opens the app at the notice's target. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void aTappedNotificationOpensItsTarget() {
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn(1, true);
        NotificationHelper.showNoticeNotification(app, "notice", 10000, "News", "Read it",
                "vkteacher://account/change_password", "m1", "a1", "1893456000000");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("notice", 10000);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NoticeActionActivity.class.getName(), tapped.getComponent().getClassName());
        Screens.open(tapped);
        Screens.await(() -> Screens.peekStarted() != null);
        Intent main = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Uri.parse("vkteacher://account/change_password"), main.getParcelableExtra("activity_action"));
    }
}
