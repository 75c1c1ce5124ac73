package com.cyvonex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.dashboard.home.reason_for_refusal.ReasonForRefusalActivity;
import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailActivity;
import com.cyvonex.h5container.BaseWebViewActivity;
import com.cyvonex.me.activity.profile.MyProfileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The Home tab's jobs: its to-do sheet, what happened, and the open classes to take. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static JsonObject home() {
        return StandInApplication.server.store.data.getAsJsonObject("home");
    }

    /** The Home tab with its to-do sheet pulled up and the named tab tapped. */
    private static Activity toDo(String tab) {
        Activity main = MeScreens.main();
        View header = main.findViewById(R.id.cl_todo_list_header);
        Screens.await(header::isShown);
        header.performClick();
        MeScreens.awaitTexts(main, tab);
        MeScreens.clickText(main, tab);
        return main;
    }

    /** Taps Refuse on the booking request that shows the text, and opens the page it asks for. */
    private static Activity refuse(String shown) {
        View requests = toDo("Booking requests").findViewById(R.id.ll_items);
        Screens.await(() -> MeScreens.shown(requests, shown) != null);
        MeScreens.clickIn(requests, shown, R.id.tv_refuse);
        return Screens.follow();
    }

    private static JsonObject bookingRequest(long id) {
        for (JsonElement request : home().getAsJsonArray("bookingRequests")) {
            if (request.getAsJsonObject().get("onlineClassId").getAsLong() == id) {
                return request.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aTaskShowsOnTheTasksTabAndItsLinkOpens() {
        Activity main = toDo("Tasks");
        MeScreens.awaitTexts(main, "Update your profile", "Jan 7", "Add a photo so students know you.");
        MeScreens.clickText(main, "Open profile");
        assertEquals(MyProfileActivity.class.getName(), HomeTesting.started().getComponent().getClassName());
    }

    @Test
    public void aRefusalSendsTheClassTimeOfTheRequest() {
        Activity refusal = refuse("Mia");
        assertEquals(ReasonForRefusalActivity.class, refusal.getClass());
        MeScreens.awaitTexts(refusal, "Too many classes");
        MeScreens.clickText(refusal, "Too many classes");
        refusal.findViewById(R.id.bt_refusal_reason_submit).performClick();
        JsonArray refusals = StandInApplication.server.store.list("refusals");
        Screens.await(() -> refusals.size() == 1);
        assertEquals(1894611600000L, refusals.get(0).getAsJsonObject().get("scheduledDateTime").getAsLong());
        assertEquals(null, bookingRequest(9101));
    }

    @Test
    public void refusingSomeClassesOfAContractKeepsTheOthers() {
        Activity refusal = refuse("Mon, Jan 28 09:00");
        MeScreens.clickText(refusal, "Mon, Jan 28 09:00");
        refusal.findViewById(R.id.reasonSubmit).performClick();
        Screens.await(refusal::isFinishing);
        JsonArray times = bookingRequest(9104).getAsJsonArray("classTimeInfo");
        assertEquals(2, times.size());
        assertEquals("Mon, Jan 21 09:00", times.get(0).getAsJsonObject().get("dateData").getAsString());
        assertEquals("Mon, Feb 04 09:00", times.get(1).getAsJsonObject().get("dateData").getAsString());
    }

    @Test
    public void theCfUaTabHoldsBothKindsEachWithItsAction() {
        Activity main = toDo("CF/UA");
        MeScreens.awaitTexts(main, "Class Feedback", "UA Report");
        MeScreens.clickIn(main.getWindow().getDecorView(), "UA Report", R.id.tv_edit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MeScreens.clickIn(main.getWindow().getDecorView(), "Class Feedback", R.id.tv_edit);
        Intent browser = HomeTesting.started();
        assertEquals(BaseWebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://feedback.example/class/9003", browser.getStringExtra("url"));
    }

    @Test
    public void aWhatHappenedItemOpensItsClasses() {
        Activity main = MeScreens.main();
        View booked = main.findViewById(R.id.view_what_happened_item0);
        Screens.await(booked::hasOnClickListeners);
        booked.performClick();
        Activity detail = Screens.follow();
        assertEquals(WhatHappenedDetailActivity.class, detail.getClass());
        MeScreens.awaitTexts(detail, "C9001", "C9002", "C9007");
        assertFalse(Screens.texts(detail).contains("C9003"));
    }

    @Test
    public void anOpenClassIsTakenOnceAndJoinsTheSchedule() {
        HomeTesting.signIn();
        Router.getInstance().build("vkteacher://course/up_for_grabs").navigation();
        Activity grabs = Screens.follow();
        MeScreens.awaitTexts(grabs, "Reading 2, unit 3", "Reading 2");
        grabs.findViewById(R.id.up_for_grabs_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> Screens.texts(grabs).contains("Successful"));
        assertEquals("BOOKED", HomeTesting.lesson("9201").get("status").getAsString());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.await(() -> grabs.findViewById(R.id.up_for_grabs_expired_text).isShown());
        List<String> texts = Screens.texts(grabs);
        assertTrue(texts.toString(), texts.contains("This class was taken or expired 0 minutes ago."));
    }
}
