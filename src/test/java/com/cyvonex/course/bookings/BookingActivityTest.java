package com.cyvonex.course.bookings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

import standin.Screens;

/** The bookings page: the booked classes of the day on screen (today when none is picked). */
@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

    @Test
    public void todaysPageShowsTodaysBookedClassesOnly() {
        HomeTesting.lesson("9001").addProperty("startTime", Instant.now().toString());
        HomeTesting.signIn();
        Router.getInstance().build("/course/schedule_page").withString("from_type", "upcoming").navigation();
        Activity bookings = Screens.follow();
        Screens.await(() -> Screens.texts(bookings).contains("C9001"));
        assertTrue(Screens.texts(bookings).contains("Leo"));
        assertFalse(Screens.texts(bookings).contains("C9002"));
    }
}
