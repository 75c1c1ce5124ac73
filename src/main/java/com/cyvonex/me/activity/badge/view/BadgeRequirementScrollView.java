/*
 * A ScrollView that limits its own height to 175dp whatever height the parent offers, and leaves
 * width measurement to the parent's spec.
 */
package com.cyvonex.me.activity.badge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cyvonex.utils.DensityUtils;

public class BadgeRequirementScrollView extends ScrollView {
    public BadgeRequirementScrollView(Context context) {
        super(context);
    }

    public BadgeRequirementScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeRequirementScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = DensityUtils.dpToPx(getContext(), 175);
        // AT_MOST lets shorter content wrap to its natural height and only caps taller content,
        // which then scrolls inside the 175dp box.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
