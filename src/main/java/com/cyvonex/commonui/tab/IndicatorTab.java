package com.cyvonex.commonui.tab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose selection indicator is a short rounded bar of a set width, centred under the
 * selected tab.
 */
public class IndicatorTab extends TabLayout {
    private final GradientDrawable bar = new GradientDrawable();
    private final LayerDrawable indicator = new LayerDrawable(new GradientDrawable[]{bar});

    public IndicatorTab(Context context) {
        super(context);
        setSelectedTabIndicator(indicator);
    }

    public IndicatorTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectedTabIndicator(indicator);
    }

    public void setSelectedTabIndicatorWidth(int width) {
        indicator.setLayerGravity(0, Gravity.CENTER);
        indicator.setLayerWidth(0, width);
        invalidate();
    }

    public void setIndicatorRectCornerRadius(float radius) {
        bar.setCornerRadius(radius);
        invalidate();
    }
}
