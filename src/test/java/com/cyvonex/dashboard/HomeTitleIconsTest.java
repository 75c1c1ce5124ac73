package com.cyvonex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import standin.MeScreens;
import standin.Screens;

/** The Home tab's title icons (Referral, Messages, Announcements) show, each in its own colour. */
@RunWith(RobolectricTestRunner.class)
public class HomeTitleIconsTest {

    @Test
    public void theThreeTitleIconsShowAndDiffer() {
        Activity main = MeScreens.main();
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[] {R.id.iv_referral, R.id.iv_msg, R.id.iv_announcements}) {
            ImageView icon = main.findViewById(id);
            Screens.await(icon::isShown);
            Drawable image = icon.getDrawable();
            assertTrue(image.getIntrinsicWidth() > 0 && image.getIntrinsicHeight() > 0);
            colours.add(((GradientDrawable) image).getColor().getDefaultColor());
        }
        assertEquals(3, colours.size());
    }
}
