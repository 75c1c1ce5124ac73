package com.cyvonex.timeslot.activity.reopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.timeslot.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** After a cancel: the same time on the next days, free ones only, to open again. */
@RunWith(RobolectricTestRunner.class)
public class ReopenTimeSlotActivityTest {

    @Test
    public void aPickedTimeIsOpenedAgain() {
        HomeTesting.signIn();
        // 9001 is on Mon, Jan 7 2030, 17:00 in Beijing; the trial class 9007 takes Tuesday's 17:00
        Router.getInstance().build("/timeslot/reopen_time_slot").withString("class_id", "9001")
                .withLong("scheduled_date_time", Instant.parse("2030-01-07T09:00:00Z").toEpochMilli())
                .withString("cancel_class_type", "Regular").withString("student_id", "7001").withLong("class_duration", 1500000)
                .navigation();
        Activity reopen = Screens.follow();
        MeScreens.awaitTexts(reopen, "Wed, Jan 9 17:00", "Thu, Jan 10 17:00", "Not now");
        assertTrue(!Screens.texts(reopen).contains("Tue, Jan 8 17:00"));
        View list = reopen.findViewById(R.id.week_time_slot_list);
        assertTrue(list.getHeight() > 0);

        MeScreens.clickText(reopen, "Thu, Jan 10 17:00");
        MeScreens.clickText(reopen, "Open these slots");
        JsonArray slots = StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonArray("timeSlots");
        Screens.await(() -> slots.size() == 1);
        assertEquals("2030-01-10 17:00:00", slots.get(0).getAsJsonObject().get("time").getAsString());
        Screens.await(reopen::isFinishing);
    }
}
