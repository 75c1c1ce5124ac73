/*
 * ScrollView that reports its vertical scroll offset to a single listener on every scroll change.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PoweredScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public PoweredScrollView(Context context) {
        super(context);
    }

    public PoweredScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoweredScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null){
            // getScrollY equals t here. The callback runs once per scroll step, so heavy work in
            // the listener repeats that often.
            scrollListener.onScrolled(getScrollY());
        }
    }

    public void setScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener{
        void onScrolled(int y);
    }
}
