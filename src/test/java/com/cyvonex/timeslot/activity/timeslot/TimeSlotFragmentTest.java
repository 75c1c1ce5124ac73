package com.cyvonex.timeslot.activity.timeslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.activity.trial_authorization.TrialClassAuthDialogActivity;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The schedule's time slots: opening and closing one behind the edit lock, 24-hour slots, the week's figures, the guide. */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotFragmentTest {
    private static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
    private static final String DAY = LocalDate.now(BEIJING).plusDays(2).toString();

    private static JsonArray openedSlots() {
        return StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonArray("timeSlots");
    }

    /** The day's list (the pager also holds its neighbours), once its rows are in. */
    private static ListView dayList(View view) {
        return dayList(view, DAY);
    }

    private static ListView dayList(View view, String day) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            if (list.getChildCount() > 0 && ((TimeSlotList.ScheduleTablesBean) list.getItemAtPosition(0)).getTime().startsWith(day)) {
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

    /** The switch of the day's first slot (midnight, Beijing time). */
    private static View midnightSwitch(Activity screen) {
        return slotSwitch(screen, 0);
    }

    /** The switch of the day's slot in a row (a half hour from midnight, Beijing time, each). */
    private static View slotSwitch(Activity screen, int row) {
        ListView[] list = new ListView[1];
        Screens.await(() -> (list[0] = dayList(screen.getWindow().getDecorView())) != null);
        return list[0].getChildAt(row).findViewById(R.id.timeslot_switch_button);
    }

    /** The id of the slot in a row, as the day's list last read it (0 while it is not open). */
    private static long slotId(Activity screen, int row) {
        return ((TimeSlotList.ScheduleTablesBean) dayList(screen.getWindow().getDecorView()).getItemAtPosition(row)).getClassNode().getId();
    }

    private static Activity schedule(String day) {
        HomeTesting.signIn();
        Router.getInstance().build("/timeslot/time_slot_list").withString("start_date", day).navigation();
        return Screens.follow();
    }

    @Test
    public void unlockedScheduleOpensAndClosesASlot() {
        Activity screen = schedule(DAY);

        midnightSwitch(screen).performClick();
        assertEquals(screen.getString(R.string.time_slot_switch_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(0, openedSlots().size());

        screen.getWindow().getDecorView().findViewById(R.id.iv_switch).performClick();
        midnightSwitch(screen).performClick();
        Screens.await(() -> openedSlots().size() == 1);
        assertEquals(DAY + " 00:00:00", openedSlots().get(0).getAsJsonObject().get("time").getAsString());

        Screens.await(() -> ((TimeSlotList.ScheduleTablesBean) dayList(screen.getWindow().getDecorView()).getItemAtPosition(0)).getClassNode().getId() > 0);
        midnightSwitch(screen).performClick();
        Screens.await(() -> openedSlots().size() == 0);
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void scheduleTabAsksOnceForTrialAuthorizationAndSavesTheAnswer() {
        TimeSlotMiniActivity screen = (TimeSlotMiniActivity) schedule(DAY);
        // the tab is chosen once the schedule has loaded, as a user would: a load still going on
        // drops the presenter's earlier requests, the trial authorization's among them
        midnightSwitch(screen);
        screen.timeSlotFragment.onTabSelected();
        Activity ask = Screens.follow();
        assertEquals(TrialClassAuthDialogActivity.class, ask.getClass());
        assertTrue(Screens.texts(ask).contains("Let the school book trial classes for you"));

        ask.findViewById(R.id.tv_agree).performClick();
        Screens.await(ask::isFinishing);
        assertTrue(StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonObject("trialAuthorization").get("enabled").getAsBoolean());
        screen.timeSlotFragment.onTabSelected();
        Screens.await(() -> StandInApplication.server.store.data.getAsJsonObject("home").has("trialAuthorizationAsked"));
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void anOpenSlotIsKeptOpenAroundTheClockAndBack() {
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 5001);
        slot.addProperty("time", DAY + " 00:00:00");
        openedSlots().add(slot);
        Activity screen = schedule(DAY);
        // the title bar's lock is put up with the day's slots: wait for them before unlocking
        midnightSwitch(screen);
        screen.getWindow().getDecorView().findViewById(R.id.iv_switch).performClick();
        View button = dayList(screen.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.timeslot_24h);
        button.performClick();
        Screens.await(() -> slot.has("is24Hour") && slot.get("is24Hour").getAsBoolean());
        // the day is read again: the button now stands for a 24-hour slot, so a tap ends it
        Screens.await(() -> ((Bundle) dayList(screen.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.timeslot_24h)
                .getTag(R.id.timeslot_24h)).getInt("status") == 1);
        dayList(screen.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.timeslot_24h).performClick();
        Screens.await(() -> !slot.get("is24Hour").getAsBoolean());
    }

    @Test
    public void theWeeksBookedShareAndPeakSlotsLeftComeFromItsSlots() {
        // a Wednesday of next week: all its week is to come
        LocalDate wednesday = LocalDate.now(BEIJING).with(DayOfWeek.MONDAY).plusWeeks(1).plusDays(2);
        JsonObject slot = new JsonObject();
        slot.addProperty("id", 5001);
        slot.addProperty("time", wednesday + " 19:00:00");
        openedSlots().add(slot);
        HomeTesting.lesson("9002").addProperty("startTime", LocalDateTime.of(wednesday, java.time.LocalTime.of(20, 0)).atZone(BEIJING).toInstant().toString());
        Activity screen = schedule(wednesday.toString());
        // one slot open and one booked; of the week's 28 peak slots those two are taken
        MeScreens.awaitTexts(screen, "Booked: 50%", "Peak slots left: 26");
        ListView[] list = new ListView[1];
        Screens.await(() -> (list[0] = dayList(screen.getWindow().getDecorView(), wednesday.toString())) != null);
        View row = list[0].getAdapter().getView(39, null, list[0]);
        assertEquals(View.VISIBLE, row.findViewById(R.id.supplyView).getVisibility());
        row = list[0].getAdapter().getView(38, null, list[0]);
        assertEquals(View.GONE, row.findViewById(R.id.supplyView).getVisibility());
    }

    @Test
    public void aNewTeacherIsShownTheGuideOnTheScheduleTab() {
        StandInApplication.server.store.data.add("classes", new JsonArray());
        Activity main = MeScreens.tab(MainActivity.TAB_INDEX_SCHEDULE);
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        MeScreens.clickText(guide.getWindow().getDecorView(), main.getString(R.string.time_slot_guide_got_it));
        assertTrue(!guide.isShowing());
    }

    @Test
    public void aSlotOpenedAfterAnotherWasClosedGetsAnIdNoSlotHad() {
        Activity screen = schedule(DAY);
        midnightSwitch(screen);
        screen.getWindow().getDecorView().findViewById(R.id.iv_switch).performClick();
        for (int row : new int[]{0, 1}) {
            slotSwitch(screen, row).performClick();
            Screens.await(() -> slotId(screen, row) > 0);
        }
        slotSwitch(screen, 0).performClick();
        Screens.await(() -> slotId(screen, 0) == 0);
        slotSwitch(screen, 2).performClick();
        Screens.await(() -> slotId(screen, 2) > 0);
        assertTrue(slotId(screen, 2) != slotId(screen, 1));
        assertEquals(2, openedSlots().size());
    }

    @Test
    public void aPeakSlotShowsTheSupplyLevelAndWordOfItsPeakTime() {
        Activity screen = schedule(DAY);
        midnightSwitch(screen);
        ListView list = dayList(screen.getWindow().getDecorView());
        // seeded: 19:00 level 1 "Busy" (one flame), 20:00 level 3 "Peak" (two)
        Screens.await(() -> "Busy".equals(((TextView) list.getAdapter().getView(38, null, list).findViewById(R.id.tv_heat)).getText().toString()));
        View peak = list.getAdapter().getView(40, null, list);
        assertEquals("Peak", ((TextView) peak.findViewById(R.id.tv_heat)).getText().toString());
        assertEquals(View.VISIBLE, peak.findViewById(R.id.iv_hot2).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(38, null, list).findViewById(R.id.iv_hot2).getVisibility());
    }
}
