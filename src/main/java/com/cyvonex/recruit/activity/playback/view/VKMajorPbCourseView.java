/*
 * Course panel that inflates its layout and then adds a white card with 8 dp rounded corners
 * filling the whole view. Content supplied through addCourseView is placed inside that card, so it
 * inherits the rounded white background.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.cyvonex.recruit.R;
import com.cyvonex.utils.DensityUtils;

public class VKMajorPbCourseView extends RelativeLayout {

    private Context context;
    private CardView mCourseLayout;

    public VKMajorPbCourseView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPbCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPbCourseView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.vk_major_pb_course_layout, this);
        initCourseLayout();
    }

    private void initCourseLayout(){
        // Added after inflation, so the card is the last child and draws above the inflated
        // content.
        mCourseLayout = new CardView(context);
        mCourseLayout.setRadius(DensityUtils.dp2px(context, 8f));
        mCourseLayout.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        mCourseLayout.setCardElevation(0f);
        mCourseLayout.setPreventCornerOverlap(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mCourseLayout, layoutParams);
    }

    public void addCourseView(View contentView){
        // CardView is a FrameLayout, so FrameLayout params are used. Each call adds one more
        // full-size child, and later children draw above earlier ones.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mCourseLayout.addView(contentView, params);
    }
}
