package com.cyvonex.timeslot.activity.timeslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.activity.trial_authorization.TrialClassAuthDialogActivity;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/**
 * The Schedule tab, tapped as a finger does: a day of the week strip, opening and closing a slot behind the edit
 * lock, 24-hour slots, the supply mark, the filter, Today; blocked, at-risk and incentive slots; the week's figures,
 * the guide and the trial authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotFragmentTest {
    private static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
    private static final LocalDate TODAY = LocalDate.now(BEIJING);
    private static final String DAY = TODAY.plusDays(2).toString();
    private static final int[] WEEK_STRIP = {R.id.SunText, R.id.MonText, R.id.TueText, R.id.WedText, R.id.ThuText, R.id.FriText, R.id.SatText};
    // rows of the seeded times (a row a half hour from midnight, Beijing time)
    private static final int AT_19 = 38, AT_1930 = 39, AT_20 = 40, AT_2030 = 41, AT_21 = 42, AT_22 = 44;

    private static JsonArray openedSlots() {
        return StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonArray("timeSlots");
    }

    private static ListView dayList(View view, String day) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            if (list.getChildCount() > 0 && list.getItemAtPosition(0) instanceof TimeSlotList.ScheduleTablesBean
                    && ((TimeSlotList.ScheduleTablesBean) list.getItemAtPosition(0)).getTime().startsWith(day)) {
                return list;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = dayList(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of a day (the pager also holds its neighbours), once its rows are in and nothing loads. */
    private static ListView list(Activity screen, String day) {
        ListView[] list = new ListView[1];
        Screens.await(() -> (list[0] = dayList(screen.getWindow().getDecorView(), day)) != null);
        settle(list[0]);
        return list[0];
    }

    /** Waits, as a user does, until the screen shows no "Loading" over it. */
    private static void settle(View view) {
        Screens.await(() -> onScreen(view.getRootView(), R.id.loadingTip) == null);
    }

    /** The id of the slot in a row, as the day's list last read it (0 while it is not open). */
    private static long slotId(ListView list, int row) {
        return ((TimeSlotList.ScheduleTablesBean) list.getItemAtPosition(row)).getClassNode().getId();
    }

    /** The main screen with its Schedule tab touched, once today's slots are in. */
    private static Activity scheduleTab() {
        // a teacher who has answered the trial authorization: its pop-up, a screen of its own, is not started again
        StandInApplication.server.store.data.getAsJsonObject("home").addProperty("trialAuthorizationAsked", true);
        Activity main = MeScreens.main();
        TabLayout tabs = main.findViewById(com.cyvonex.app_teacher.R.id.tabs);
        Screens.touch(tabs.getTabAt(MainActivity.TAB_INDEX_SCHEDULE).getCustomView());
        list(main, TODAY.toString());
        return main;
    }

    /** Touches a day of the week strip, swiping the strip on to the week that holds it; the day's list. */
    private static ListView pick(Activity screen, String day) {
        LocalDate date = LocalDate.parse(day);
        for (int week = 0; ; week++) {
            View cell = onScreen(screen.getWindow().getDecorView(), WEEK_STRIP[date.getDayOfWeek().getValue() % 7]);
            if (cell != null && ((TextView) cell).getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
                Screens.touch(cell);
                return list(screen, day);
            }
            assertTrue("the strip never shows " + day, week < 2);
            drag(screen.findViewById(R.id.week), -0.8f, 0);
        }
    }

    /** The view of that id whose whole lies within its parents, as a finger sees it. */
    private static View onScreen(View view, int id) {
        Rect seen = new Rect();
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drawn across a view by shares of its width and height, about its centre, held still before it lifts. */
    private static void drag(View view, float across, float down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float dx = across * view.getWidth(), dy = down * view.getHeight();
        float x = at[0] + (view.getWidth() - dx) / 2, y = at[1] + (view.getHeight() - dy) / 2;
        View window = view.getRootView();
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 510, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // the frames a display draws, in which what the finger let go settles (the host draws none)
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** A row of the list, dragged whole into sight as a finger does. */
    private static View row(ListView list, int index) {
        for (int turn = 0; turn < 40; turn++) {
            int at = index - list.getFirstVisiblePosition();
            View row = list.getChildAt(at);
            if (at >= 0 && row != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                return row;
            }
            drag(list, 0, at < 0 || row != null && row.getTop() < 0 ? 0.8f : -0.8f);
        }
        throw new AssertionError("row " + index + " never comes into sight");
    }

    private static void touch(ListView list, int index, int id) {
        settle(list);
        Screens.touch(row(list, index).findViewById(id));
    }

    /** The title bar's lock, put up with the day's slots, touched open. */
    private static void unlock(Activity screen) {
        Screens.touch(screen.findViewById(R.id.iv_switch));
    }

    private static Dialog dialog() {
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Each of the dialog's words, its buttons aside, stands on a card of its own (the window draws none). */
    private static void onItsOwnCard(Dialog dialog) {
        wordsOnCard(dialog.getWindow().getDecorView());
    }

    private static void wordsOnCard(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wordsOnCard(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && seen(view) && !view.isClickable() && ((TextView) view).getText().length() > 0) {
            HomeTesting.assertOnOwnBackground((TextView) view);
        }
    }

    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static Activity schedule(String day) {
        HomeTesting.signIn();
        Router.getInstance().build("/timeslot/time_slot_list").withString("start_date", day).navigation();
        return Screens.follow();
    }

    @Test
    public void unlockedScheduleOpensAndClosesASlot() {
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);

        touch(list, 0, R.id.timeslot_switch_button);
        assertEquals(screen.getString(R.string.time_slot_switch_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(0, openedSlots().size());

        unlock(screen);
        touch(list, 0, R.id.timeslot_switch_button);
        Screens.await(() -> openedSlots().size() == 1);
        assertEquals(DAY + " 00:00:00", openedSlots().get(0).getAsJsonObject().get("time").getAsString());

        Screens.await(() -> slotId(list, 0) > 0);
        touch(list, 0, R.id.timeslot_switch_button);
        Screens.await(() -> openedSlots().size() == 0);
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void aSlotOpenedAfterAnotherWasClosedGetsAnIdNoSlotHad() {
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        unlock(screen);
        for (int row : new int[]{0, 1}) {
            touch(list, row, R.id.timeslot_switch_button);
            Screens.await(() -> slotId(list, row) > 0);
        }
        touch(list, 0, R.id.timeslot_switch_button);
        Screens.await(() -> slotId(list, 0) == 0);
        touch(list, 2, R.id.timeslot_switch_button);
        Screens.await(() -> slotId(list, 2) > 0);
        assertTrue(slotId(list, 2) != slotId(list, 1));
        assertEquals(2, openedSlots().size());
    }

    @Test
    public void anOpenSlotIsKeptOpenAroundTheClockAndBack() {
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 5001);
        slot.addProperty("time", DAY + " 00:00:00");
        openedSlots().add(slot);
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        touch(list, 0, R.id.timeslot_24h);
        assertEquals(screen.getString(R.string.time_slot_switch_locked), ShadowToast.getTextOfLatestToast());

        unlock(screen);
        touch(list, 0, R.id.timeslot_24h);
        Screens.await(() -> String.valueOf(slot.get("is24Hour")).equals("true")); // one read: the stand-in writes it meanwhile
        // the day is read again: the button now stands for a 24-hour slot, so a touch ends it
        Screens.await(() -> ((Bundle) row(list, 0).findViewById(R.id.timeslot_24h).getTag(R.id.timeslot_24h)).getInt("status") == 1);
        touch(list, 0, R.id.timeslot_24h);
        Screens.await(() -> !slot.get("is24Hour").getAsBoolean());
    }

    @Test
    public void aSwappingSlotIsClosedOnceTheCancelIsConfirmed() {
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 5001);
        slot.addProperty("time", DAY + " 00:00:00");
        slot.addProperty("swapping", "Waiting for a swap");
        openedSlots().add(slot);
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        unlock(screen);
        touch(list, 0, R.id.timeslot_swapping_cancel);
        assertTrue(screen.findViewById(R.id.timeslot_swapping_cancel_dialog).isShown());
        Screens.touch(screen.findViewById(R.id.confirm));
        Screens.await(() -> openedSlots().size() == 0);
    }

    @Test
    public void aPeakSlotShowsTheSupplyLevelAndWordOfItsPeakTime() {
        ListView list = pick(scheduleTab(), DAY);
        // seeded: 19:00 level 1 "Busy" (one flame), 20:00 level 3 "Peak" (two)
        View busy = row(list, AT_19).findViewById(R.id.supplyView);
        assertTrue(seen(busy));
        assertEquals("Busy", ((TextView) busy.findViewById(R.id.tv_heat)).getText().toString());
        assertEquals(View.GONE, busy.findViewById(R.id.iv_hot2).getVisibility());
        View peak = row(list, AT_20).findViewById(R.id.supplyView);
        assertTrue(seen(peak) && seen(peak.findViewById(R.id.iv_hot1)) && seen(peak.findViewById(R.id.iv_hot2)));
        assertEquals("Peak", ((TextView) peak.findViewById(R.id.tv_heat)).getText().toString());
    }

    @Test
    public void theWeekStripShowsTheDayTouchedAndTodayComesBack() {
        Activity screen = scheduleTab();
        pick(screen, DAY);
        String next = TODAY.plusDays(9).toString();
        pick(screen, next);
        Screens.touch(screen.findViewById(R.id.iv_today));
        list(screen, TODAY.toString());
    }

    @Test
    public void theFilterShowsBeijingTimeOnceSaved() {
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.timeslot_class_bj_time).getVisibility());
        Screens.touch(screen.findViewById(R.id.timeslot_filter_arrow_layout));
        Screens.touch(screen.findViewById(R.id.timeslot_filter_chose));
        Screens.touch(screen.findViewById(R.id.timeslot_filter_save));
        TextView beijing = row(list, 0).findViewById(R.id.timeslot_class_bj_time);
        assertTrue(seen(beijing));
        assertEquals("00:00", beijing.getText().toString());

        // a choice left unsaved: a touch beside the panel closes it as it was
        Screens.touch(screen.findViewById(R.id.timeslot_filter_arrow_layout));
        Screens.touch(screen.findViewById(R.id.timeslot_filter_chose));
        Screens.touch(screen.findViewById(R.id.timeslot_filter_layout));
        assertFalse(screen.findViewById(R.id.timeslot_filter_layout).isShown());
        assertTrue(seen(row(list, 1).findViewById(R.id.timeslot_class_bj_time)));
    }

    @Test
    public void aBlockedSlotTellsWhyAndOpensAnyway() {
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        assertEquals("Block", ((TextView) row(list, AT_21).findViewById(R.id.tv_save)).getText().toString());
        unlock(screen);
        touch(list, AT_21, R.id.timeslot_switch_button);
        Dialog notice = dialog();
        onItsOwnCard(notice);
        assertTrue(Screens.texts(screen).containsAll(List.of(DAY + " 21:00", "Your classes at this hour had network trouble.")));
        HomeTesting.tapDialog("Open anyway");
        Screens.await(() -> slotId(list, AT_21) > 0);
        assertEquals(DAY + " 21:00:00", openedSlots().get(0).getAsJsonObject().get("time").getAsString());

        touch(list, AT_22, R.id.timeslot_switch_button);
        notice = dialog();
        onItsOwnCard(notice);
        assertTrue(Screens.texts(screen).contains("Kept for the teachers' training."));
        Screens.touch(notice.findViewById(R.id.iv_close));
        assertFalse(notice.isShowing());
        assertEquals(1, openedSlots().size());
    }

    @Test
    public void anAtRiskSlotAsksBeforeItOpens() {
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        unlock(screen);
        touch(list, AT_19, R.id.timeslot_switch_button);
        dialog();
        HomeTesting.tapDialog("Cancel");
        assertEquals(0, openedSlots().size());

        for (int at : new int[]{AT_20, AT_19}) {
            touch(list, at, R.id.timeslot_switch_button);
            onItsOwnCard(dialog());
            assertTrue(Screens.texts(screen).contains(screen.getString(R.string.timeslot_tc_tns_notice_title)));
            HomeTesting.tapDialog("Confirm");
            Screens.await(() -> slotId(list, at) > 0);
            JsonObject slot = openedSlots().get(0).getAsJsonObject();
            // the open slot bears the risk marker at its own size beside its whole time, and keeps its buttons in reach
            View row = row(list, at), marker = row.findViewById(R.id.iv_risk);
            TextView time = row.findViewById(R.id.timeslot_class_time);
            assertTrue(seen(marker) && marker.getWidth() == ((ImageView) marker).getDrawable().getIntrinsicWidth());
            assertTrue(time.getPaint().measureText(time.getText().toString()) <= time.getWidth());
            int[] timeAt = new int[2], markerAt = new int[2];
            time.getLocationInWindow(timeAt);
            marker.getLocationInWindow(markerAt);
            assertTrue(markerAt[0] >= timeAt[0] + time.getWidth());
            touch(list, at, R.id.timeslot_24h);
            Screens.await(() -> String.valueOf(slot.get("is24Hour")).equals("true")); // one read: the stand-in writes it meanwhile
            touch(list, at, R.id.timeslot_switch_button);
            Screens.await(() -> openedSlots().size() == 0);
        }
    }

    @Test
    public void anIncentiveSlotShowsItsTipAndItsOpeningCarriesIt() {
        Activity screen = scheduleTab();
        ListView list = pick(screen, DAY);
        unlock(screen);
        String[][] incentives = {{"$2", "$2"}, {"5", "5 tokens"}};
        int[] rows = {AT_1930, AT_2030};
        for (int i = 0; i < 2; i++) {
            int at = rows[i];
            TextView shown = row(list, at).findViewById(R.id.tv_incentive);
            assertTrue(seen(shown));
            assertEquals(incentives[i][0], shown.getText().toString());
            touch(list, at, R.id.iv_incentive_tip);
            onItsOwnCard(dialog());
            assertTrue(Screens.texts(screen).contains(screen.getString(R.string.timeslot_incentive_explain)));
            HomeTesting.tapDialog("I Know");

            touch(list, at, R.id.timeslot_switch_button);
            Screens.await(() -> slotId(list, at) > 0);
            assertEquals("You will earn " + incentives[i][1] + " for this slot.", ShadowToast.getTextOfLatestToast());
            assertEquals(incentives[i][1], openedSlots().get(i).getAsJsonObject().get("incentive").getAsString());
        }
    }

    @Test
    public void scheduleTabAsksOnceForTrialAuthorizationAndSavesTheAnswer() {
        TimeSlotMiniActivity screen = (TimeSlotMiniActivity) schedule(DAY);
        // the tab is chosen once the schedule has loaded, as a user would
        list(screen, DAY);
        screen.timeSlotFragment.onTabSelected();
        Activity ask = Screens.follow();
        assertEquals(TrialClassAuthDialogActivity.class, ask.getClass());
        assertTrue(Screens.texts(ask).contains("Let the school book trial classes for you"));

        Screens.touch(ask.findViewById(R.id.tv_agree));
        Screens.await(ask::isFinishing);
        assertTrue(StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonObject("trialAuthorization").get("enabled").getAsBoolean());
        screen.timeSlotFragment.onTabSelected();
        Screens.await(() -> StandInApplication.server.store.data.getAsJsonObject("home").has("trialAuthorizationAsked"));
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void theWeeksBookedShareAndPeakSlotsLeftComeFromItsSlots() {
        // a Wednesday of next week: all its week is to come
        LocalDate wednesday = TODAY.with(DayOfWeek.MONDAY).plusWeeks(1).plusDays(2);
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 5001);
        slot.addProperty("time", wednesday + " 19:00:00");
        openedSlots().add(slot);
        HomeTesting.lesson("9002").addProperty("startTime", LocalDateTime.of(wednesday, LocalTime.of(20, 0)).atZone(BEIJING).toInstant().toString());
        Activity screen = schedule(wednesday.toString());
        // one slot open and one booked; of the week's 28 peak slots those two are taken
        MeScreens.awaitTexts(screen, "Booked: 50%", "Peak slots left: 26");
        ListView list = list(screen, wednesday.toString());
        View row = list.getAdapter().getView(AT_1930, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.supplyView).getVisibility());
        row = list.getAdapter().getView(AT_19, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.supplyView).getVisibility());
    }

    @Test
    public void aNewTeacherIsShownTheGuideOnTheScheduleTab() {
        StandInApplication.server.store.data.add("classes", new JsonArray());
        Activity main = scheduleTab();
        Dialog guide = dialog();
        HomeTesting.tapDialog(main.getString(R.string.time_slot_guide_got_it));
        assertFalse(guide.isShowing());
    }

    @Test
    public void aNewTeacherOpeningTheScheduleAtADayIsShownTheGuide() {
        // the day's load, started once today's is in, leaves the guide's question to be answered
        StandInApplication.server.store.data.add("classes", new JsonArray());
        Activity screen = schedule(DAY);
        Dialog guide = dialog();
        HomeTesting.tapDialog(screen.getString(R.string.time_slot_guide_got_it));
        assertFalse(guide.isShowing());
    }
}
