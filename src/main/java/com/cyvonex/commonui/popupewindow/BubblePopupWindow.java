package com.cyvonex.commonui.popupewindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A tip shown in a bubble next to an anchor view; touching outside closes it.
 */
public class BubblePopupWindow extends PopupWindow {
    private final BubbleLayout bubbleLayout;
    private int windowOffset;

    public BubblePopupWindow(Context context) {
        super(context);
        bubbleLayout = new BubbleLayout(context);
        setContentView(bubbleLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setBubbleView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view);
    }

    /** Gap between the bubble and its anchor, in dp. */
    public void setWindowOffset(int offsetDp) {
        windowOffset = (int) (offsetDp * bubbleLayout.getResources().getDisplayMetrics().density);
    }

    /** Shows the bubble above (Gravity.TOP) or else below the anchor, centred on it. */
    public void show(View anchor, int gravity) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleLayout.measure(spec, spec);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + anchor.getWidth() / 2 - bubbleLayout.getMeasuredWidth() / 2;
        int y = gravity == Gravity.TOP
                ? location[1] - bubbleLayout.getMeasuredHeight() - windowOffset
                : location[1] + anchor.getHeight() + windowOffset;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
