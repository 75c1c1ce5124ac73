package com.cyvonex.course.tasks.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.cyvonex.me.activity.profile.MyProfileActivity;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotMiniActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.StandInApplication;

/** The teacher's tasks, each card with buttons that open the page they name; no tasks, and the page says so. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private static JsonArray tasks() {
        return StandInApplication.server.store.data.getAsJsonObject("home").getAsJsonArray("tasks");
    }

    private static Activity taskPage() {
        HomeTesting.signIn();
        Router.getInstance().build("/course/task_list").withString("process", "home_tasks").navigation();
        return Screens.follow();
    }

    @Test
    public void eachTaskButtonOpensItsPageAndOneWithoutAPageIsLeftOut() {
        tasks().add(JsonParser.parseString("{\"title\": \"Open your time slots\", \"content\": \"Students book open slots.\", \"time\": \"Jan 8\","
                + " \"schemaList\": [{\"title\": \"Open time slots\", \"schema\": \"/timeslot/time_slot_list\"}, {\"title\": \"Later\", \"schema\": \"\"}]}"));
        Activity page = taskPage();
        Screens.await(() -> Screens.texts(page).contains("Open time slots"));
        assertTrue(Screens.texts(page).containsAll(java.util.List.of("Update your profile", "Add a photo so students know you.", "Students book open slots.")));
        assertFalse(Screens.texts(page).contains("Later"));
        HomeTesting.tap(page, "Open profile");
        Intent profile = HomeTesting.started();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("home_tasks", profile.getStringExtra("process"));
        HomeTesting.tap(page, "Open time slots");
        assertEquals(TimeSlotMiniActivity.class.getName(), HomeTesting.started().getComponent().getClassName());
    }

    @Test
    public void withNoTasksThePageSaysSo() {
        tasks().remove(0);
        Activity page = taskPage();
        Screens.await(() -> Screens.texts(page).contains(page.getString(R.string.no_data)));
    }
}
