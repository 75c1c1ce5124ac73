package com.cyvonex.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.cyvonex.course.HomeTesting;
import com.cyvonex.dashboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.MeScreens;

/** The Home tab's class cards show each class's student with the student's own picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is drawn with rounded corners
public class HomeClassCardViewTest {

    @Test
    public void theFirstTwoCardsShowTheirStudentsPictures() {
        Activity main = MeScreens.main();
        // the first two classes to come: Leo's (9001) and Mia's (9002)
        int[] cards = {R.id.view_class0, R.id.view_class1};
        String[] students = {"7001", "7002"};
        for (int i = 0; i < cards.length; i++) {
            ImageView avatar = main.findViewById(cards[i]).findViewById(R.id.iv_student_avatar);
            assertEquals(HomeTesting.storedPixel("students/" + students[i] + ".png"), HomeTesting.shownPixel(avatar));
            assertTrue(avatar.getWidth() > 0 && avatar.getHeight() > 0);
        }
    }
}
