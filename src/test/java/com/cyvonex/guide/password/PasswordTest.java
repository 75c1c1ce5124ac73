package com.cyvonex.guide.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;

import com.cyvonex.guide.R;
import com.cyvonex.guide.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.StandInApplication;

/** A forgotten password is reset by email; a signed-in teacher changes it and signs in again. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void reset(String email) {
        Activity reset = Screens.open(new Intent(app, ForgetPasswordActivity.class));
        type(reset, R.id.user_email_address, email);
        reset.findViewById(R.id.reset_password).performClick();
    }

    private static void awaitToast(String text) {
        Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aForgottenPasswordIsResetForAKnownEmail() {
        reset("anna.berg@school.example");
        awaitToast(app.getString(R.string.reset_password_success) + " anna.berg@school.example");
        assertEquals("anna.berg@school.example", StandInApplication.server.store.list("passwordResets").get(0).getAsString());
    }

    @Test
    public void anUnknownEmailIsToldSo() {
        reset("nobody@school.example");
        awaitToast(app.getString(R.string.reset_password_account_not_found));
        assertEquals(0, StandInApplication.server.store.list("passwordResets").size());
    }

    @Test
    public void aResetThatFailedCanBeSentAgain() {
        // a server fault (the stored email missing) fails the first request
        JsonElement email = StandInApplication.server.store.teacher().remove("email");
        Activity reset = Screens.open(new Intent(app, ForgetPasswordActivity.class));
        type(reset, R.id.user_email_address, "anna.berg@school.example");
        Screens.touch(reset.findViewById(R.id.reset_password));
        awaitToast(app.getString(R.string.network_error));
        StandInApplication.server.store.teacher().add("email", email);
        Screens.touch(reset.findViewById(R.id.reset_password));
        awaitToast(app.getString(R.string.reset_password_success) + " anna.berg@school.example");
        assertEquals(1, StandInApplication.server.store.list("passwordResets").size());
    }

    private Activity change(String current, String next, String again) {
        Activity change = Screens.open(new Intent(app, ChangePasswordActivity.class));
        type(change, R.id.edit_current_text, current);
        type(change, R.id.edit_new_text, next);
        type(change, R.id.edit_new_again_text, again);
        change.findViewById(R.id.header_right_text_button).performClick();
        return change;
    }

    @Test
    public void aChangedPasswordEndsTheSessionWithTheReloginPrompt() {
        String token = Screens.signIn(1, true);
        Activity change = change("Spring-2030", "Summer-2030!", "Summer-2030!");
        Screens.await(() -> StandInApplication.server.store.list("passwordChanges").size() == 1);
        assertEquals(null, StandInApplication.server.store.teacherOf(token));
        Screens.await(() -> Screens.texts(change).contains(app.getString(com.cyvonex.account.R.string.relogin_tip)));
        Screens.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GuideActivity.class, Screens.follow().getClass());
    }

    @Test
    public void newPasswordsThatDifferOrAreWeakAreRefusedBeforeSending() {
        Screens.signIn(1, true);
        Activity change = change("Spring-2030", "Summer-2030!", "Winter-2030!");
        assertTrue(Screens.texts(change).contains(app.getString(R.string.new_passwords_not_match)));
        change("Spring-2030", "summerdays", "summerdays");
        awaitToast("Please use a mix of letters, numbers & symbols.");
        assertEquals(0, StandInApplication.server.store.list("passwordChanges").size());
    }
}
