package com.cyvonex.commonui.common_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.cyvonex.app_teacher.R;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.course.HomeTesting;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.MeScreens;
import standin.Screens;

/** Titled screens reached by touch from the Me tab: the whole title in its bar, no close beside the back arrow. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    @Test
    public void titledScreensShowTheirWholeTitleAndNoClose() {
        Activity main = MeScreens.main();
        TabLayout tabs = main.findViewById(R.id.tabs);
        Screens.touch(tabs.getTabAt(MainActivity.TAB_INDEX_ME).view);
        for (String entry : List.of("Certifications", "Insights")) {
            MeScreens.awaitTexts(main, entry);
            HomeTesting.scrollAndTap(main, entry);
            Activity screen = Screens.follow();
            View bar = screen.findViewById(R.id.common_tool_bar);
            TextView title = bar.findViewById(R.id.title);
            int[] barAt = new int[2];
            bar.getLocationInWindow(barAt);
            for (TextView text : List.of(title, (TextView) bar.findViewById(R.id.arrow))) {
                // the line of letters (ascent to descent about the baseline) in the window: whole in its
                // view, the view in the bar, the line's middle below the status bar's padding
                Paint.FontMetricsInt font = text.getPaint().getFontMetricsInt();
                int[] at = new int[2];
                text.getLocationInWindow(at);
                int top = at[1] + text.getBaseline() + font.ascent;
                int bottom = at[1] + text.getBaseline() + font.descent;
                assertTrue(entry + ": \"" + text.getText() + "\" drawn from " + top + " to " + bottom + " in its view from " + at[1]
                                + " to " + (at[1] + text.getHeight()) + ", in a bar from " + (barAt[1] + bar.getPaddingTop())
                                + " to " + (barAt[1] + bar.getHeight()),
                        top >= at[1] && bottom <= at[1] + text.getHeight() && at[1] >= barAt[1]
                                && at[1] + text.getHeight() <= barAt[1] + bar.getHeight() && (top + bottom) / 2 >= barAt[1] + bar.getPaddingTop());
            }
            assertEquals(View.GONE, bar.findViewById(R.id.close).getVisibility());
            screen.finish();
        }
    }
}
