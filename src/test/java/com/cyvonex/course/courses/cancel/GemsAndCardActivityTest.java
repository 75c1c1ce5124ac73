package com.cyvonex.course.courses.cancel;

import static com.cyvonex.course.HomeTesting.lesson;
import static com.cyvonex.course.HomeTesting.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.cyvonex.timeslot.activity.reopen.ReopenTimeSlotActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;

import standin.Screens;
import standin.StandInApplication;

/** The gems page that the cancel flow opens: the cancel card with its picture and the student's, and its Cancel Class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the student's picture is drawn cut round
public class GemsAndCardActivityTest {
    private static final String START = "2030-02-04T09:00:00Z";

    private static JsonObject media() {
        return StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonObject("media");
    }

    /** A class of the teacher's own with the student, cancelled for a reason picked by touch: the gems page it opens. */
    private static Activity gemsPage(String classId, String studentId) {
        StandInApplication.server.store.list("classes").add(JsonParser.parseString("{\"id\": \"" + classId + "\", \"studentId\": \""
                + studentId + "\", \"title\": \"Phonics 2, unit 1\", \"startTime\": \"" + START + "\", \"durationMinutes\": 25, \"status\": \"BOOKED\"}"));
        HomeTesting.signIn();
        Router.getInstance().build("/course/cancel_class_reason").withString("class_id", classId)
                .withLong("scheduled_date_time", Instant.parse(START).toEpochMilli())
                .withString("cancel_class_type", "1").withString("student_id", studentId).withLong("class_duration", 25)
                .navigation();
        Activity reasons = Screens.follow();
        Screens.await(() -> Screens.texts(reasons).contains("I am sick"));
        tap(reasons, "I am sick");
        Screens.touch(reasons.findViewById(R.id.btn_cancel_class_confirm_button));
        Activity gems = Screens.follow();
        assertEquals(GemsAndCardActivity.class, gems.getClass());
        // loaded: the card and the gems asked for, Cancel Class shown
        Screens.await(gems.findViewById(R.id.btn_cancel)::isShown);
        HomeTesting.find(gems, "Cancel Class");
        return gems;
    }

    @Test
    public void theCardShowsItsPictureAndTheStudentsThenCancelsTheClass() {
        for (String[] classAndStudent : new String[][]{{"9311", "7001"}, {"9312", "7002"}}) {
            Activity gems = gemsPage(classAndStudent[0], classAndStudent[1]);
            assertEquals(HomeTesting.storedPixel("cards/cancel.png"), HomeTesting.shownPixel(gems.findViewById(R.id.card_view)));
            assertEquals(HomeTesting.storedPixel("students/" + classAndStudent[1] + ".png"), HomeTesting.shownPixel(gems.findViewById(R.id.card_avatar)));
            tap(gems, "Cancel Class");
            Screens.await(() -> "CANCELLED".equals(lesson(classAndStudent[0]).get("status").getAsString()));
            // then the app offers the class's time again on the next days
            assertEquals(ReopenTimeSlotActivity.class.getName(), HomeTesting.started().getComponent().getClassName());
        }
    }

    @Test
    public void aCardPictureThatDoesNotLoadIsFetchedAgainOnRetry() {
        // a card picture that the media host doesn't hold yet (a picture that Glide has loaded before comes from its cache)
        StandInApplication.server.store.data.getAsJsonObject("home").addProperty("cancelCard", "cards/retry.png");
        Activity gems = gemsPage("9311", "7001");
        Screens.await(gems.findViewById(R.id.card_reload)::isShown);
        media().add("cards/retry.png", media().get("cards/cancel.png"));
        tap(gems, "Retry");
        assertEquals(HomeTesting.storedPixel("cards/retry.png"), HomeTesting.shownPixel(gems.findViewById(R.id.card_view)));
    }
}
