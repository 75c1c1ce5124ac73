package com.cyvonex.course.courses.detail;

import static com.cyvonex.course.HomeTesting.lesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvonex.android.router.Router;
import com.cyvonex.classppt.ui.PPTActivity;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.cyvonex.course.courses.cancel.CancelClassActivity;
import com.cyvonex.course.trali.MaterialsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MeScreens;
import standin.Screens;

/** A class's detail: its actions (slides, reports, the no-show reason) and its menu's cancel. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /** The detail of a class, loaded. */
    private static Activity detail(String classId) {
        HomeTesting.signIn();
        Router.getInstance().build("/course/course_detail").withString("class_id", classId).navigation();
        Activity detail = Screens.follow();
        MeScreens.awaitTexts(detail, "C" + classId);
        return detail;
    }

    @Test
    public void cancelClassAsksThenOpensTheReasonsForTheClassStudent() throws Exception {
        Activity detail = detail("9001");
        java.lang.reflect.Field more = CourseDetailActivity.class.getDeclaredField("moreButton");
        more.setAccessible(true);
        ((View) more.get(detail)).performClick();
        MeScreens.clickText(detail, "Cancel Class");
        MeScreens.awaitTexts(detail, "Cancel your class with Leo?");
        MeScreens.clickText(detail, "Yes, I'm sure");
        Intent reasons = HomeTesting.started();
        assertEquals(CancelClassActivity.class.getName(), reasons.getComponent().getClassName());
        assertEquals("7001", reasons.getStringExtra("student_id"));
    }

    @Test
    public void theSlidesOfAClassOpenInTheViewer() {
        Activity detail = detail("9001");
        MeScreens.clickText(detail, "View materials");
        Activity slides = Screens.follow();
        assertEquals(PPTActivity.class, slides.getClass());
        // the host's network counts as mobile data
        MeScreens.clickText(slides, "Yes");
        MeScreens.awaitTexts(slides, "Course Name: Phonics 1, unit 3");
    }

    @Test
    public void aTrialClassOffersItsMaterialsToPick() {
        Activity detail = detail("9007");
        MeScreens.clickText(detail, "View materials");
        Activity materials = Screens.follow();
        assertEquals(MaterialsActivity.class, materials.getClass());
        MeScreens.awaitTexts(materials, "Lesson slides");
        MeScreens.clickText(materials, "Lesson slides");
        assertEquals(PPTActivity.class, Screens.follow().getClass());
    }

    @Test
    public void aFinishedClassOpensItsFeedbackAndTheParentsComments() {
        Activity detail = detail("9005");
        MeScreens.awaitTexts(detail, "Class Feedback", "Parents' Comments");
        MeScreens.clickText(detail, "Class Feedback");
        assertEquals("https://feedback.example/class/9005", HomeTesting.started().getStringExtra("url"));
        MeScreens.clickText(detail, "Parents' Comments");
        assertEquals("https://feedback.example/class/9005/parents", HomeTesting.started().getStringExtra("url"));

        Activity due = detail("9004");
        MeScreens.awaitTexts(due, "Add UA Report", "UA Report");
    }

    @Test
    public void theReasonForANoShowIsGivenOnceThenRead() {
        Activity detail = detail("9006");
        MeScreens.awaitTexts(detail, "Reason for no show");
        MeScreens.clickText(detail, "Reason for no show");
        Activity reason = Screens.follow();
        HomeTesting.pickFirstCategoryAndType(reason, "A power cut");
        HomeTesting.find(reason, "Save").performClick();
        HomeTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reason.getString(R.string.tip_btn_sumbit)).performClick();
        Screens.await(() -> lesson("9006").has("noShowReason"));

        Activity again = detail("9006");
        MeScreens.clickText(again, "Reason for no show");
        assertFalse(HomeTesting.started().getBooleanExtra("is_edit", true));
    }

    @Test
    public void noShowAndReportListsHoldTheClassesStillWaiting() {
        HomeTesting.signIn();
        Router.getInstance().build("/course/tns_list").navigation();
        Activity noShows = Screens.follow();
        MeScreens.awaitTexts(noShows, "C9006");

        Router.getInstance().build("/course/to_do_list").navigation();
        Activity reports = Screens.follow();
        MeScreens.awaitTexts(reports, "Leo", "Mia", "Class Feedback", "UA Report");
        // Leo's feedback on 9005 is given: only his report on 9003 waits
        assertEquals(1, java.util.Collections.frequency(Screens.texts(reports), "Leo"));
    }
}
