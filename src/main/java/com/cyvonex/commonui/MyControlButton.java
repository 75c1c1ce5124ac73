/*
 * Toggle switch drawn from three bitmaps: an on background, an off background, and a slider knob
 * painted on top at horizontal offset mLeft. Its size is fixed to the on-background bitmap. A
 * click flips mIsOpen, moves the knob to the matching end and notifies the listener, while
 * openButton and closeButton set the state without notifying anyone. Only the AttributeSet
 * constructor exists.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关切换的自定义控件
 */

public class MyControlButton extends View implements View.OnClickListener {
    /**
     * 滑动按钮的图片
     */
    private Bitmap mSlideButton;
    /**
     * 背景开的图片
     */
    private Bitmap mBackgroundOn;
    /**
     * 背景关的图片
     */
    private Bitmap mBackgroundOff;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 是否打开了
     */
    public boolean mIsOpen = false;
    /**
     * 记录滑动按钮左边距
     */
    private float mLeft = 2;
    /**
     * Taken from the on-background bitmap in init and reported as the measured size, whatever the
     * parent's constraints.
     */
    private int width;
    private int height;
    private boolean onclickable = true;
    private CheckChangeListener checkChangeListener;
    public MyControlButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void init()
    {
        mSlideButton = BitmapFactory.decodeResource(getResources(),
                R.drawable.slide_button);// 设置滑动部位的图片
        mBackgroundOn = BitmapFactory.decodeResource(getResources(),
                R.drawable.background_on);// 设置按钮背景开的图片
        mBackgroundOff = BitmapFactory.decodeResource(getResources(),
                R.drawable.background_off);// 设置按钮背景关的图片
        width = mBackgroundOn.getWidth();
        height = mBackgroundOn.getHeight();
        mSlideButtonWidth = mSlideButton.getWidth();
        mSlideButtonHeight = mSlideButton.getHeight();
        // Centers the knob vertically: a 40 px background and a 36 px knob give 2.
        mTOP = (height - mSlideButtonHeight) / 2;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        setOnClickListener(this);
    }

    public void setmIsEnable(boolean mIsEnable) {
        this.mIsEnable = mIsEnable;
    }

    private int mSlideButtonWidth;
    private int mSlideButtonHeight;

    private float mStartX;
    private float lastX;
    /**
     * 按钮的上边距
     */
    private int mTOP;
    private static final int OFFSET = 5;

    private boolean mIsEnable = true;

    @Override
    protected void onDraw(Canvas canvas)
    {

        if (mIsOpen)
        {// 如果是开的状态，背景色就是开的部位的背景色
            canvas.drawBitmap(mBackgroundOn, 0, 0, mPaint);
        } else
        {
            // 如果是关的状态，背景色就是关的部位的背景色
            canvas.drawBitmap(mBackgroundOff, 0, 0, mPaint);
        }

        canvas.drawBitmap(mSlideButton, mLeft, mTOP, mPaint);// 根据mLeft的值，动态画出按钮的位置。
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {// 设置View的大小
        // The measure specs are ignored.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onClick(View v) {
        // A click is ignored when either the enable flag or onclickable is false.
        if(!mIsEnable || !onclickable){
            return;
        }
        if (mIsOpen) {
            mLeft = 2;
            invalidate();
            mIsOpen = false;
        } else {// 切换到开的状态
            // Puts the knob 2 px from the right edge, mirroring the 2 px left margin used when
            // off; a 100 px background and a 50 px knob give 48.
            mLeft = width - mSlideButtonWidth - 2;
            invalidate();
            mIsOpen = true;
        }
        // The listener receives the new state, after the toggle.
        if(checkChangeListener != null){
            checkChangeListener.doCheckChange(this,mIsOpen);
        }
    }


    /**
     * Unlike onClick, this method and closeButton do not notify the listener. Writing mIsOpen
     * directly leaves mLeft where it was, so these methods keep the knob and the state in step.
     */
    public void openButton() {
        mIsOpen = true;
        mLeft = width - mSlideButtonWidth - 2;
        invalidate();
    }

    public void closeButton() {
        mIsOpen = false;
        mLeft = 2;
        invalidate();
    }

    public void setCheckChangeListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public boolean isOnclickable() {
        return onclickable;
    }

    public void setOnclickable(boolean onclickable) {
        this.onclickable = onclickable;
    }

    public interface CheckChangeListener{
        void doCheckChange(View view,boolean isOpen);
    }
}
