/*
 * LinearLayoutManager whose vertical scrolling can be switched off; while it is off, the list
 * cannot be scrolled vertically.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLayoutManager extends LinearLayoutManager {

    /**
     * Defaults to false, so vertical scrolling is off until setScrollEnabled(true) is called.
     */
    private boolean scrollEnabled;

    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView asks this before scrolling vertically, and returning false blocks that
        // scrolling.
        return scrollEnabled && super.canScrollVertically();
    }
}
