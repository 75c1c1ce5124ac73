package com.cyvonex.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvonex.android.router.Router;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.student.activity.detail.StudentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.MeScreens;
import standin.Screens;
import standin.StandInApplication;

/** The Students tab's jobs, from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest {

    private static JsonObject book(long studentId) {
        for (JsonElement element : StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("studentBook")) {
            if (element.getAsJsonObject().get("studentId").getAsLong() == studentId) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(studentId);
    }

    /** The Students tab's page, loaded: the list and the relation chips above it. */
    private static View studentsTab() {
        Activity main = MeScreens.tab(MainActivity.TAB_INDEX_STUDENTS);
        Screens.await(() -> main.findViewById(R.id.rv_student_contact_list) != null);
        View page = main.findViewById(R.id.rv_student_contact_list);
        while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            page = (View) page.getParent();
        }
        View students = page;
        Screens.await(() -> MeScreens.shown(students, "Leo") != null && MeScreens.shown(students, "Mia") != null
                && MeScreens.shown(students, "Regular students") != null);
        return students;
    }

    @Test
    public void pinningAStudentKeepsItOnTopOfTheList() {
        MeScreens.clickIn(studentsTab(), "Mia", R.id.ll_collect);
        Screens.await(() -> book(7002).get("topStatus").getAsInt() == 1);
    }

    @Test
    public void aRelationChipOpensItsWeeklyReportAndItsDetail() {
        MeScreens.clickText(studentsTab(), "Regular students");
        Activity report = Screens.follow();
        MeScreens.awaitTexts(report, "Dec 23 - Dec 29");
        report.findViewById(R.id.ll_report_detail_panel).performClick();
        Activity detail = Screens.follow();
        List<String> texts = Screens.texts(detail);
        // Regular: invitations sent and accepted, from the report's counters
        assertTrue(texts.toString(), texts.containsAll(List.of("Send Invitation", "4", "Sent", "1", "Accepted")));
    }

    @Test
    public void theWeeklyReportListsAPageOfThirtyStudents() {
        View tab = studentsTab();
        // Leo and 24 more regular students
        JsonArray students = StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("studentBook");
        for (int i = 0; i < 24; i++) {
            students.add(book(7001).deepCopy());
        }
        MeScreens.clickText(tab, "Regular students");
        Activity report = Screens.follow();
        RecyclerView list = report.findViewById(R.id.recycler_view);
        Screens.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void aStudentsCardOpensTheDetailWithItsClasses() {
        MeScreens.clickText(studentsTab(), "Mia");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Mia", "2020-08-15", "Requested", "Major Course", "Mon Jan 14, 09:00", "Accept");
    }

    @Test
    public void acceptingABookingRequestBooksTheClass() {
        MeScreens.clickText(studentsTab(), "Mia");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Accept");
        MeScreens.clickText(detail, "Accept");
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        HomeTesting.assertOnOwnBackground((TextView) HomeTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You will teach Reading 2, unit 2."));
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        MeScreens.awaitTexts(detail, "Request accepted");
        boolean booked = false;
        for (JsonElement lesson : StandInApplication.server.store.list("classes")) {
            booked |= "9101".equals(lesson.getAsJsonObject().get("id").getAsString());
        }
        assertTrue(booked);
        assertFalse(requested(9101));
    }

    private static boolean requested(long onlineClassId) {
        for (JsonElement request : StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("bookingRequests")) {
            if (request.getAsJsonObject().get("onlineClassId").getAsLong() == onlineClassId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refusingSomeTimesOfARequestKeepsTheOthersOnTheStudentsPage() {
        MeScreens.clickText(studentsTab(), "Leo");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Monthly Course", "Thu Jan 3, 10:00", "Thu Jan 10, 10:00");
        MeScreens.clickIn(detail.getWindow().getDecorView(), "Thu Jan 3, 10:00", R.id.tv_refuse);
        Activity refusal = Screens.follow();
        MeScreens.awaitTexts(refusal, "Thu Jan 3, 10:00", "Thu Jan 10, 10:00");
        MeScreens.clickText(refusal, "Thu Jan 3, 10:00");
        refusal.findViewById(R.id.reasonSubmit).performClick();
        Screens.await(refusal::isFinishing);
        // the refused time, as the card gave it: 2030-01-03 10:00 UTC
        JsonArray refusals = StandInApplication.server.store.list("refusals");
        assertEquals(1893664800000L, refusals.get(refusals.size() - 1).getAsJsonObject()
                .getAsJsonArray("scheduledDateTime").get(0).getAsJsonObject().get("scheduledDateTime").getAsLong());
        // the time not refused is still asked for, beside Leo's other request
        MeScreens.clickText(studentsTab(), "Leo");
        Activity again = Screens.follow();
        MeScreens.awaitTexts(again, "Thu Jan 10, 10:00", "Tue Jan 15, 10:30");
        assertFalse(Screens.texts(again).contains("Thu Jan 3, 10:00"));
    }

    @Test
    public void theNoteIsSavedFromTheStudentsDetail() {
        MeScreens.clickText(studentsTab(), "Leo");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Leo");
        detail.findViewById(R.id.student_memo_text).performClick();
        Activity edit = Screens.follow();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("  Practises songs at home  ");
        MeScreens.clickText(edit, "Save");
        Screens.await(() -> "Practises songs at home".equals(book(7001).get("note").getAsString()));
        Screens.await(edit::isFinishing);
    }

    @Test
    public void aNoteWithASensitiveWordIsRefusedAndNotKept() {
        MeScreens.clickText(studentsTab(), "Leo");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Leo");
        detail.findViewById(R.id.student_memo_text).performClick();
        Activity edit = Screens.follow();
        String word = StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("sensitiveWords").get(0).getAsString();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("call me on " + word);
        MeScreens.clickText(edit, "Save");
        Screens.await(() -> edit.findViewById(R.id.tv_filter_tips).isShown());
        assertFalse(edit.isFinishing());
        assertEquals("", book(7001).get("note").getAsString());
    }

    @Test
    public void aDetailWithoutAStudentClosesWithATip() {
        MeScreens.main();
        Router.getInstance().build("/student/student_detail").withString("from", "my_gifts").navigation();
        Intent[] started = new Intent[1];
        Screens.await(() -> (started[0] = Screens.nextStarted()) != null);
        // finish() in onCreate: Android goes on to onDestroy, with no onStart or onResume
        Activity detail = Robolectric.buildActivity(StudentDetailActivity.class, started[0]).create().get();
        assertTrue(detail.isFinishing());
        assertEquals("student info error!", ShadowToast.getTextOfLatestToast());
    }
}
