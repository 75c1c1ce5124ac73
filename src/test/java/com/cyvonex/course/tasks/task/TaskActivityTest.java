package com.cyvonex.course.tasks.task;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvonex.course.HomeTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.Screens;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Test
    public void taskListShowsTheTeachersTasksWithTheirButtons() {
        HomeTesting.signIn();
        Activity tasks = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class));
        Screens.await(() -> Screens.texts(tasks).contains("Update your profile"));
        assertTrue(Screens.texts(tasks).containsAll(Arrays.asList("Add a photo so students know you.", "Open profile")));
    }
}
