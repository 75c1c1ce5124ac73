/*
 * Placeholder shown inside a media card: it inflates a layout and sets a drawable resource on its
 * avatar image.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvonex.recruit.R;

public class VKMajorPbVideoInfoView extends RelativeLayout{

    private Context context;
    private ImageView iv_avatar;


    public VKMajorPbVideoInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPbVideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPbVideoInfoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    private void init(){
        LayoutInflater.from(context).inflate(R.layout.vk_mpb_video_info_layout, this);
        // Looked up once during init, so setVideoUserInfo must not be called before construction
        // finishes.
        iv_avatar = findViewById(R.id.iv_video_avatar);
    }

    /**
     * avatarResId is a drawable resource id. name is accepted but never shown.
     */
    public void setVideoUserInfo(int avatarResId, String name){

        iv_avatar.setImageResource(avatarResId);
    }
}
