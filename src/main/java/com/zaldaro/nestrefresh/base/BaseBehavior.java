package com.zaldaro.nestrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A behavior that lays its view out normally and can then move it up or down by an offset.
 */
public class BaseBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private V view;
    private int layoutTop;
    private int offset;

    public BaseBehavior() {
    }

    public BaseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        view = child;
        layoutTop = child.getTop();
        ViewCompat.offsetTopAndBottom(child, offset);
        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /** Moves the view to this offset from where it was laid out; true if it moved. */
    public boolean setTopAndBottomOffset(int newOffset) {
        if (offset == newOffset) {
            return false;
        }
        offset = newOffset;
        if (view != null) {
            ViewCompat.offsetTopAndBottom(view, offset - (view.getTop() - layoutTop));
        }
        return true;
    }

    public int getTopAndBottomOffset() {
        return offset;
    }

    /** The behavior of a sibling view, or null. */
    protected CoordinatorLayout.Behavior getViewBehavior(View view) {
        return view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                ? ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() : null;
    }
}
