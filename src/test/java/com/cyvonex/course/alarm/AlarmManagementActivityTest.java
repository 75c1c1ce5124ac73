package com.cyvonex.course.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The class alarm's settings. */
@RunWith(RobolectricTestRunner.class)
public class AlarmManagementActivityTest {

    @Test
    public void theRepeatRuleIsSavedAndReadBackUnderTheNameTicked() {
        HomeTesting.signIn();
        Router.getInstance().build("/course/alarms").navigation();
        Activity alarms = Screens.follow();
        MeScreens.awaitTexts(alarms, "First class of the day");
        alarms.findViewById(R.id.alarmRepeatLayout).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MeScreens.clickText(menu, "First class of the day");
        MeScreens.clickText(menu, "Consecutive classes");
        MeScreens.clickText(menu, "Save");
        JsonObject rule = StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonObject("alarm").getAsJsonObject("ruleType");
        Screens.await(() -> rule.get("continuous").getAsInt() == 1);
        assertEquals(0, rule.get("discontinuous").getAsInt());
        MeScreens.awaitTexts(alarms, "Consecutive classes");
    }
}
