package com.cyvonex.commonui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its items up to a height limit given in dp, then scrolls.
 */
public class LimitedRecyclerView extends RecyclerView {
    private int limitedHeightDp;

    public LimitedRecyclerView(Context context) {
        super(context);
    }

    public LimitedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitedHeight(int heightDp) {
        limitedHeightDp = heightDp;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (limitedHeightDp > 0) {
            int limit = (int) (limitedHeightDp * getResources().getDisplayMetrics().density);
            heightSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
