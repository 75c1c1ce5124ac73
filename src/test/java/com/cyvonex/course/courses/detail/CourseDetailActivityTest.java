package com.cyvonex.course.courses.detail;

import static com.cyvonex.course.HomeTesting.lesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyvonex.android.router.Router;
import com.cyvonex.classppt.ui.PPTActivity;
import com.cyvonex.course.HomeTesting;
import com.cyvonex.course.R;
import com.cyvonex.course.courses.cancel.CancelClassActivity;
import com.cyvonex.course.trali.MaterialsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.MeScreens;
import standin.Screens;

/** A class's detail: its actions (slides, reports, writing, the no-show reason) and its menu's cancel. */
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

    /** The colour of the picture an image view shows (its middle, inside rounded corners), once Glide gives it one. */
    private static int shown(ImageView image) {
        Screens.await(() -> image.getDrawable() instanceof GlideBitmapDrawable);
        Bitmap picture = ((GlideBitmapDrawable) image.getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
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
        HomeTesting.scrollAndTap(detail, "View materials");
        Activity slides = Screens.follow();
        assertEquals(PPTActivity.class, slides.getClass());
        // the host's network counts as mobile data
        HomeTesting.tapDialog("Yes");
        MeScreens.awaitTexts(slides, "Course Name: Phonics 1, unit 3");
        ViewPager pages = slides.findViewById(com.cyvonex.classppt.R.id.classppt_content_pager);
        RecyclerView strip = slides.findViewById(com.cyvonex.classppt.R.id.classppt_control_list_view);
        Screens.await(() -> strip.getChildCount() == 3);
        // a swipe back from the first page says so, and leaves the viewer open
        Screens.swipe(pages, 0.25f, 0.5f, 0.75f, 0.5f); // rightwards, to the page before
        assertEquals(slides.getString(com.cyvonex.classppt.R.string.classppt_reach_first_page_notice), ShadowToast.getTextOfLatestToast());
        assertFalse(slides.isFinishing());
        // the swipe hid the controls: a tap on the slide brings them back
        Screens.touch(pages);
        Screens.await(() -> strip.isShown());
        // the third thumbnail, then the second: the middle page is shown, with the pages on either side, each its own slide
        for (int at : new int[]{2, 1}) {
            Screens.await(() -> strip.findViewHolderForAdapterPosition(at) != null);
            Screens.touch(strip.findViewHolderForAdapterPosition(at).itemView.findViewById(com.cyvonex.classppt.R.id.classppt_control_list_normal_item_image));
            assertEquals(at, pages.getCurrentItem());
        }
        Screens.await(() -> pages.getChildCount() == 3);
        List<View> shownPages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shownPages.add(pages.getChildAt(i));
        }
        shownPages.sort(Comparator.comparingInt(View::getLeft));
        for (int i = 0; i < 3; i++) {
            ImageView page = shownPages.get(i).findViewById(com.cyvonex.classppt.R.id.classppt_page_content_image);
            assertEquals(HomeTesting.storedPixel("slides/phonics-1-3-" + (i + 1) + ".png"), shown(page));
        }
        HomeTesting.tap(slides, "Back");
        assertTrue(slides.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the thumbnails are drawn with rounded corners
    public void theSlidesOfTwoClassesShowAThumbnailAPage() {
        String[][] classes = {{"9001", "phonics-1-3-", "3"}, {"9002", "reading-2-1-", "2"}};
        for (String[] lesson : classes) {
            HomeTesting.scrollAndTap(detail(lesson[0]), "View materials");
            Activity slides = Screens.follow();
            if (lesson == classes[0]) {
                HomeTesting.tapDialog("Yes"); // mobile data, asked once a run of the app
            }
            RecyclerView strip = slides.findViewById(com.cyvonex.classppt.R.id.classppt_control_list_view);
            int count = Integer.parseInt(lesson[2]);
            Screens.await(() -> strip.getChildCount() == count);
            for (int i = 0; i < count; i++) {
                View item = strip.findViewHolderForAdapterPosition(i).itemView;
                ImageView thumbnail = item.findViewById(i == 0 ? com.cyvonex.classppt.R.id.classppt_control_list_current_item_image
                        : com.cyvonex.classppt.R.id.classppt_control_list_normal_item_image);
                assertEquals(HomeTesting.storedPixel("slides/deputyStatic3/" + lesson[1] + (i + 1) + ".png"), shown(thumbnail));
            }
        }
    }

    @Test
    public void aTrialClassOffersItsMaterialsToPick() {
        Activity detail = detail("9007");
        HomeTesting.scrollAndTap(detail, "View materials");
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
        HomeTesting.scrollAndTap(detail, "Class Feedback");
        assertEquals("https://feedback.example/class/9005", HomeTesting.started().getStringExtra("url"));
        HomeTesting.scrollAndTap(detail, "Parents' Comments");
        assertEquals("https://feedback.example/class/9005/parents", HomeTesting.started().getStringExtra("url"));

        Activity due = detail("9004");
        MeScreens.awaitTexts(due, "Add UA Report", "UA Report");
    }

    @Test
    public void aClassOwingFeedbackOffersItOnItsDetail() {
        Activity detail = detail("9003");
        MeScreens.awaitTexts(detail, "Add Class Feedback", "Overdue", "Class Feedback");
        HomeTesting.scrollAndTap(detail, "Edit");
        assertEquals("https://feedback.example/class/9003", HomeTesting.started().getStringExtra("url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn scaled to the screen's width
    public void theWritingOfAClassShowsItsPicturesOrWhyNot() {
        Activity detail = detail("9005");
        MeScreens.awaitTexts(detail, "Writing", "Handed in");
        HomeTesting.scrollAndTap(detail, "Writing");
        Activity writing = Screens.follow();
        RecyclerView pictures = writing.findViewById(R.id.recycleView);
        assertEquals(2, pictures.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            int at = i;
            pictures.scrollToPosition(at);
            Screens.await(() -> pictures.findViewHolderForAdapterPosition(at) != null);
            assertEquals(HomeTesting.storedPixel("homework/9005-" + (at + 1) + ".png"), shown((ImageView) pictures.findViewHolderForAdapterPosition(at).itemView));
        }

        Activity due = detail("9004");
        MeScreens.awaitTexts(due, "Writing", "Not handed in");
        HomeTesting.scrollAndTap(due, "Writing");
        MeScreens.awaitTexts(due, "Mia has not handed in the writing yet.");
    }

    @Test
    public void theReasonForANoShowIsGivenOnceThenRead() {
        Activity detail = detail("9006");
        MeScreens.awaitTexts(detail, "Reason for no show");
        HomeTesting.scrollAndTap(detail, "Reason for no show");
        Activity reason = Screens.follow();
        HomeTesting.pickFirstCategoryAndType(reason, "A power cut");
        Screens.touch(HomeTesting.find(reason, "Save"));
        HomeTesting.tapDialog(reason.getString(R.string.tip_btn_sumbit));
        Screens.await(() -> lesson("9006").has("noShowReason"));

        Activity again = detail("9006");
        HomeTesting.scrollAndTap(again, "Reason for no show");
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
