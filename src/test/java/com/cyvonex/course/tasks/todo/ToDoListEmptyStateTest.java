package com.cyvonex.course.tasks.todo;

import android.app.Activity;
import android.widget.ListView;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

import standin.Screens;
import standin.StandInApplication;

/** The to-do list of feedback and UA reports, when none is due, and when more than a page is. */
@RunWith(RobolectricTestRunner.class)
public class ToDoListEmptyStateTest {

    @Test
    public void withNoReportDueTheListSaysSo() {
        HomeTesting.lesson("9003").addProperty("feedbackSubmitted", true);
        HomeTesting.lesson("9004").addProperty("feedbackSubmitted", true);
        HomeTesting.signIn();
        Router.getInstance().build("/course/to_do_list").navigation();
        Activity screen = Screens.follow();
        Screens.await(() -> Screens.texts(screen).contains(screen.getString(R.string.no_data)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // ten more reports due before the seed's two: the stand-in sends ten a page
        for (int i = 1; i <= 10; i++) {
            JsonObject due = HomeTesting.lesson("9003").deepCopy();
            due.addProperty("id", String.valueOf(9100 + i));
            due.addProperty("startTime", Instant.parse("2026-11-01T09:00:00Z").plusSeconds(3600L * i).toString());
            StandInApplication.server.store.list("classes").add(due);
        }
        HomeTesting.signIn();
        Router.getInstance().build("/course/to_do_list").navigation();
        Activity screen = Screens.follow();
        ListView list = screen.findViewById(R.id.to_do_list_view);
        Screens.await(() -> list.getAdapter().getCount() == 10);
        Screens.await(() -> {
            Screens.swipe(list, 0.5f, 0.9f, 0.5f, 0.1f);
            return list.getAdapter().getCount() == 12;
        });
    }
}
