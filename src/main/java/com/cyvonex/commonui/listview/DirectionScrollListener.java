/*
 * An AbsListView scroll listener that works out whether the user is moving the list up or down.
 * Each time scrolling goes idle it reports that direction, along with whether the list rests at
 * its top or bottom. onScroll updates the direction only after a touch scroll has begun: it
 * compares the first visible item index and, when that index is unchanged, the first child's
 * on-screen y. onScrollStateChanged then passes the last direction and a TOP, BOTTOM or OTHER
 * position to the callback.
 */
package com.cyvonex.commonui.listview;

import android.view.View;
import android.widget.AbsListView;

public class DirectionScrollListener implements AbsListView.OnScrollListener {

    /**
     * Kept between scrolls; stays NOTHING until a touch scroll has produced movement.
     */
    private int direction = OnScrollCallback.SCROLL_DIRECTION_NOTHING;
    private int lastScrollY;
    private int mTouchY;
    private int lastVisibleItem;
    private OnScrollCallback callback;
    private boolean fromTouch;

    public DirectionScrollListener(OnScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (callback == null) {
            return;
        }
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int position = getPosition(view);
                // Resets the baseline so the next onScroll compares against the resting offset.
                lastScrollY = getFirstViewScrollY(view);
                callback.onScrollChanged(OnScrollCallback.STATE_STOPPED, direction, position);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                fromTouch = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!fromTouch) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Skips callbacks in which the first child's offset has not changed.
        final int currScrollY = getFirstViewScrollY(view);
        if (lastScrollY == currScrollY) {
            return;
        }
        lastScrollY = currScrollY;
        View firstView = view.getChildAt(0);
        if (firstView == null) {
            return;
        }
        final int[] currentPosition = new int[2];
        firstView.getLocationOnScreen(currentPosition);

        // When the first item changes, direction follows the index: a larger index means the
        // content moved up. The on-screen y is reset to the new first child, so later same-item
        // comparisons start from it.
        if (firstVisibleItem != lastVisibleItem) {
            if (firstVisibleItem > lastVisibleItem) {
                direction = OnScrollCallback.SCROLL_DIRECTION_UP;
            } else if (firstVisibleItem < lastVisibleItem) {
                direction = OnScrollCallback.SCROLL_DIRECTION_DOWN;
            }
            lastVisibleItem = firstVisibleItem;
            mTouchY = currentPosition[1];
        } else {
            // Same first item: a smaller on-screen y than before means the content moved up, so
            // 400 then 380 gives UP.
            if (mTouchY > currentPosition[1]) {
                direction = OnScrollCallback.SCROLL_DIRECTION_UP;
            } else if (mTouchY < currentPosition[1]) {
                direction = OnScrollCallback.SCROLL_DIRECTION_DOWN;
            }
            mTouchY = currentPosition[1];
        }
    }

    private int getFirstViewScrollY(AbsListView view) {
        View firstView = view.getChildAt(0);
        if (firstView == null) {
            return 0;
        }
        int top = firstView.getTop();
        int paddingTop = view.getPaddingTop();
        // Negated so that scrolling content up gives a growing positive value; a top of -30 with
        // padding 10 gives 20.
        return -(top + paddingTop);
    }

    private int getPosition(AbsListView view) {
        if (view.getChildCount() == 0) {
            return OnScrollCallback.SCROLL_POSITION_OTHER;
        }
        // BOTTOM only when the last adapter item is visible and its bottom plus the bottom padding
        // exactly equals the view height.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (view.getChildAt(view.getChildCount() - 1).getBottom() + view.getPaddingBottom() == view.getHeight()) {
                return OnScrollCallback.SCROLL_POSITION_BOTTOM;
            }
        }
        // TOP needs item 0 to be visible and flush with the top padding; BOTTOM is checked first,
        // so it wins when both hold.
        if (view.getFirstVisiblePosition() == 0) {
            if (view.getChildAt(0).getTop() == view.getPaddingTop()) {
                return OnScrollCallback.SCROLL_POSITION_TOP;
            }
        }
        return OnScrollCallback.SCROLL_POSITION_OTHER;
    }

    public interface OnScrollCallback {
        int SCROLL_DIRECTION_NOTHING = 0x00;
        int SCROLL_DIRECTION_UP = 0x01;
        int SCROLL_DIRECTION_DOWN = 0x02;

        int STATE_SCROLLING = 0x01;
        int STATE_STOPPED = 0x02;

        int SCROLL_POSITION_OTHER = 0x00;
        int SCROLL_POSITION_TOP = 0x01;
        int SCROLL_POSITION_BOTTOM = 0x02;

        void onScrollChanged(int state, int direction, int position);
    }
}
