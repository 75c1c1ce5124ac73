package com.cyvonex.guide.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.guide.R;
import com.cyvonex.guide.status.ApplicationStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.StandInApplication;

/** Log in and sign up, from the guide screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aLoginWithBothFieldsSignsInAndOpensTheMainScreen() {
        Screens.launch();
        Screens.follow().findViewById(R.id.btn_login).performClick();
        Activity account = Screens.follow();
        type(account, R.id.login_email_address, "anna.berg@school.example");
        assertFalse(account.findViewById(R.id.login_action_button).isEnabled());
        type(account, R.id.login_password, "Spring-2030");
        assertTrue(account.findViewById(R.id.login_action_button).isEnabled());

        account.findViewById(R.id.login_action_button).performClick();
        Screens.await(() -> Screens.peekStarted() != null);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        String token = AccountManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getToken();
        assertEquals("20001", StandInApplication.server.store.teacherOf(token));
    }

    private static String captcha() {
        Screens.await(() -> StandInApplication.server.store.data.has("captchas")
                && StandInApplication.server.store.data.getAsJsonObject("captchas").size() == 1);
        JsonObject captchas = StandInApplication.server.store.data.getAsJsonObject("captchas");
        return captchas.entrySet().iterator().next().getValue().getAsString();
    }

    private static Activity signUpForm() {
        Activity account = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra("from_type", "signup"));
        type(account, R.id.sign_up_email_address, "new.teacher@school.example");
        type(account, R.id.sign_up_password, "Autumn-2030!");
        type(account, R.id.sign_up_retype_password, "Autumn-2030!");
        return account;
    }

    @Test
    public void aSignUpWithTheCaptchaShownOpensTheApplicationStatus() {
        Activity account = signUpForm();
        type(account, R.id.sign_up_verification_code, captcha());
        account.findViewById(R.id.sign_up_action_button).performClick();

        Screens.await(() -> account.findViewById(R.id.sign_up_successful_started_button) != null
                && account.findViewById(R.id.sign_up_successful_started_button).isShown());
        assertEquals(1, StandInApplication.server.store.list("signups").size());
        account.findViewById(R.id.sign_up_successful_started_button).performClick();
        assertEquals(ApplicationStatusActivity.class, Screens.follow().getClass());
    }

    @Test
    public void aWrongCaptchaIsRefusedAndANewOneShown() {
        Activity account = signUpForm();
        String shown = captcha();
        type(account, R.id.sign_up_verification_code, shown.equals("0000") ? "1111" : "0000");
        account.findViewById(R.id.sign_up_action_button).performClick();

        Screens.await(() -> Screens.texts(account).contains("The verification code is incorrect. Please enter the new code."));
        assertEquals(0, StandInApplication.server.store.list("signups").size());
        captcha();
    }

    @Test
    public void anUnknownReferralCodeIsRefusedWithItsError() {
        Activity account = signUpForm();
        type(account, R.id.sign_up_verification_code, captcha());
        type(account, R.id.sign_up_referral_code, "NOBODY2030");
        account.findViewById(R.id.sign_up_action_button).performClick();

        Screens.await(() -> Screens.texts(account).contains("This referral code is not valid."));
        assertEquals(0, StandInApplication.server.store.list("signups").size());
    }
}
