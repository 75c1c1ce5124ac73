package com.cyvonex.course.tasks.tns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The classes still waiting for a no-show reason: each card offers to give it, and an empty list says so. */
@RunWith(RobolectricTestRunner.class)
public class ReasonForNoShowListActivityTest {

    private static Activity noShowList() {
        HomeTesting.signIn();
        Router.getInstance().build("/course/tns_list").navigation();
        return Screens.follow();
    }

    @Test
    public void aClassWaitingForItsReasonOffersToGiveIt() {
        Activity screen = noShowList();
        ListView cards = screen.findViewById(R.id.listView);
        Screens.await(() -> cards.getChildCount() == 1);
        Screens.touch(cards.getChildAt(0).findViewById(R.id.iv_action2));
        Intent reason = HomeTesting.started();
        assertEquals("9006", reason.getStringExtra("class_id"));
        assertTrue(reason.getBooleanExtra("is_edit", false));
    }

    @Test
    public void withNoClassWaitingTheListSaysSo() {
        HomeTesting.lesson("9006").add("noShowReason", new JsonObject());
        Activity screen = noShowList();
        Screens.await(() -> screen.findViewById(R.id.listView).getVisibility() == View.GONE);
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.no_data)));
    }
}
