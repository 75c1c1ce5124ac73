/*
 * Shrinks a page's height as it moves away from the center. Position 0 gives scale 1, positions ±1
 * give 0.86, and -0.5 gives 0.5 * 0.14 + 0.86 = 0.93.
 */
package com.cyvonex.commonui.loopbanner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class LoopPageTransformer implements ViewPager.PageTransformer {
    public static final float SCALE = 0.86f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < 0)
            position += 1;
        else
            position = 1 - position;
        page.setScaleY(position * (1 - SCALE) + SCALE);
    }
}
