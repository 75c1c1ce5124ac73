package com.cyvonex.payment;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MeScreens;

/** Monthly pay, from the Me tab's Payments entry against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void theLatestMonthsPayOpensItsBreakdownAndLines() {
        Activity overview = MeScreens.openFromMeTab("Payments");
        MeScreens.awaitTexts(overview, "Dec 2029", "$412.50", "Paid", "Regular classes", "$380.00", "Incentives", "$32.50");
        MeScreens.clickText(overview, "Details");
        Activity detail = standin.Screens.follow();
        MeScreens.awaitTexts(detail, "December classes", "Regular classes", "Incentives", "Leo, Phonics 1 unit 2", "$10.00");
    }
}
