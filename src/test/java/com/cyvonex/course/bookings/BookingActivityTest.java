package com.cyvonex.course.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Screens;
import standin.StandInApplication;

/** The bookings page: the booked classes of the day on screen (today when none is picked). */
@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

    private static Activity bookings() {
        HomeTesting.signIn();
        Router.getInstance().build("/course/schedule_page").withString("from_type", "upcoming").navigation();
        return Screens.follow();
    }

    @Test
    public void todaysPageShowsTodaysBookedClassesOnly() {
        HomeTesting.lesson("9001").addProperty("startTime", Instant.now().toString());
        Activity bookings = bookings();
        Screens.await(() -> Screens.texts(bookings).contains("C9001"));
        assertTrue(Screens.texts(bookings).contains("Leo"));
        assertFalse(Screens.texts(bookings).contains("C9002"));
    }

    /** The days (0 Sunday to 6 Saturday) of the shown week whose dot shows. */
    private static List<Integer> dotted(View week) {
        int[] dots = {R.id.SunDot, R.id.MonDot, R.id.TueDot, R.id.WedDot, R.id.ThuDot, R.id.FriDot, R.id.SatDot};
        List<Integer> days = new ArrayList<>();
        for (int day = 0; day < dots.length; day++) {
            if (week.findViewById(dots[day]).isShown()) {
                days.add(day);
            }
        }
        return days;
    }

    @Test
    public void theWeeksDotsStandUnderTheDaysOfItsClasses() {
        // classes of this week's Sunday, the app's first day, and Wednesday
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        for (String[] lesson : new String[][]{{"9401", sunday + "T09:00:00Z"}, {"9402", sunday.plusDays(3) + "T10:00:00Z"}}) {
            StandInApplication.server.store.list("classes").add(JsonParser.parseString("{\"id\": \"" + lesson[0]
                    + "\", \"studentId\": \"7001\", \"title\": \"Phonics 2, unit 1\", \"startTime\": \"" + lesson[1]
                    + "\", \"durationMinutes\": 25, \"status\": \"BOOKED\"}"));
        }
        Activity bookings = bookings();
        ViewPager weeks = bookings.findViewById(R.id.week);
        Screens.await(() -> weeks.findViewWithTag(weeks.getCurrentItem()) != null && !dotted(weeks.findViewWithTag(weeks.getCurrentItem())).isEmpty());
        View week = weeks.findViewWithTag(weeks.getCurrentItem());
        assertEquals(Arrays.asList(0, 3), dotted(week));
        // the Wednesday under its dot lists its class
        Screens.touch(week.findViewById(R.id.WedText));
        Screens.await(() -> Screens.texts(bookings).contains("C9402"));
        assertFalse(Screens.texts(bookings).contains("C9401"));
    }
}
