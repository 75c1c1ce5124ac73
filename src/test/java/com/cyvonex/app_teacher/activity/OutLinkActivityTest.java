package com.cyvonex.app_teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cyvonex.guide.status.ApplicationStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;

/** A vkteacher:// link opens the app at its target, through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OutLinkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        String handler = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(OutLinkActivity.class.getName(), handler);
        Screens.open(view.setClassName(app, handler));
        Screens.await(() -> Screens.peekStarted() != null);
        return Screens.nextStarted();
    }

    @Test
    public void aDeepLinkOpensTheMainScreenWithItsTarget() {
        Screens.signIn(1, true);
        Intent main = open("vkteacher://account/change_password");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Uri.parse("vkteacher://account/change_password"), main.getParcelableExtra("activity_action"));
    }

    @Test
    public void anApplicantIsShownTheStatusAndAnUntrustedPageIsNotOpened() {
        Screens.signIn(0, true);
        assertEquals(ApplicationStatusActivity.class.getName(), open("vkteacher://account/change_password").getComponent().getClassName());

        Screens.signIn(1, true);
        Intent main = open("vkteacher://h5container/browser?url=https%3A%2F%2Felsewhere.example%2F");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getParcelableExtra("activity_action"));
    }
}
