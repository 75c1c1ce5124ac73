package com.cyvonex.commonui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same space on each side, in pixels. The first item's top space and the
 * last item's bottom space are kept only when switched on.
 */
public class RectItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private boolean firstItemEnabled;
    private boolean lastItemEnabled;

    public RectItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setFirstItemSpaceEnabled(boolean enabled) {
        firstItemEnabled = enabled;
    }

    public void setLastItemSpaceEnabled(boolean enabled) {
        lastItemEnabled = enabled;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(left, position == 0 && !firstItemEnabled ? 0 : top, right,
                position == state.getItemCount() - 1 && !lastItemEnabled ? 0 : bottom);
    }
}
