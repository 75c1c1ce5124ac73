/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child,
 * margins included, would pass the available width, with an optional cap on the number of rows.
 * onMeasure adds up row heights and tracks the widest row, which it uses to size itself when not
 * constrained EXACTLY. onLayout regroups the children into rows in mAllViews and mLineHeight, then
 * positions only the allowed rows. setFlowLayout inflates one coloured TextView per FlowTag and
 * reports taps by the tag text. Children must carry MarginLayoutParams, which generateLayoutParams
 * supplies for children declared in XML.
 */
package com.cyvonex.commonui.flowlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvonex.commonui.R;
import com.cyvonex.commonui.flowlayout.model.FlowTag;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rows of children, rebuilt on every onLayout; mLineHeight holds each row's height at the same
     * index.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();
    /**
     * True when maxLines is non-zero; rows beyond maxLines then add no height in onMeasure and are
     * not positioned in onLayout.
     */
    private boolean limitLine = false;
    private int maxLines;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLines(int line) {
        maxLines = line;
        // Passing zero switches the row limit off.
        limitLine = (maxLines != 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        // Starts at 1 when limited and children exist, so the first wrap makes it 2 and the
        // comparison with maxLines counts the row being opened.
        int lineNum = (limitLine && cCount > 0 ? 1 : 0);
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when this child would overflow the row; with width 300, a row already 180 wide
            // and a 150-wide child, the child starts a new row.
            if (lineWidth + childWidth > sizeWidth) {
                ++lineNum;
                // Over the cap: close the current row and stop, so later children add neither
                // width nor height.
                if (limitLine && lineNum > maxLines) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                    break;
                }
                // The new row's first child is counted here as well, so one child wider than the
                // others can set the width on its own.
                width = Math.max(width, Math.max(lineWidth, childWidth));
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last row never triggers a wrap, so its width and height are added here.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED take the computed content size.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first because onLayout can run many times for the same children.
        mAllViews.clear();
        mLineHeight.clear();
        // Rows wrap at the laid-out width here, not at the measure spec.
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // Closes the last row, which the loop never does; with no children this adds one empty row
        // of height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        int left = 0;
        int top = 0;
        int lineNum = mAllViews.size();
        // Rows past maxLines are skipped, so their children are not laid out in this pass.
        if (limitLine) {
            lineNum = Math.min(maxLines, lineNum);
        }
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are not positioned and do not advance left.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            left = 0;
            // Each row is as tall as its tallest child, vertical margins included.
            top += lineHeight;
        }

    }

    /**
     * Each tag's text and background colours go through Color.parseColor, which throws
     * IllegalArgumentException on an unrecognised string. New tags are appended after any children
     * already present.
     */
    public void setFlowLayout(final List<FlowTag> generateTag, onItemClickListener onItemClickListener) {

        for (int i = 0; i < generateTag.size(); i++) {

            final TextView tagView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_tag, this, false);
            tagView.setText(generateTag.get(i).getText());
            tagView.setTextColor(Color.parseColor(generateTag.get(i).getTextColor()));
            // mutate() gives this tag its own drawable state, so setColor does not recolour other
            // views that share the same resource.
            GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_rect_course_type_shape).mutate();
            drawable.setColor(Color.parseColor(generateTag.get(i).getBackgroundColor()));
            tagView.setBackgroundDrawable(drawable);
            addView(tagView);
            // Uses the listener passed to this call; if it is null, taps do nothing.
            tagView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(tagView.getText().toString());
                    }

                }
            });
        }

    }


    public interface onItemClickListener {
        void onItemClick(String tag);
    }

}
