package com.cyvonex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.cyvonex.recruit.activity.referral.ReferralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** Monthly pay, from the Me tab's Payments entry against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void theLatestMonthsPayOpensItsBreakdownAndLines() {
        Activity overview = MeScreens.openFromMeTab("Payments");
        MeScreens.awaitTexts(overview, "Dec 2029", "$412.50", "Paid", "Regular classes", "$380.00", "Incentives", "$32.50");
        // the total stands out from its header
        TextView total = (TextView) MeScreens.shown(overview, "$412.50");
        assertNotEquals(((ColorDrawable) overview.findViewById(R.id.total_payment_layout).getBackground()).getColor(),
                total.getCurrentTextColor());
        MeScreens.clickText(overview, "Details");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "December classes", "Regular classes", "Incentives", "Leo, Phonics 1 unit 2", "$10.00");
    }

    @Test
    public void earnMoreInvitesWithTheTeachersReferralCode() {
        Activity overview = MeScreens.openFromMeTab("Payments");
        MeScreens.awaitTexts(overview, "Invite teachers with your code ANNA2030 and earn more");
        MeScreens.clickText(overview, "Invite teachers with your code ANNA2030 and earn more");
        assertEquals(ReferralActivity.class, Screens.follow().getClass());
    }

    @Test
    public void aBreakdownThatFailedToLoadIsShownAfterRetry() {
        Activity overview = MeScreens.openFromMeTab("Payments");
        MeScreens.awaitTexts(overview, "Details");
        MeScreens.clickText(overview, "Details");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Incentives", "Leo, Phonics 1 unit 2");
        // the next tab asks for the breakdown again, and this time it comes back without its items
        JsonObject breakdowns = StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonObject("pay")
                .getAsJsonArray("months").get(0).getAsJsonObject().getAsJsonObject("breakdowns");
        JsonElement classes = breakdowns.remove("classes");
        Screens.touch(MeScreens.shown(detail, "Incentives"));
        MeScreens.awaitTexts(detail, "Retry");
        breakdowns.add("classes", classes);
        Screens.touch(MeScreens.shown(detail, "Retry"));
        // once loaded, the tab's lines show and the error is gone
        Screens.await(() -> !detail.findViewById(R.id.rl_loading).isShown());
        assertFalse(Screens.texts(detail).contains("Retry"));
        MeScreens.awaitTexts(detail, "December classes", "Peak-time bonus");
    }
}
