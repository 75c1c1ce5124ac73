package com.cyvonex.course.alarm.alarm_manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvonex.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MeScreens;
import standin.Screens;

/** The alarm management screen, as the Settings open it: it binds AlarmClockService for its alarms. */
@RunWith(RobolectricTestRunner.class)
public class AlarmManagementActivityTest {

    @Test
    public void openedFromTheSettingsItBindsItsServiceAndShowsTheRule() {
        Activity main = MeScreens.meTab();
        Screens.touch(main.findViewById(R.id.iv_setting));
        Activity settings = Screens.follow();
        Screens.touch(settings.findViewById(R.id.rl_alarm_management));
        Activity alarms = Screens.follow();
        assertEquals(AlarmManagementActivity.class, alarms.getClass());
        MeScreens.awaitTexts(alarms, "First class of the day", "15 minutes before class", "Active");
    }
}
