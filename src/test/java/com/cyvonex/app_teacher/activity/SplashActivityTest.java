package com.cyvonex.app_teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.guide.guide.GuideActivity;
import com.cyvonex.guide.status.ApplicationStatusActivity;
import com.cyvonex.utils.identity.IdentityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.Screens;

/** The launcher routes by the stored session: guide, application status or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aFreshInstallLandsOnTheGuideScreen() {
        Screens.launch();
        Activity guide = Screens.follow();
        assertEquals(GuideActivity.class, guide.getClass());
        assertTrue(Screens.texts(guide).containsAll(List.of("Log in", "Sign up")));
    }

    @Test
    public void requestsCarryTheAppNameAndChannelOfTheManifest() {
        Screens.launch();
        Map<String, String> identity = IdentityManager.getInstance().getParamsMap();
        assertEquals("teacher", identity.get("app"));
        assertEquals("official", identity.get("tn"));
    }

    @Test
    public void aSignedInTeacherGoesToTheMainScreenAndAnApplicantToTheStatus() {
        Screens.signIn(1, true);
        Screens.launch();
        Screens.await(() -> Screens.peekStarted() != null);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Screens.signIn(0, true);
        Screens.launch();
        assertEquals(ApplicationStatusActivity.class, Screens.follow().getClass());
    }

    @Test
    public void aTeacherWhoseLifecycleEndedIsSignedOutToTheGuide() {
        Screens.signIn(2, true);
        Screens.launch();
        assertEquals(GuideActivity.class, Screens.follow().getClass());
        assertEquals("", AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }
}
