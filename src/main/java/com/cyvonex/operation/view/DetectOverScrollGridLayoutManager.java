/*
 * Extends GridLayoutManager so that every vertical scroll request is compared with the distance
 * the grid actually consumed. When a downward request is cut short and a listener is held,
 * onBottomOverScrolled is called, and the consumed distance is still returned unchanged to
 * RecyclerView.
 */
package com.cyvonex.operation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DetectOverScrollGridLayoutManager extends GridLayoutManager {

    private OverScrollListener overScrollListener;

    public DetectOverScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DetectOverScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public DetectOverScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);

        // Requested minus consumed: dy = 40 with 15 consumed leaves 25, so the list hit its end
        // moving down. An upward dy = -40 with -15 consumed gives -25, which the check below
        // ignores.
        int overScrolled = dy - scrolled;
        if(overScrolled > 0 && overScrollListener != null) {
            overScrollListener.onBottomOverScrolled();
        }
        return scrolled;
    }
}
