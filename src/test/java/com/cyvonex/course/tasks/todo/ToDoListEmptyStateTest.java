package com.cyvonex.course.tasks.todo;

import android.app.Activity;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The to-do list of feedback and UA reports, when none is due. */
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
}
