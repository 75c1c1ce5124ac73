package com.zaldaro.nestrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zaldaro.nestrefresh.base.OnLoadMoreListener;

/**
 * The load-more footer. In a CoordinatorLayout, scrolling past the end of the list loads the next
 * page (once at a time, while there is more), until stopLoadMore.
 */
public class LoadMoreFooterView extends AppCompatTextView implements CoordinatorLayout.AttachedBehavior {
    static final String MORE = "Pull up to load more";
    static final String LOADING = "Loading…";
    static final String NO_MORE = "No more";

    private OnLoadMoreListener listener;
    private boolean loading;
    private boolean hasMore = true;
    private LoadMoreBehavior behavior;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(MORE);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        if (behavior == null) {
            behavior = new LoadMoreBehavior();
        }
        return behavior;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setText(hasMore ? (loading ? LOADING : MORE) : NO_MORE);
    }

    void startLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        setText(LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loading = false;
        setText(hasMore ? MORE : NO_MORE);
    }
}
