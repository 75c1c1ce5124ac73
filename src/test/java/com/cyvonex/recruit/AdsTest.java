package com.cyvonex.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvonex.recruit.activity.referral.ReferralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The dashboard's pop-up ad (route /recruit/ads, as the home page opens it). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void tappingTheAdOpensItsActionFromThePopUp() {
        Activity ad = RecruitScreens.open(RecruitScreens.route("/recruit/ads")
                .withString("url", "https://m.tutor-portal.example/ads/referral.png")
                .withString("action", "/recruit/referral")
                .withString("activityName", "Refer a friend"));
        ad.findViewById(R.id.mAdsImage).performClick();

        Intent[] started = new Intent[1];
        Screens.await(() -> (started[0] = Screens.nextStarted()) != null);
        Intent opened = started[0];
        assertEquals(ReferralActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("popup", opened.getStringExtra("from"));
        assertEquals("app_pop_up", opened.getStringExtra("process"));
        assertTrue(ad.isFinishing());
    }
}
