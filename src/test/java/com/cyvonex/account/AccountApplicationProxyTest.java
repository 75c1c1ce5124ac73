package com.cyvonex.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import com.cyvonex.guide.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;

/** A token that the server no longer knows ends the session through the relogin prompt. */
@RunWith(RobolectricTestRunner.class)
public class AccountApplicationProxyTest {

    @Test
    public void anExpiredTokenLeadsThroughTheReloginPromptToTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn(0, false);
        Screens.launch();
        Activity status = Screens.follow();
        Screens.await(() -> Screens.texts(status).contains(app.getString(R.string.relogin_tip)));

        Screens.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GuideActivity.class, Screens.follow().getClass());
        assertEquals("", AccountManagerImpl.getInstance(app).getToken());
    }
}
