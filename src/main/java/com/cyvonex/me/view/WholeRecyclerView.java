package com.cyvonex.me.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class WholeRecyclerView extends RecyclerView {

    public WholeRecyclerView(Context context) {
        super(context);
    }

    public WholeRecyclerView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WholeRecyclerView(Context context,  @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit the
     * remaining 30; AT_MOST lets the items decide the height.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Let the list take as much height as its items need, so all of it is shown
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
