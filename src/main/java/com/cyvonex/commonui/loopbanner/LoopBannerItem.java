/*
 * A banner page: a FrameLayout holding a full-size ImageView that Glide fills from a URL with
 * center-crop and rounded-corner transforms, plus a TextView created only when text is set.
 */
package com.cyvonex.commonui.loopbanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvonex.commonui.R;
import com.cyvonex.utils.ui.RoundedCornersTransform;

public class LoopBannerItem extends FrameLayout {
    ImageView mImg;
    TextView mTv;
    String mJumpUrl;
    private String mImgUrl;

    /**
     * Delegates to the two-argument constructor, which calls init, so mImg always exists before
     * setData.
     */
    public LoopBannerItem(@NonNull Context context) {
        this(context, null);
    }

    public LoopBannerItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        mImg = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mImg, layoutParams);
    }

    /**
     * The jump URL is only stored. When loading fails Glide shows icon_banner_default, and the
     * transforms run in order: center crop first, then rounded corners.
     */
    public void setData(String imgUrl, String jumpUrl) {
        this.mJumpUrl = jumpUrl;
        this.mImgUrl = imgUrl;
        Glide.with(getContext())
                .load(imgUrl)
                .error(R.drawable.icon_banner_default)
                .crossFade()
                .transform(new BitmapTransformation[]{new CenterCrop(getContext()), new RoundedCornersTransform(getContext(), 8)})
                .into(mImg);
    }

    public void setText(Object text) {
        // The TextView is created and added on top of the image only on the first call; later
        // calls just change its text.
        if (mTv == null) {
            mTv = new TextView(getContext());
            addView(mTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // String.valueOf shows a null argument as the text "null".
        mTv.setText(String.valueOf(text));
    }

    private OnClickListener mImgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(mJumpUrl)) {
                return;
            }

        }
    };
}
