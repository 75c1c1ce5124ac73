/*
 * A RecyclerView whose measured height stays at or below 164dp, so a long requirement list scrolls
 * inside that box instead of growing the layout.
 */
package com.cyvonex.me.activity.badge.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.utils.DensityUtils;

public class BadgeRequirementsListView extends RecyclerView {

    public BadgeRequirementsListView(Context context) {
        super(context);
    }

    public BadgeRequirementsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeRequirementsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = DensityUtils.dpToPx(getContext(), 164);
        // The parent's height spec is replaced with AT_MOST 164dp, so a list of only a few rows is
        // measured shorter than that.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);

    }
}
