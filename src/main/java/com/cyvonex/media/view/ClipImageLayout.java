/*
 * Stacks a zoomable image view with the crop frame overlay on top; both fill the layout. The
 * setters forward the same padding and clip type to the children so the image and the drawn frame
 * stay in line, and clip passes the bitmap on to the image view.
 */
package com.cyvonex.media.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图片裁切布局控件
 */
public class ClipImageLayout extends RelativeLayout {

    // 缩放的iamgView
    private ClipZoomImageView mZoomImageView;
    // 裁剪边框
    private ClipImageBorderView mClipImageView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mZoomImageView, lp);
        // Added second, so the frame is drawn over the image.
        this.addView(mClipImageView, lp);
    }

    /**
     * Both children must get the same padding, or the drawn frame and the crop area would not
     * match.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        mZoomImageView.setHorizontalPadding(horizontalPadding);
        mClipImageView.setHorizontalPadding(horizontalPadding);
    }

    public Bitmap clip(Bitmap bitmap) {
        return mZoomImageView.clip(bitmap);
    }

    public void setBitmap(Bitmap mBitmap) {
        mZoomImageView.setImageBitmap(mBitmap);
    }

    /**
     * Sets the image and the frame shape in one call; the two-argument setBitmap leaves the shape
     * unchanged.
     */
    public void setBitmap(Bitmap mBitmap, int clipType){
        mZoomImageView.setImageBitmap(mBitmap);
        mClipImageView.setClipType(clipType);
    }

    public void setClipType(int clipType){
        mClipImageView.setClipType(clipType);
    }
}
