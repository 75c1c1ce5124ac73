/*
 * Keeps the refresh view it extends from taking over a gesture that turns out to be mostly
 * horizontal, so a child that scrolls sideways keeps the touch stream. A down event records the
 * start point and clears the flag. Each move compares the travel on both axes, and once the
 * gesture is marked horizontal it stays unintercepted until up or cancel. Every other case falls
 * through to the superclass's interception.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.andview.refreshview.XRefreshView;

public class BaseXRefreshView extends XRefreshView {
    private boolean mIsVpDragger;
    private float startX;
    private float startY;
    private final int mTouchSlop;

    public BaseXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, the flag makes every later move of the same gesture skip the
                // superclass check.
                if (mIsVpDragger) {
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example with a 16 px slop: moving 20 px across and 10 px down returns false.
                // Moving 20 across and 25 down falls through to the superclass.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
