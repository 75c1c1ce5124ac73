/*
 * Adds spacing between RecyclerView items without drawing a divider. A positive offset puts space
 * only after each item; otherwise the default divider offsets apply.
 */
package com.cyvonex.student.activity.detail.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView单边距
 */
public class ItemDecoration extends DividerItemDecoration {
    private int orientation;
    private int offset = 0;

    public ItemDecoration(Context context, int orientation, int offset) {
        super(context, orientation);
        this.orientation = orientation;
        this.offset=offset;
    }

    /**
     * Left empty so no divider line is drawn, even when the default offsets are used.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: offset 8 with VERTICAL gives outRect (0,0,0,8), space below each item; any
        // other orientation gives (0,0,8,0), space to the right. Zero or a negative value falls
        // back to super.
        if(offset>0) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, offset);
            } else {
                outRect.set(0, 0, offset, 0);
            }
        }else{
            super.getItemOffsets(outRect,view,parent,state);
        }
    }
}
