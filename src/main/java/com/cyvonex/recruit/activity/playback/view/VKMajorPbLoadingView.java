/*
 * Loading overlay that inflates a layout and toggles the visibility of one child view inside it.
 * The overlay starts hidden, and show and hide only change that child; the outer view itself stays
 * visible.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvonex.recruit.R;

public class VKMajorPbLoadingView extends RelativeLayout {

    private Context context;
    private View loadingView;

    public VKMajorPbLoadingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPbLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPbLoadingView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.vk_major_pb_loading_layout, this);
        loadingView = findViewById(R.id.playback_loading_layout);
        // Starts hidden, so a caller must call show explicitly.
        hide();
    }

    public void show(){
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        loadingView.setVisibility(View.GONE);
    }
}
