package com.zaldaro.nestrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zaldaro.nestrefresh.base.OnRefreshListener;

/**
 * The pull-to-refresh header. In a CoordinatorLayout it waits above the list and is pulled into
 * view when the list, at its top, is dragged further down; let go when fully shown, it refreshes
 * until stopRefresh.
 */
public class RefreshHeaderView extends AppCompatTextView implements CoordinatorLayout.AttachedBehavior {
    static final String PULL = "Pull down to refresh";
    static final String RELEASE = "Release to refresh";
    static final String REFRESHING = "Refreshing…";

    private OnRefreshListener listener;
    private boolean refreshing;
    private RefreshBehavior behavior;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(PULL);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        if (behavior == null) {
            behavior = new RefreshBehavior();
        }
        return behavior;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        setText(REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setText(PULL);
        if (behavior != null) {
            behavior.hide(this);
        }
    }
}
