package com.cyvonex.course.courses.cancel;

import static com.cyvonex.course.HomeTesting.find;
import static com.cyvonex.course.HomeTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvonex.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cancel reason's choice button shows whether the app has marked it picked. */
@RunWith(RobolectricTestRunner.class)
public class CancelReasonChoiceTest {

    private static int colour(Activity reasons, String reason) {
        View row = (View) find(reasons, reason).getParent();
        ImageView button = row.findViewById(R.id.iv_reason_choose_button);
        return ((GradientDrawable) button.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void thePickedReasonsButtonChangesColour() {
        Activity reasons = CancelClassActivityTest.openReasons();
        assertEquals(colour(reasons, "I am sick"), colour(reasons, "Family emergency"));
        tap(reasons, "Family emergency");
        assertNotEquals(colour(reasons, "I am sick"), colour(reasons, "Family emergency"));
    }
}
