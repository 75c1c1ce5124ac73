package com.cyvonex.course.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.cyvonex.lib_alarm.database.EternalPreferences;
import com.cyvonex.lib_alarm.schedule.AlarmClockService;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateJobService;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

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

    /** A finger's tap at a point of the window. */
    private static void touchAt(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.await(() -> true);
    }

    /**
     * Taps the button of the first visit's guide, which it draws (and places as it draws it) 105dp below the part it
     * shows, 40dp in. The host draws no frame by itself: the test draws the one a device shows.
     */
    private static void guideButton(Activity alarms, int shown) {
        View part = alarms.findViewById(shown), window = part.getRootView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        part.getLocationInWindow(at);
        float dp = alarms.getResources().getDisplayMetrics().density;
        touchAt(window, at[0] + 60 * dp, at[1] + part.getHeight() + 120 * dp);
    }

    /** The alarm page, once it shows the seeded rule, past the guide of a first visit (the switch, then the settings). */
    private static Activity alarmPage() {
        Router.getInstance().build("/course/alarms").navigation();
        Activity alarms = Screens.follow();
        MeScreens.awaitTexts(alarms, "First class of the day");
        guideButton(alarms, R.id.alarmClockLayout);
        guideButton(alarms, R.id.alarmSetList);
        return alarms;
    }

    /** Opens the menu of a row of the alarm page, ticks the options named, and saves. */
    private static void choose(Activity alarms, int row, String... options) {
        // as a finger waits for the page's loading cover to go
        Screens.await(() -> !Screens.texts(alarms).contains(alarms.getString(R.string.commonui_loading)));
        Screens.touch(alarms.findViewById(row));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String option : options) {
            Screens.touch(HomeTesting.find(menu, option));
        }
        Screens.touch(HomeTesting.find(menu, "Save"));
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
        // with no rule ticked, Save is off and the menu stays
        choose(alarms, R.id.alarmRepeatLayout, "First class of the day");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        Screens.touch(HomeTesting.find(menu.getContentView(), "Consecutive classes"));
        Screens.touch(HomeTesting.find(menu.getContentView(), "Save"));
        JsonObject rule = StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonObject("alarm").getAsJsonObject("ruleType");
        Screens.await(() -> rule.get("continuous").getAsInt() == 1);
        assertEquals(0, rule.get("firstClass").getAsInt());
        MeScreens.awaitTexts(alarms, "Consecutive classes");
        // consecutive classes alone ring no sound
        assertFalse(alarms.findViewById(R.id.alarmSoundLayout).isEnabled());
    }

    @Test
    public void theAlarmsAreNextRefreshedAtTheUntilTimeTheServerSent() {
        HomeTesting.signIn();
        alarmPage();
        EternalPreferences stored = EternalPreferences.getInstance(RuntimeEnvironment.getApplication());
        Screens.await(() -> stored.getServerTimeStamp() > 0);
        // the stand-in's list holds until the teacher's next midnight, less than a day after its clock
        long wait = stored.getUntilTeacherTime() - stored.getServerTimeStamp();
        assertTrue(wait > 0 && wait <= 24 * 3600 * 1000L);
    }

    @Test
    public void eachRefreshedAlarmIsTrackedWithItsClassAndRingTime() {
        MeScreens.main();
        alarmPage();
        Screens.await(() -> !ringTimes().isEmpty());
        // as Android runs each start of the update service that the refresh asked for
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AlarmUpdateService.TRACK_ALARM_LIST_ACTION_DETAIL.equals(start.getAction())) {
                Robolectric.buildService(AlarmUpdateService.class, start).create().startCommand(0, 1);
            }
        }
        int before = StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonObject("alarm").get("timeType").getAsInt();
        String tracked = ShadowLog.getLogsForTag("SensorsDataAPI").toString();
        assertTrue(tracked, tracked.contains("\"trigger_id\":\"alarm_triggered_total_detail\",\"trigger_content\":\"9001\",\"click_content\":\"" + minutesBefore(before, "9001") + "\""));
    }

    @Test
    public void theAlarmFetchJobUnbindsTheAlarmServiceWhenDestroyed() {
        // as Android hands a bind of the alarm service its binder, and reports no disconnect for an unbind
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmClockService.class);
        app.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), new Binder());
        app.setUnbindServiceCallsOnServiceDisconnected(false);
        ServiceController<AlarmUpdateJobService> job = Robolectric.buildService(AlarmUpdateJobService.class).create();
        Screens.await(() -> true);
        job.destroy();
        assertEquals(1, app.getUnboundServiceConnections().size());
    }

    @Test
    public void switchedOffForGoodTheNextVisitShowsItOffWithoutSettings() {
        HomeTesting.signIn();
        Activity alarms = alarmPage();
        Screens.await(() -> !Screens.texts(alarms).contains(alarms.getString(R.string.commonui_loading)));
        Screens.touch(alarms.findViewById(R.id.alarmSwitchOff));
        Screens.touch(HomeTesting.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Switch off permanently"));
        JsonObject alarm = StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonObject("alarm");
        Screens.await(() -> alarm.get("switchStatus").getAsInt() == 0);
        Router.getInstance().build("/course/alarms").navigation();
        Activity again = Screens.follow();
        MeScreens.awaitTexts(again, again.getString(R.string.switch_off));
        assertFalse(again.findViewById(R.id.alarmSetList).isShown());
    }
}
