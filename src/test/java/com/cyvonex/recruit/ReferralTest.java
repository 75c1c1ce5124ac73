package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/** The referral page, opened from its route (the home page's banner or vkteacher://user/referral). */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Test
    public void theReferralCodeAndTipsShowAndTheCodeIsCopied() {
        Activity referral = RecruitScreens.open(RecruitScreens.route("/recruit/referral"));
        RecruitScreens.awaitTexts(referral, "Referral Code: ANNA2030", "Share your code", "Get your reward");

        referral.findViewById(R.id.copy_referral_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ANNA2030", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.await(() -> "Copied successfully!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewCurrentIncentivesOpensTheIncentivesPage() {
        Activity referral = RecruitScreens.open(RecruitScreens.route("/recruit/referral"));
        RecruitScreens.awaitTexts(referral, "View current incentives");
        RecruitScreens.clickText(referral, "View current incentives");

        Intent[] opened = new Intent[1];
        Screens.await(() -> (opened[0] = Screens.nextStarted()) != null);
        assertEquals("https://m.tutor-portal.example/tr/referral/incentives", opened[0].getStringExtra("url"));
    }
}
