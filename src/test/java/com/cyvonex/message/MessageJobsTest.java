package com.cyvonex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvonex.app_teacher.activity.MainActivity;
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

    /** The Events announcements, opened from the Me tab of the main screen. */
    private static Activity events(Activity main) {
        TabLayout tabs = main.findViewById(com.cyvonex.app_teacher.R.id.tabs);
        tabs.getTabAt(MainActivity.TAB_INDEX_ME).getCustomView().performClick();
        MeScreens.awaitTexts(main, "Announcements");
        MeScreens.clickText(main, "Announcements");
        Activity categories = Screens.follow();
        MeScreens.awaitTexts(categories, "Events");
        MeScreens.clickText(categories, "Events");
        return Screens.follow();
    }

    @Test
    public void anAnnouncementSeenOnItsCategoryPageStaysThereAfterTheNextStart() {
        Context app = RuntimeEnvironment.getApplication();
        Activity main = MeScreens.main();
        Screens.await(() -> SPUtils.getLong(AppConfig.getInstance(app).messageTimestamp, "20001") == 1893410000000L);
        // a new Events announcement, seen first on the Events page
        JsonArray announcements = StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("announcements");
        JsonObject picnic = announcements.get(2).getAsJsonObject().deepCopy();
        picnic.addProperty("type", 804);
        picnic.addProperty("title", "Spring picnic");
        picnic.addProperty("timestamp", 1893420000000L);
        announcements.add(picnic);
        MeScreens.awaitTexts(events(main), "Teacher meetup", "Spring picnic");
        // the next start fetches it again with the teacher's other new messages
        MeScreens.main();
        Screens.await(() -> SPUtils.getLong(AppConfig.getInstance(app).messageTimestamp, "20001") == 1893420000000L);
        MeScreens.awaitTexts(events(MeScreens.main()), "Teacher meetup", "Spring picnic");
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
