package com.cyvonex.course.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The class alarm's settings, and the alarms that follow from them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmManagementActivityTest {

    /** When the class alarms that the app set (its alarm clocks) ring, earliest first. */
    private static List<Long> ringTimes() {
        List<Long> times = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.getAlarmClockInfo() != null) {
                times.add(alarm.getTriggerAtMs());
            }
        }
        Collections.sort(times);
        return times;
    }

    private static long minutesBefore(int minutes, String classId) {
        return Instant.parse(HomeTesting.lesson(classId).get("startTime").getAsString()).toEpochMilli() - minutes * 60000L;
    }

    /** The alarm page, once it shows the seeded rule. */
    private static Activity alarmPage() {
        Router.getInstance().build("/course/alarms").navigation();
        Activity alarms = Screens.follow();
        MeScreens.awaitTexts(alarms, "First class of the day");
        return alarms;
    }

    /** Opens the menu of a row of the alarm page, ticks the options named, and saves. */
    private static void choose(Activity alarms, int row, String... options) {
        alarms.findViewById(row).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String option : options) {
            MeScreens.clickText(menu, option);
        }
        MeScreens.clickText(menu, "Save");
    }

    @Test
    public void alarmsRingTheSetMinutesBeforeTheClassesTheRuleNames() {
        // first class of the day: 9001 and 9007 open their days, 9002 follows 9001
        // (9007 later in its day than both: the app keys an alarm by its time of day)
        HomeTesting.lesson("9007").addProperty("startTime", "2030-01-08T11:00:00Z");
        MeScreens.main();
        Activity alarms = alarmPage();
        choose(alarms, R.id.alarmTimeLayout, "30 minutes before class");
        Screens.await(() -> ringTimes().equals(Arrays.asList(minutesBefore(30, "9001"), minutesBefore(30, "9007"))));
        // 9002 starts half an hour after 9001 ends: not consecutive
        choose(alarms, R.id.alarmRepeatLayout, "Non-consecutive classes");
        Screens.await(() -> ringTimes().equals(Arrays.asList(minutesBefore(30, "9001"), minutesBefore(30, "9002"), minutesBefore(30, "9007"))));
    }

    @Test
    public void theRepeatRuleIsSavedAndReadBackUnderTheNameTicked() {
        HomeTesting.signIn();
        Activity alarms = alarmPage();
        choose(alarms, R.id.alarmRepeatLayout, "First class of the day", "Consecutive classes");
        JsonObject rule = StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonObject("alarm").getAsJsonObject("ruleType");
        Screens.await(() -> rule.get("continuous").getAsInt() == 1);
        assertEquals(0, rule.get("discontinuous").getAsInt());
        MeScreens.awaitTexts(alarms, "Consecutive classes");
    }
}
