package com.zaldaro.nestrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A header bar over a scrolling list in a CoordinatorLayout: it scrolls away with the list down
 * to its pinned part (its minimum height), and comes back when the list is scrolled to its top.
 */
public class RefreshBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    private final List<OffsetChangedListener> listeners = new ArrayList<>();
    private RefreshBarBehavior refreshBarBehavior;

    public interface OffsetChangedListener {
        /** offset is 0 when fully shown, negative as it scrolls away. */
        void onOffsetChanged(RefreshBarLayout layout, int offset);
    }

    public RefreshBarLayout(Context context) {
        this(context, null);
    }

    public RefreshBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        if (refreshBarBehavior == null) {
            refreshBarBehavior = new RefreshBarBehavior();
        }
        return refreshBarBehavior;
    }

    public void addOnOffsetChangedListener(OffsetChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void dispatchOffsetChanged(int offset) {
        for (OffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }

    /** The part that stays on screen when the bar has scrolled away. */
    public int getPinHeightWithoutInsetTop() {
        return getMinimumHeight();
    }

    /** How far the bar can scroll away. */
    int getScrollRange() {
        return Math.max(0, getHeight() - getPinHeightWithoutInsetTop());
    }
}
