package com.zaldaro.nestrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.zaldaro.nestrefresh.base.BaseBehavior;

/**
 * Asks the footer for more when the list is scrolled past its end.
 */
public class LoadMoreBehavior extends BaseBehavior<LoadMoreFooterView> {

    public LoadMoreBehavior() {
    }

    public LoadMoreBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoadMoreOffset() {
        return getTopAndBottomOffset();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull LoadMoreFooterView child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull LoadMoreFooterView child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed > 0) {
            child.startLoadMore();
        }
    }
}
