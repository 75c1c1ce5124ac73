/*
 * Wraps LinearLayoutManager to report a downward vertical scroll that the list cannot fully
 * consume, as happens at its bottom edge. The listener comes from setOverScrollListener. With none
 * set, scrolling behaves exactly like the plain manager, and the consumed distance is always
 * passed back unchanged.
 */
package com.cyvonex.operation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DetectOverScrollLinearLayoutManager extends LinearLayoutManager {

    private OverScrollListener overScrollListener;

    public DetectOverScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public DetectOverScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DetectOverScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);

        // Positive only when a downward request is not fully applied. For example, dy = 30 with 0
        // consumed at the bottom gives 30, and the callback runs once per such scroll call.
        int overScrolled = dy - scrolled;
        if(overScrolled > 0 && overScrollListener != null) {
            overScrollListener.onBottomOverScrolled();
        }
        return scrolled;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }
}
