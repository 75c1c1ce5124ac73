package com.cyvonex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.bookings.BookingActivity;
import com.cyvonex.dashboard.home.reason_for_refusal.ReasonForRefusalActivity;
import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailActivity;
import com.cyvonex.h5container.BaseWebViewActivity;
import com.cyvonex.me.activity.profile.MyProfileActivity;
import com.cyvonex.student.activity.detail.StudentDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The Home tab's jobs: its classes, its to-do sheet, what happened, and the open classes to take. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static JsonObject home() {
        return StandInApplication.server.store.data.getAsJsonObject("home");
    }

    /** The Home tab with its to-do sheet pulled up by a tap on its header, and the named tab tapped. */
    private static Activity toDo(String tab) {
        Activity main = MeScreens.main();
        View header = main.findViewById(R.id.cl_todo_list_header);
        Screens.await(header::isShown);
        Screens.touch(header);
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(main.findViewById(R.id.cl_home_bottom_sheet));
        Screens.await(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        MeScreens.awaitTexts(main, tab);
        HomeTesting.tap(main, tab);
        // the page slides in, a step each frame that a device draws (this host draws none)
        ViewPager pages = main.findViewById(R.id.vp_todolist);
        Screens.await(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
        });
        return main;
    }

    /** Scrolls the scroll view that holds the view, as a finger does, until the view is at its top or the content ends. */
    private static View scrolledTo(View view) {
        int top = 0;
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            top += child.getTop();
            if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                ((View) parent).scrollTo(0, top);
                break;
            } else if (parent instanceof RecyclerView) {
                ((RecyclerView) parent).scrollBy(0, top);
                break;
            }
            child = (View) parent;
        }
        return view;
    }

    /** The button with the word on the booking request that shows the text (its class time), on the to-do sheet's Booking requests. */
    private static View onRequest(Activity main, String shown, String word) {
        View requests = main.findViewById(R.id.ll_items);
        Screens.await(() -> MeScreens.shown(requests, shown) != null);
        View request = MeScreens.shown(requests, shown);
        while (request.getParent() != requests) {
            request = (View) request.getParent();
        }
        return draggedTo(HomeTesting.find(request, word));
    }

    /**
     * Drags the list that holds the view up or down with a finger until the view's centre shows in it,
     * and lets each fling run out, a step each frame that a device draws (this host draws none).
     */
    private static View draggedTo(View view) {
        View list = view;
        while (!(list instanceof NestedScrollView)) {
            list = (View) list.getParent();
        }
        Rect shown = new Rect();
        int[] at = new int[2];
        for (int drag = 0; ; drag++) {
            list.getGlobalVisibleRect(shown);
            view.getLocationInWindow(at);
            int centre = at[1] + view.getHeight() / 2;
            if (centre > shown.top && centre < shown.bottom) {
                return view;
            }
            assertTrue("the list doesn't scroll to " + view, drag < 10);
            float by = centre > shown.bottom ? -0.3f : 0.3f;
            Screens.swipe(list, 0.5f, 0.5f - by / 2, 0.5f, 0.5f + by / 2);
            for (int frame = 0; frame < 120; frame++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                list.computeScroll();
            }
        }
    }

    /** Taps Refuse on the booking request that shows the text, and opens the page it asks for. */
    private static Activity refuse(Activity main, String shown) {
        Screens.touch(onRequest(main, shown, "Refuse"));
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

    /**
     * The Home tab, loaded, with the what-happened header above its classes pushed away as a finger
     * does: a drag up from the header (it slides away once let go).
     */
    private static Activity homeTab(String shown) {
        Activity main = MeScreens.main();
        MeScreens.awaitTexts(main, shown);
        View home = main.findViewById(R.id.sv_home);
        Screens.await(() -> home.getScrollY() < 0); // the header shows
        // a finger drags the page up by 250 px from 240 px below its top
        Screens.swipe(home, 0.5f, 240f / home.getHeight(), 0.5f, -10f / home.getHeight());
        Screens.await(() -> home.getScrollY() == 0);
        return main;
    }

    @Test
    public void aClassCardsStudentOpensTheirDetail() {
        // a class without its student's record comes first
        StandInApplication.server.store.list("classes").add(JsonParser.parseString(
                "{\"id\": \"9321\", \"studentId\": \"0\", \"title\": \"Phonics 2, unit 2\", \"startTime\": \"2029-12-31T09:00:00Z\", \"durationMinutes\": 25, \"status\": \"BOOKED\"}"));
        Activity main = homeTab("Phonics 2, unit 2");
        Screens.touch(scrolledTo(main.findViewById(R.id.view_class0).findViewById(R.id.view_student)));
        assertEquals("No student detail", ShadowToast.getTextOfLatestToast());
        String[][] cards = {{"Leo", "7001", "9001"}, {"Mia", "7002", "9002"}};
        for (int i = 0; i < cards.length; i++) {
            View card = main.findViewById(i == 0 ? R.id.view_class1 : R.id.view_class2);
            HomeTesting.find(card, cards[i][0]);
            Screens.touch(scrolledTo(card.findViewById(R.id.view_student)));
            Intent detail = HomeTesting.started();
            assertEquals(StudentDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(cards[i][1], detail.getStringExtra("student_id"));
            assertEquals(cards[i][2], detail.getStringExtra("class_id"));
        }
    }

    @Test
    public void aFastMoveUpPastTheHeaderScrollsTheClassesByWhatIsLeftOfIt() {
        Activity main = MeScreens.main();
        MeScreens.awaitTexts(main, "Upcoming 3 classes");
        View home = main.findViewById(R.id.sv_home), classes = ((ViewGroup) home).getChildAt(0);
        Screens.await(() -> home.getScrollY() < 0); // the header shows
        int header = -home.getScrollY();
        // pulled down 600 px (past the header and the refresh view, as far as it goes), not at all, or up 100 px
        for (int pull : new int[]{600, 0, -100}) {
            View window = home.getRootView();
            int[] at = new int[2];
            home.getLocationInWindow(at);
            float x = at[0] + home.getWidth() / 2f, y = at[1] + 240;
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 0; step <= 10; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step + 10, MotionEvent.ACTION_MOVE, x, step == 0 ? y - 20 : y + pull * step / 10f, 0));
            }
            int pulled = -home.getScrollY();
            // then a fast move up: what was pulled past the header takes twice its length, the rest its own, and 50 px are left
            float up = 2 * Math.max(pulled - header, 0) + Math.min(pulled, header) + 50;
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 230, MotionEvent.ACTION_MOVE, x, y + pull - up, 0));
            assertEquals(0, home.getScrollY());
            assertEquals("pulled " + pull, 50, classes.getScrollY());
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, x, y + pull - up, 0));
            // a drag down scrolls the classes back to their top, and another pulls the header out again
            Screens.await(() -> home.getScrollY() == 0);
            Screens.swipe(home, 0.5f, 0.2f, 0.5f, 0.8f);
            Screens.swipe(home, 0.5f, 0.1f, 0.5f, 0.9f);
            Screens.await(() -> home.getScrollY() == -header && classes.getScrollY() == 0);
        }
    }

    @Test
    public void allBookingsOpensTheBookingsPage() {
        Activity main = homeTab("Upcoming 3 classes");
        Screens.touch(scrolledTo(HomeTesting.find(main, "All bookings")));
        assertEquals(BookingActivity.class.getName(), HomeTesting.started().getComponent().getClassName());
    }

    @Test
    public void aTeacherWithoutClassesOpensTimeSlotsFromTheSchedule() {
        for (JsonElement lesson : StandInApplication.server.store.list("classes")) {
            if ("BOOKED".equals(lesson.getAsJsonObject().get("status").getAsString())) {
                lesson.getAsJsonObject().addProperty("status", "FINISHED");
            }
        }
        Activity main = homeTab("Open time slots");
        Screens.touch(scrolledTo(HomeTesting.find(main, "Open time slots")));
        ViewPager tabs = main.findViewById(com.cyvonex.app_teacher.R.id.container);
        Screens.await(() -> tabs.getCurrentItem() == MainActivity.TAB_INDEX_SCHEDULE);
    }

    @Test
    public void aTaskShowsOnTheTasksTabAndItsLinkOpens() {
        Activity main = toDo("Tasks");
        MeScreens.awaitTexts(main, "Update your profile", "Jan 7", "Add a photo so students know you.");
        Screens.touch(scrolledTo(HomeTesting.find(main, "Open profile")));
        assertEquals(MyProfileActivity.class.getName(), HomeTesting.started().getComponent().getClassName());
    }

    @Test
    public void acceptedRequestsJoinTheScheduleUntilNoneIsLeftAndAGoneRewardIsTold() {
        // Leo's request came with a reward that is gone by now; Mia asked for one more class after the contract
        bookingRequest(9102).addProperty("incentiveAmount", "$2");
        JsonObject more = bookingRequest(9101).deepCopy();
        more.addProperty("onlineClassId", 9105);
        more.addProperty("scheduledDateTime", "1895482800000");
        more.getAsJsonArray("classTimeInfo").get(0).getAsJsonObject().addProperty("dateData", "Thu, Jan 24 11:00");
        more.getAsJsonObject("requiredClassPopContent").addProperty("content", "Mia asks for one more class.");
        home().getAsJsonArray("bookingRequests").add(more);
        Activity main = toDo("Booking requests");
        // the third of four, then the third and last, each below the list's first screen
        String[][] requests = {{"Mon, Jan 21 09:00", "9104", "Leo asks for three classes."}, {"Thu, Jan 24 11:00", "9105", "Mia asks for one more class."},
            {"Tue, Jan 15 10:30", "9102", "The reward for this class has disappeared."}, {"Mon, Jan 14 09:00", "9101", "Mia asks for one class."}};
        for (String[] request : requests) {
            Screens.touch(onRequest(main, request[0], "Accept"));
            Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            HomeTesting.assertOnOwnBackground((TextView) HomeTesting.find(dialog, request[2]));
            Screens.touch(HomeTesting.find(dialog, "Accept"));
            Screens.await(() -> bookingRequest(Long.parseLong(request[1])) == null);
            assertEquals("BOOKED", HomeTesting.lesson(request[1]).get("status").getAsString());
            Screens.await(() -> MeScreens.shown(main.findViewById(R.id.ll_items), request[0]) == null);
        }
        MeScreens.awaitTexts(main, "Nothing here yet");
    }

    @Test
    public void aRefusalSendsItsReasonOnceOneIsPicked() {
        Activity main = toDo("Booking requests");
        String[][] requests = {{"Mon, Jan 14 09:00", "9101", "Too many classes", "1894611600000"}, {"Tue, Jan 15 10:30", "9102", "Not available at this time", "1894703400000"}};
        JsonArray refusals = StandInApplication.server.store.list("refusals");
        for (String[] request : requests) {
            Activity refusal = refuse(main, request[0]);
            assertEquals(ReasonForRefusalActivity.class, refusal.getClass());
            MeScreens.awaitTexts(refusal, request[2]);
            // Submit waits for a reason
            View submit = HomeTesting.find(refusal, "Submit");
            Screens.touch(submit);
            assertFalse(refusal.isFinishing());
            HomeTesting.tap(refusal, request[2]);
            Screens.touch(submit);
            Screens.await(() -> refusals.size() > 0 && refusals.get(refusals.size() - 1).getAsJsonObject().get("onlineClassId").getAsString().equals(request[1]));
            JsonObject sent = refusals.get(refusals.size() - 1).getAsJsonObject();
            assertEquals(Long.parseLong(request[3]), sent.get("scheduledDateTime").getAsLong());
            assertEquals(null, bookingRequest(Long.parseLong(request[1])));
        }
        assertEquals(2, refusals.size());
    }

    @Test
    public void refusingSomeClassesOfAContractKeepsTheOthers() {
        Activity refusal = refuse(toDo("Booking requests"), "Mon, Jan 28 09:00");
        HomeTesting.tap(refusal, "Mon, Jan 28 09:00");
        Screens.touch(scrolledTo(refusal.findViewById(R.id.reasonSubmit)));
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
        View list = main.getWindow().getDecorView();
        Screens.touch(scrolledTo(edit(list, "UA Report")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Screens.touch(scrolledTo(edit(list, "Class Feedback")));
        Intent browser = HomeTesting.started();
        assertEquals(BaseWebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://feedback.example/class/9003", browser.getStringExtra("url"));
    }

    /** The Edit of the CF/UA row that shows the text. */
    private static View edit(View list, String shown) {
        View row = MeScreens.shown(list, shown);
        while (row.findViewById(R.id.tv_edit) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tv_edit);
    }

    @Test
    public void aWhatHappenedItemOpensItsClasses() {
        Activity main = MeScreens.main();
        View booked = main.findViewById(R.id.view_what_happened_item0);
        Screens.await(() -> booked.hasOnClickListeners() && booked.isShown());
        Screens.touch(booked);
        Activity detail = Screens.follow();
        assertEquals(WhatHappenedDetailActivity.class, detail.getClass());
        MeScreens.awaitTexts(detail, "C9001", "C9002");
        Screens.swipe(detail.findViewById(R.id.listView), 0.5f, 0.9f, 0.5f, 0.1f);
        MeScreens.awaitTexts(detail, "C9007");
        assertFalse(Screens.texts(detail).contains("C9003"));
    }

    @Test
    public void anOpenClassIsTakenOnceAndJoinsTheSchedule() {
        HomeTesting.signIn();
        Router.getInstance().build("vkteacher://course/up_for_grabs").navigation();
        Activity grabs = Screens.follow();
        MeScreens.awaitTexts(grabs, "Reading 2, unit 3", "Reading 2");
        Screens.touch(grabs.findViewById(R.id.up_for_grabs_button));
        Screens.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.await(() -> Screens.texts(grabs).contains("Successful"));
        assertEquals("BOOKED", HomeTesting.lesson("9201").get("status").getAsString());

        Screens.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        Screens.await(() -> grabs.findViewById(R.id.up_for_grabs_expired_text).isShown());
        List<String> texts = Screens.texts(grabs);
        assertTrue(texts.toString(), texts.contains("This class was taken or expired 0 minutes ago."));
    }
}
