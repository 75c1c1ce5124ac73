package com.cyvonex.course.courses.cancel;

import static com.cyvonex.course.HomeTesting.lesson;
import static com.cyvonex.course.HomeTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

import standin.Screens;

/** Cancelling a class: a reason picked from the server's list, then the gems page sends the cancel. */
@RunWith(RobolectricTestRunner.class)
public class CancelClassActivityTest {

    static Activity openReasons() {
        HomeTesting.signIn();
        Router.getInstance().build("/course/cancel_class_reason").withString("class_id", "9001")
                .withLong("scheduled_date_time", Instant.parse("2030-01-07T09:00:00Z").toEpochMilli())
                .withString("cancel_class_type", "1").withString("student_id", "7001").withLong("class_duration", 25)
                .navigation();
        Activity reasons = Screens.follow();
        Screens.await(() -> Screens.texts(reasons).contains("I am sick"));
        return reasons;
    }

    @Test
    public void classIsCancelledWithThePickedReason() {
        Activity reasons = openReasons();
        // the reasons and Confirm are laid out on the screen, not pushed below it
        Rect shown = new Rect();
        assertTrue(HomeTesting.find(reasons, "Family emergency").getGlobalVisibleRect(shown) && shown.height() > 0);
        assertTrue(reasons.findViewById(R.id.btn_cancel_class_confirm_button).getGlobalVisibleRect(shown) && shown.height() > 0);
        tap(reasons, "Family emergency");
        reasons.findViewById(R.id.btn_cancel_class_confirm_button).performClick();
        Activity gems = Screens.follow();
        assertEquals(GemsAndCardActivity.class, gems.getClass());
        gems.findViewById(R.id.btn_cancel).performClick();
        Screens.await(() -> "CANCELLED".equals(lesson("9001").get("status").getAsString()));
        assertEquals("12", lesson("9001").getAsJsonObject("cancellation").get("reasonId").getAsString());
    }
}
