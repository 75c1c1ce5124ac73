/*
 * Draws the crop frame shown over an image: a translucent black cover with a clear circular or
 * square hole and a white outline around it. Each draw happens in an offscreen layer, so the CLEAR
 * transfer mode only erases the layer's own dark cover, and the image underneath shows through the
 * hole. The clip type and horizontal padding come from setters and are read on each draw.
 */
package com.cyvonex.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 图片裁切边框显示
 */
public class ClipImageBorderView extends View {
    /**
     * 圆形
     */
    public static final int CLIP_CIRCLE = 10000;
    /**
     * 矩形
     */
    public static final int CLIP_RECT = 100001;

    private Paint mPaint;
    /**
     * Inset in pixels from the left and right edges; the crop shape is sized from the view width
     * minus twice this value.
     */
    private int  mHorizontalPadding;

    /**
     * 边框的宽度 单位dp
     */
    private int mBorderWidth = 1;

    /**
     * Stays 0 until setClipType is called; any value other than CLIP_RECT draws the circle.
     */
    private int clipType ;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // Converts the 1 dp default into pixels once, so later draws work in pixels.
        mBorderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mBorderWidth, getResources()
                        .getDisplayMetrics());

        // 初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Setters do not call invalidate, so a new type or padding only shows on the next redraw.
        if(clipType == CLIP_RECT){
            drawRect(canvas);
        }else{
            drawCircle(canvas);
        }
    }
    //圆形
    private void drawCircle(Canvas canvas) {
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 填充整个view
        mPaint.setColor(Color.BLACK);
        // Alpha 80 out of 255 gives a light dimming of the image outside the hole.
        mPaint.setAlpha(80);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);// DST

        // 清除圆形区域
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The cleared circle is one border width smaller than the outlined circle, so the white
        // stroke is drawn over the dark cover.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mHorizontalPadding - mBorderWidth, mPaint);
        // Removes CLEAR so the outline and later draws blend normally.
        mPaint.setXfermode(null);

        // 绘制view 边框
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mHorizontalPadding, mPaint);
        canvas.restoreToCount(saveCount);
    }
    //矩形
    private void drawRect(Canvas canvas) {
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 填充整个view
        mPaint.setColor(Color.BLACK);
        mPaint.setAlpha(80);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);// DST

        // 清除矩形区域
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 绘制矩形
        canvas.drawRect(mHorizontalPadding + mBorderWidth / 2, (getHeight() - getWidth()) / 2 + mHorizontalPadding - mBorderWidth / 2,
                getWidth() - mHorizontalPadding - mBorderWidth, (getHeight() + getWidth()) / 2 - mHorizontalPadding - mBorderWidth, mPaint);
        mPaint.setXfermode(null);

        // 绘制view 边框
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // The outline is a square of side width minus 2 * padding, centred vertically. With a
        // 1080x1920 view and 40 px padding it runs from (40, 460) to (1040, 1460).
        canvas.drawRect(mHorizontalPadding, (getHeight() - getWidth()) / 2 + mHorizontalPadding, getWidth() -
                mHorizontalPadding, (getHeight() + getWidth()) / 2 - mHorizontalPadding, mPaint);
        canvas.restoreToCount(saveCount);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
    }

    public void setClipType(int clipType){
        this.clipType = clipType;
    }
}
