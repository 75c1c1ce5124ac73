/*
 * ImageView whose measured size can be forced to a fixed width and height in pixels.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class PoweredImageView extends ImageView {
    private int customWidth;
    private int customHeight;

    public PoweredImageView(Context context) {
        super(context);
    }

    public PoweredImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PoweredImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measurement runs first and is replaced only when both custom values are
        // nonzero; setting just one of them has no effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //以自定义的宽高来显示
        if(customWidth != 0 && customHeight != 0)
        setMeasuredDimension(customWidth, customHeight);
    }

    /**
     * The setters do not request a layout, so a new size takes effect at the next measure pass.
     */
    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }
}
