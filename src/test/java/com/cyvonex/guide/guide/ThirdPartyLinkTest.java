package com.cyvonex.guide.guide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.email.EmailActivity;
import com.cyvonex.guide.guide.password.EmailPasswordActivity;
import com.cyvonex.guide.status.ApplicationStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.StandInApplication;

/**
 * After a Google sign-in whose account gave no email, the app asks for one (EmailActivity, as the
 * guide screen opens it) and links the Google account, against the stand-in; the password screen
 * shows the email that a link waiting for its password, or made before, belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLinkTest {

    private static Activity emailScreen(String email) {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class)
                .putExtra(ThirdPartyLoginPresenter.KEY_CHANNEL, ThirdPartyLoginPresenter.CHANNEL_GOOGLE)
                .putExtra(ThirdPartyLoginPresenter.KEY_TOKEN, "google-id-token-1"));
        ((EditText) screen.findViewById(R.id.tv_email)).setText(email);
        screen.findViewById(R.id.iv_next).performClick();
        return screen;
    }

    private static String signedInTeacher() {
        return StandInApplication.server.store.teacherOf(AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }

    private static JsonObject link() {
        JsonObject link = StandInApplication.server.store.list("thirdPartyLinks").get(0).getAsJsonObject();
        assertEquals("GOOGLE", link.get("channel").getAsString());
        assertEquals("google-id-token-1", link.get("token").getAsString());
        return link;
    }

    @Test
    public void aNewEmailMakesAnApplicantAndOpensTheApplicationStatus() {
        emailScreen("new.teacher@school.example");

        assertEquals(ApplicationStatusActivity.class, Screens.follow().getClass());
        JsonObject account = StandInApplication.server.store.list("signups").get(0).getAsJsonObject();
        assertEquals("new.teacher@school.example", account.get("email").getAsString());
        assertEquals(account.get("id").getAsString(), signedInTeacher());
        assertEquals(signedInTeacher(), link().get("teacherId").getAsString());
    }

    @Test
    public void aRegisteredEmailIsLinkedByItsPasswordAndOpensTheMainScreen() {
        emailScreen("anna.berg@school.example");
        Activity password = Screens.follow();
        assertEquals(EmailPasswordActivity.class, password.getClass());
        ((EditText) password.findViewById(R.id.cet_password)).setText("Spring-2030");
        password.findViewById(R.id.iv_next).performClick();

        Screens.await(() -> Screens.peekStarted() != null);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals("20001", signedInTeacher());
        assertEquals("20001", link().get("teacherId").getAsString());
    }

    private static String passwordScreenEmail() {
        Activity password = Screens.follow();
        assertEquals(EmailPasswordActivity.class, password.getClass());
        return ((TextView) password.findViewById(R.id.tv_email)).getText().toString();
    }

    @Test
    public void anAccountWhoseLinkWaitsForItsPasswordIsAskedToLogInToThatEmail() {
        emailScreen("anna.berg@school.example");
        passwordScreenEmail();
        // the teacher left the password screen; the same Google account comes back with another email
        emailScreen("anna@elsewhere.example");

        assertEquals("anna.berg@school.example", passwordScreenEmail());
        assertEquals(0, StandInApplication.server.store.list("signups").size());
    }

    @Test
    public void anAccountLinkedBeforeThatComesWithAnotherEmailIsShownTheLinkedOne() {
        JsonObject linked = new JsonObject();
        linked.addProperty("channel", "GOOGLE");
        linked.addProperty("token", "google-id-token-1");
        linked.addProperty("teacherId", "20001");
        StandInApplication.server.store.list("thirdPartyLinks").add(linked);
        emailScreen("anna@elsewhere.example");

        assertEquals("anna.berg@school.example", passwordScreenEmail());
        assertEquals("", AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }
}
