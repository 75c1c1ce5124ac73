package com.cyvonex.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvonex.app_teacher.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** The Students tab, loaded: the list and the relation chips above it. */
    private static View studentsTab() {
        Activity main = MeScreens.tab(MainActivity.TAB_INDEX_STUDENTS);
        MeScreens.awaitTexts(main, "Leo", "Mia", "Regular students");
        View page = main.findViewById(R.id.rv_student_contact_list);
        while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            page = (View) page.getParent();
        }
        return page;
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
    public void aStudentsCardOpensTheDetailWithItsClasses() {
        MeScreens.clickText(studentsTab(), "Mia");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Mia", "2020-08-15", "Requested", "Major Course", "Thu Jan 2, 09:00", "Accept");
    }

    @Test
    public void acceptingABookingRequestBooksTheClass() {
        MeScreens.clickText(studentsTab(), "Mia");
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "Accept");
        MeScreens.clickText(detail, "Accept");
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        MeScreens.awaitTexts(detail, "Request accepted");
        boolean booked = false;
        for (JsonElement lesson : StandInApplication.server.store.list("classes")) {
            booked |= "9101".equals(lesson.getAsJsonObject().get("id").getAsString());
        }
        assertTrue(booked);
        assertEquals(0, StandInApplication.server.store.data.getAsJsonObject("me").getAsJsonArray("bookingRequests").size());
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
}
