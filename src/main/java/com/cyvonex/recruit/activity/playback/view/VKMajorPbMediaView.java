/*
 * Media panel made of a rounded card filled with the header background colour. The card first
 * holds a VKMajorPbVideoInfoView showing an avatar. Video content added later through addVideoView
 * is stacked in the same card at full size, so it draws above the avatar.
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

public class VKMajorPbMediaView extends RelativeLayout {

    private Context context;
    private VKMajorPbVideoInfoView userInfo;
    private CardView mVideoLayout;

    public VKMajorPbMediaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPbMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPbMediaView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.vk_mpb_media_layout, this);
        initVideoView();
    }

    private void initVideoView(){
        mVideoLayout = new CardView(context);
        mVideoLayout.setRadius(DensityUtils.dp2px(context, 8f) );
        mVideoLayout.setCardBackgroundColor(context.getResources().getColor(R.color.vk_major_header_bg));
        mVideoLayout.setCardElevation(0f);
        // Unlike the course card, corner overlap prevention is turned off here.
        mVideoLayout.setPreventCornerOverlap(false);
        addView(mVideoLayout);
        initUserInfoView();
    }

    private void initUserInfoView(){
        // Added before any video view, so an added video covers this avatar.
        userInfo = new VKMajorPbVideoInfoView(context);
        mVideoLayout.addView(userInfo);
    }

    /**
     * The first argument is a drawable resource id. The name is passed on but not displayed.
     */
    public void setVideoUserInfo(int avatarResId, String name){
        userInfo.setVideoUserInfo(avatarResId, name);
    }

    public void addVideoView(View contentView){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Each call adds another full-size layer on top of the earlier ones.
        mVideoLayout.addView(contentView, params);
    }
}
