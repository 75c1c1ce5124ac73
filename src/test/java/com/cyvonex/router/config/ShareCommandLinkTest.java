package com.cyvonex.router.config;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.me.activity.insights.InsightsShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;

/** A share command link, tapped in a notification, opens the share sheet with its values. */
@RunWith(RobolectricTestRunner.class)
public class ShareCommandLinkTest {

    @Test
    public void aShareLinkOpensTheShareSheetWithItsValues() {
        Screens.signIn(1, true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("notice_action", "cyvonex://share?title=Spring%20term&desc=Teach%20with%20us"
                        + "&imgUrl=https%3A%2F%2Fteach.example%2Fspring.png&link=https%3A%2F%2Fteach.example%2Fjoin&process=app_push_share");
        Screens.open(launch);
        assertEquals(MainActivity.class, Screens.follow().getClass());

        Intent[] sheet = new Intent[1];
        Screens.await(() -> (sheet[0] = Screens.nextStarted()) != null);
        assertEquals(InsightsShareActivity.class.getName(), sheet[0].getComponent().getClassName());
        assertEquals("Spring term", sheet[0].getStringExtra("title"));
        assertEquals("Teach with us", sheet[0].getStringExtra("desc"));
        assertEquals("https://teach.example/spring.png", sheet[0].getStringExtra("imgUrl"));
        assertEquals("https://teach.example/join", sheet[0].getStringExtra("link"));
        assertEquals("app_push_share", sheet[0].getStringExtra("process"));
    }
}
