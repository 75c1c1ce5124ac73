package com.cyvonex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.persistence.db.MessageDBControl;
import com.cyvonex.persistence.sp.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** Messages and announcements, opened from the Me tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Test
    public void aSupportChannelOpensItsChatWithTheTeachersName() {
        Activity messages = MeScreens.openFromMeTab("Contact Us");
        MeScreens.awaitTexts(messages, "Classroom Issue", "Payment Question");
        MeScreens.clickText(messages, "Payment Question");
        Intent[] started = new Intent[1];
        Screens.await(() -> (started[0] = Screens.nextStarted()) != null);
        Intent browser = started[0];
        String url = browser.getStringExtra("url");
        assertTrue(url, url.startsWith("https://support.example/chat?teacherId=")
                && url.contains("&routeSkill=imfm_pay&title=Payment%20Question"));
    }

    @Test
    public void theHomeScreenKeepsTheMessagesNewerThanTheLastOne() {
        Context app = RuntimeEnvironment.getApplication();
        MeScreens.main();
        Screens.await(() -> SPUtils.getLong(AppConfig.getInstance(app).messageTimestamp, "20001") == 1893410000000L);
        List<String> kept = new ArrayList<>();
        for (MessageDBControl.MessageRecord record : MessageDBControl.getInstance(app).queryMessages("20001", 10, 0)) {
            kept.add(record.mid + (record.read ? " read" : ""));
        }
        assertEquals(List.of("803", "801", "802 read"), kept);
    }

    @Test
    public void openingACategoryShowsItsAnnouncementsAndMarksThemRead() {
        Activity categories = MeScreens.openFromMeTab("Announcements");
        MeScreens.awaitTexts(categories, "System", "Events");
        MeScreens.clickText(categories, "System");
        Activity system = Screens.follow();
        MeScreens.awaitTexts(system, "Schedule update", "New lesson plans");
        assertTrue(Screens.texts(system).indexOf("Schedule update") < Screens.texts(system).indexOf("New lesson plans"));
        Screens.await(() -> {
            for (JsonElement a : StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("announcements")) {
                if (a.getAsJsonObject().get("type").getAsLong() == 801) {
                    return a.getAsJsonObject().get("read").getAsBoolean();
                }
            }
            return false;
        });
    }
}
