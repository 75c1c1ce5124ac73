/*
 * ViewPager that advances one page every LOOP_DURATION ms and fakes an endless carousel. It starts
 * near the middle of a large page range and jumps back to MAX_COUNT/2 near the top. startLoop sets
 * the loop flag and posts a delayed message, each handled message advances a page and posts the
 * next, and stopLoop clears the flag and removes pending messages. Touch down pauses, touch up or
 * cancel resumes, and window visibility starts or stops the loop. scrollTo and the touch handling
 * are gated by canScroll.
 */
package com.cyvonex.operation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

public class TokenHomeBannerViewPager extends ViewPager implements View.OnTouchListener{

    /**
     * Milliseconds between automatic page advances.
     */
    public static final int LOOP_DURATION   = 5000;
    /**
     * Page index ceiling for loopNext; reaching MAX_COUNT - 1 triggers the jump back to the
     * middle.
     */
    public static final int MAX_COUNT       = 5000;

    private boolean loop = false;
    /**
     * Set by the owning layout. When false, scrollTo is dropped and touches do not pause or resume
     * the loop.
     */
    public boolean canScroll;
    private LoopHandler mLoopHandler;

    public TokenHomeBannerViewPager(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public TokenHomeBannerViewPager(Context context) {
        this(context,null);
    }

    private void init(){
        this.setOffscreenPageLimit(2);//缓存两端页面
        setClipChildren(false); //  设置不裁剪子元素
        setViewPagerScrollerSpeed(); //设置viewpager滚动速度
        setOnTouchListener(this);
    }

    //从中间开始
    public void setStartPos(int size){
        int pos = 2500;
        while(pos % size != 0){
            pos++;
        }
        setCurrentItem(pos);
        requestLayout();
    }

    /**
     * Holds the pager through a SoftReference, so pending messages do not keep it strongly
     * reachable. If the reference is cleared or the loop flag is off, the pending tick is dropped
     * and the chain of messages ends.
     */
    public static class LoopHandler extends Handler {
        SoftReference<TokenHomeBannerViewPager> pagerRef;
        public LoopHandler(TokenHomeBannerViewPager pager) {
            pagerRef = new SoftReference<>(pager);
        }
        @Override
        public void handleMessage(Message msg) {
            TokenHomeBannerViewPager pager = pagerRef.get();
            if (pager == null || pager.isStop()) {
                cancelNext();
                return;
            }
            // Advancing first and then posting keeps exactly one tick in flight while isStop stays
            // false.
            pager.loopNext();
            postNext();
        }
        /**
         * Every tick uses what 0 on this handler, so cancelNext removes all pending ticks at once.
         */
        public void postNext() {
            sendEmptyMessageDelayed(0, LOOP_DURATION);
        }
        public void cancelNext() {
            removeMessages(0);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (getAdapter() == null) return;
        if (visibility == VISIBLE && canScroll) {
            startLoop();
        } else {
            stopLoop();
        }
    }

    public void startLoop() {
        // Cancelling first means repeated calls never stack messages; the handler is created once
        // and reused.
        stopLoop();
        loop = true;
        if (mLoopHandler == null) {
            mLoopHandler = new LoopHandler(this);
        }
        mLoopHandler.postNext();
    }

    public void stopLoop() {
        loop = false;
        if (mLoopHandler != null) {
            mLoopHandler.cancelNext();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if(canScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void loopNext() {
        // At 4999 the next tick sets page 2500 instead of advancing.
        if (getCurrentItem() >= MAX_COUNT-1) {
            setCurrentItem(MAX_COUNT/2);
            return;
        }
        setCurrentItem(getCurrentItem() + 1);
        scrollBy(1, 0);
    }

    public boolean isStop() {
        return !loop;
    }

    //设置 viewPager滚动速度
    private void setViewPagerScrollerSpeed() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Scroller scroller = new Scroller(getContext(), new LinearInterpolator()){
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, 200);
                }
            };
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //手指落下时停止滚动
                if(canScroll) {
                    stopLoop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //手指抬起时开始滚动
                if (canScroll) {
                    startLoop();
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        // Returning false lets the pager still receive the touch for swiping.
        return false;
    }
}
