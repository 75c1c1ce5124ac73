/*
 * Vertically scrolling ticker built on ViewFlipper. It reads the interval, animation duration,
 * single-line flag, text size and text color from XML, then shows one child at a time and slides
 * the next one in from the bottom. Content comes from setDatas, which builds a TextView for each
 * string, or from setViews, which takes ready-made views. Both setters clear the old children and
 * tag each child with its list index, so one shared click handler can report that index. start and
 * stop only act after a setter has supplied more than one item, so call a setter before start.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvonex.utils.DensityUtils;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    /**
     * item 点击事件
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 循环时间 5s
     */
    private int interval = 5000;
    /**
     * 动画切换时长
     */
    private int animDuration = 500;

    /**
     * True only when the last setDatas or setViews call supplied two or more items. While it is
     * false, start and stop do nothing.
     */
    private boolean canPlayAnimation = false;

    /**
     * item 字体 大小
     */
    private int textSize = 12;
    /**
     * item 字体颜色
     */
    private int textColor = Color.BLACK;

    private Animation inAnim, outAnim;

    private boolean singleLine = true;
    private int gravity = Gravity.CENTER_VERTICAL;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Attribute values override the field defaults. interval and animDuration are in milliseconds.
     */
    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, 0, 0);

        interval = ta.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        animDuration = ta.getInteger(R.styleable.MarqueeViewStyle_animDuration, animDuration);
        singleLine = ta.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, true);

        if (ta.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension returns pixels, while TextView.setTextSize(float) treats its argument
            // as sp, hence the conversion back to sp.
            textSize = (int) ta.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = DensityUtils.px2sp(getContext(), textSize);
        }
        textColor = ta.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        ta.recycle();

        setFlipInterval(interval);

        inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
        // The duration set here replaces whatever duration the animation resource declares.
        inAnim.setDuration(animDuration);
        setInAnimation(inAnim);
        outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        outAnim.setDuration(animDuration);
        setOutAnimation(outAnim);
    }

    public void setDatas(List<String> datas) {
        // Null or empty input keeps the current children.
        if (datas == null || datas.size() == 0) {
            return;
        }
        removeAllViews();
        canPlayAnimation = datas.size() > 1;
        for (int i = 0; i < datas.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(gravity);
            tv.setTextSize(textSize);
            tv.setTextColor(textColor);
            tv.setText(datas.get(i));
            tv.setSingleLine(singleLine);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // The tag is the list index, which the click handler reads back to tell the listener
            // which item was tapped.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,(Integer) v.getTag());
                    }
                }
            });
            addView(tv);
        }
    }

    /**
     * Each view's tag and click listener are overwritten. A view that already has a parent would
     * be rejected by addView.
     */
    public void setViews(List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        canPlayAnimation = views.size() > 1;
        for (int i = 0; i < views.size(); i++) {
            View loopView = views.get(i);
            loopView.setTag(i);
            loopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,(Integer) v.getTag());
                    }
                }
            });
            addView(loopView);
        }
    }

    public void start() {
        if (canPlayAnimation) {
            // The first change happens one interval after start; from then on the runnable hands
            // the timing to ViewFlipper.
            postDelayed(startFlipping, interval);
        }
    }

    public void stop() {
        if (canPlayAnimation) {
            stopFlipping();
            // Removing the pending runnable stops a start issued less than one interval ago from
            // starting flipping later.
            removeCallbacks(startFlipping);
        }

    }

    /**
     * An out-of-range jumpItem is ignored. Otherwise every other child is set GONE and jumpItem
     * becomes the displayed child.
     */
    public void showViewAtPosition(int pos, int jumpItem) {
        if (jumpItem >= 0 && jumpItem < getChildCount()) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (i == jumpItem) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(GONE);
                }
            }

            setDisplayedChild(jumpItem);
        }
    }

    /**
     * 开始轮播
     */
    private Runnable startFlipping = new Runnable() {
        @Override
        public void run() {
            // startFlipping makes ViewFlipper advance every flipInterval. The explicit step below
            // shows the next child at once, and setDisplayedChild wraps past the last index back
            // to 0.
            startFlipping();
            setDisplayedChild(getDisplayedChild() + 1);
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int itemTag);
    }
}
