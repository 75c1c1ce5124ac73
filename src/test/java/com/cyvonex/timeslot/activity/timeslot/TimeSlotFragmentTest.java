package com.cyvonex.timeslot.activity.timeslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.activity.trial_authorization.TrialClassAuthDialogActivity;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.Screens;
import standin.StandInApplication;

/** The schedule's time slots: opening and closing one, behind the edit lock. */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotFragmentTest {
    private static final String DAY = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(2).toString();

    private static JsonArray openedSlots() {
        return StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonArray("timeSlots");
    }

    /** The day's list (the pager also holds its neighbours), once its rows are in. */
    private static ListView dayList(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            if (list.getChildCount() > 0 && ((TimeSlotList.ScheduleTablesBean) list.getItemAtPosition(0)).getTime().startsWith(DAY)) {
                return list;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = dayList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The switch of the day's first slot (midnight, Beijing time). */
    private static View midnightSwitch(Activity screen) {
        ListView[] list = new ListView[1];
        Screens.await(() -> (list[0] = dayList(screen.getWindow().getDecorView())) != null);
        return list[0].getChildAt(0).findViewById(R.id.timeslot_switch_button);
    }

    @Test
    public void unlockedScheduleOpensAndClosesASlot() {
        HomeTesting.signIn();
        Router.getInstance().build("/timeslot/time_slot_list").withString("start_date", DAY).navigation();
        Activity screen = Screens.follow();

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
        HomeTesting.signIn();
        Router.getInstance().build("/timeslot/time_slot_list").withString("start_date", DAY).navigation();
        TimeSlotMiniActivity screen = (TimeSlotMiniActivity) Screens.follow();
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
}
