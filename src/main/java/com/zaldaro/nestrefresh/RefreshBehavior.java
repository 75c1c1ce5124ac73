package com.zaldaro.nestrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.zaldaro.nestrefresh.base.BaseBehavior;

/**
 * Keeps the refresh header above the list and drags it into view with the list's overscroll at
 * its top.
 */
public class RefreshBehavior extends BaseBehavior<RefreshHeaderView> {

    public RefreshBehavior() {
    }

    public RefreshBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull RefreshHeaderView child, int layoutDirection) {
        boolean laidOut = super.onLayoutChild(parent, child, layoutDirection);
        if (!child.isRefreshing() && getTopAndBottomOffset() == 0) {
            setTopAndBottomOffset(-child.getMeasuredHeight());
        }
        return laidOut;
    }

    void hide(RefreshHeaderView child) {
        setTopAndBottomOffset(-child.getHeight());
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeaderView child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeaderView child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        int offset = getTopAndBottomOffset();
        if (dy > 0 && offset > -child.getHeight() && !child.isRefreshing()) {
            int target0 = Math.max(-child.getHeight(), offset - dy);
            setTopAndBottomOffset(target0);
            consumed[1] = offset - target0;
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeaderView child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed < 0 && !child.isRefreshing()) {
            setTopAndBottomOffset(Math.min(0, getTopAndBottomOffset() - dyUnconsumed / 2));
            child.setText(getTopAndBottomOffset() >= 0 ? RefreshHeaderView.RELEASE : RefreshHeaderView.PULL);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeaderView child,
                                   @NonNull View target, int type) {
        if (child.isRefreshing()) {
            return;
        }
        if (getTopAndBottomOffset() >= 0) {
            child.startRefresh();
        } else {
            hide(child);
        }
    }
}
