package com.zaldaro.nestrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.zaldaro.nestrefresh.base.BaseBehavior;

/**
 * Moves the RefreshBarLayout with the list's nested scrolling: a list scrolled up first scrolls
 * the bar away, and a list at its top scrolled down first brings the bar back.
 */
public class RefreshBarBehavior extends BaseBehavior<RefreshBarLayout> {
    private RefreshBarLayout bar;

    public RefreshBarBehavior() {
    }

    public RefreshBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBarOffset() {
        return getTopAndBottomOffset();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull RefreshBarLayout child, int layoutDirection) {
        bar = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        boolean moved = super.setTopAndBottomOffset(offset);
        if (moved && bar != null) {
            bar.dispatchOffsetChanged(offset);
        }
        return moved;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshBarLayout child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshBarLayout child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0) {
            consumed[1] = scrollBy(child, dy);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshBarLayout child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed < 0) {
            scrollBy(child, dyUnconsumed);
        }
    }

    /** Scrolls the bar by dy (positive: away) within its range; returns what it took. */
    private int scrollBy(RefreshBarLayout child, int dy) {
        int current = getBarOffset();
        int target = Math.max(-child.getScrollRange(), Math.min(0, current - dy));
        setTopAndBottomOffset(target);
        return current - target;
    }
}
