package com.cyvonex.classppt.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The thumbnail strip of the slides page.
 */
public class PPTRecyclerView extends RecyclerView {

    public PPTRecyclerView(Context context) {
        super(context);
    }

    public PPTRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
