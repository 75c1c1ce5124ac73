/*
 * A ViewPager that advances one page every LOOP_DURATION ms through a Handler that reposts itself
 * while the static loop flag is set. It starts near the middle of MAX_COUNT pages so the user can
 * swipe both ways, and loopNext jumps back to the middle at the end. Touches and window visibility
 * pause and resume the loop, and isCanScroll gates both scrolling and resuming. Size is set on
 * attach from screen width and aspect ratio, and reflection forces every page animation to 200 ms.
 */
package com.cyvonex.commonui.loopbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.cyvonex.log.Logger;
import com.cyvonex.utils.DensityUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

public class LoopBannerViewPager extends ViewPager implements View.OnTouchListener {

    /**
     * Also used by LoopBannerAdapter as its page count.
     */
    public static final int MAX_COUNT = 5000;//最大轮播数量
    public static final int LOOP_DURATION = 5 * 1000;//轮播间隔时长 单位ms

    private LoopHandler mLoopHandler;

    /**
     * Static, so the flag is shared by every instance: a start or stop on one pager changes isStop
     * for all of them.
     */
    private static boolean loop;

    private static final float PAGE_MARGIN_SCREEN_PERCENT = 0.04f;//两边间距占屏幕百分比
    private static final float WIDTH_SCREEN_PERCENT = 0.8f;//宽占屏幕百分比
    private static final int PAGE_PADDING = 12;//两边间距 单位dp
    private static final float DEFAULT_WIDTH_HEIGHT_PERCENT = 2.46f;//默认宽高比

    /**
     * Width divided by height. initSize divides by it, so setWidthHeightPercent must run before
     * the pager is attached.
     */
    private float widthHeightPercent;

    /**
     * Set by DashboardBannerLayout. While false, scrollTo is ignored and touches or visibility
     * never start the loop.
     */
    public boolean isCanScroll;

    public LoopBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopBannerViewPager(Context context) {
        this(context, null);
    }

    public void setWidthHeightPercent(float percent) {
        // Any value of 0 or less falls back to 2.46.
        if (percent > 0) {
            widthHeightPercent = percent;
        } else {
            widthHeightPercent = DEFAULT_WIDTH_HEIGHT_PERCENT;
        }
    }

    private void init() {
        // Keeps two pages alive on each side of the current one.
        setOffscreenPageLimit(2);
        setClipChildren(false);
        setViewPagerScrollerSpeed();
        setOnTouchListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initSize reads getLayoutParams, so the pager must already be added to a parent when it
        // attaches.
        initSize();
    }

    public void setStartPos(int size) {
        // Smallest multiple of size at or above 2500: size 3 gives 2502, size 4 gives 2500. An
        // empty list (size 0) keeps 2500, which its adapter's zero pages ignore.
        int offset = MAX_COUNT / 2;
        // The loop stops once the offset divides evenly by size.
        while (size > 0 && offset % size != 0) {
            offset++;
        }
        setCurrentItem(offset);
        requestLayout();
    }

    public void initSize() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Width is screen width minus 12 dp on each side, and height follows the ratio: a 1080 px
        // screen at density 3 gives 1008 px wide and 1008 / 2.46 = 409 px tall.
        layoutParams.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), PAGE_PADDING) * 2;
        layoutParams.height = (int) (layoutParams.width / widthHeightPercent);
        setLayoutParams(layoutParams);

        setPageMargin(DensityUtils.dp2px(getContext(), PAGE_PADDING));
    }

    public void setMaxMargin() {
        // The cast needs a LinearLayout parent. A page margin equal to the screen width pushes
        // neighbouring pages fully off screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        layoutParams.width = (int) (screenWidth * WIDTH_SCREEN_PERCENT);
        layoutParams.height = (int) (layoutParams.width / widthHeightPercent);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        setPageMargin(screenWidth);
    }

    public void setMinMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        layoutParams.width = (int) (screenWidth * WIDTH_SCREEN_PERCENT);
        layoutParams.height = (int) (layoutParams.width / widthHeightPercent);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        // Neighbouring pages sit 4% of the screen width apart.
        setPageMargin((int) (screenWidth * PAGE_MARGIN_SCREEN_PERCENT));
        scrollBy(1, 0);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (getAdapter() == null) {
            return;
        }
        // The loop runs only when the window is visible and scrolling is allowed; every other case
        // stops it.
        if (visibility == VISIBLE && isCanScroll) {
            startLoop();
        } else
            stopLoop();
    }

    public void startLoop() {
        // Removing any pending message first means repeated starts never leave two timers queued.
        stopLoop();
        Logger.log("jdoe", "startLoop");
        loop = true;
        if (mLoopHandler == null) {
            mLoopHandler = new LoopHandler(this);
        }
        mLoopHandler.scheduleLoop();
    }

    public void stopLoop() {
        loop = false;
        if (mLoopHandler != null) {
            mLoopHandler.cancelLoop();
            Logger.log("jdoe", "stopLoop");
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Blocking this keeps a single banner from being dragged or scrolled.
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void loopNext() {
        // At the last page it jumps back to the middle: with 3 items, 4999 goes to 2500, which is
        // item 2500 % 3 = 1.
        if (getCurrentItem() >= MAX_COUNT - 1) {
            setCurrentItem(MAX_COUNT / 2);
        } else {
            setCurrentItem(getCurrentItem() + 1);// 下一页
            scrollBy(1, 0);
        }
    }

    public boolean isStop() {
        return !loop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isCanScroll) {
                    stopLoop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isCanScroll) {
                    startLoop();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void setViewPagerScrollerSpeed() {
        try {
            Field mScroller;//定义在ViewPager中
            // Reads ViewPager's private mScroller field; if that fails, the stack trace is printed
            // and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // 固定翻页动画时长为200ms
            Scroller scroller = new Scroller(getContext(), new LinearInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The requested duration is ignored, so every page change takes 200 ms with
                    // linear easing.
                    super.startScroll(startX, startY, dx, dy, 200);
                }
            };
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the pager through a SoftReference, so the handler does not keep it alive. Each message
     * advances one page and reposts itself, until the flag is cleared or the pager is gone.
     */
    public static class LoopHandler extends Handler {
        SoftReference<LoopBannerViewPager> pagerRef;

        public LoopHandler(LoopBannerViewPager pager) {
            this.pagerRef = new SoftReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopBannerViewPager pager = pagerRef.get();
            if (pager != null && !pager.isStop()) {
                pager.loopNext();
                scheduleLoop();
            } else {
                cancelLoop();
            }
        }

        public void scheduleLoop() {
            Logger.log("jdoe", "loop");
            // What value 0 is used both to post and to remove, so cancelLoop clears every pending
            // tick.
            sendEmptyMessageDelayed(0, LOOP_DURATION);
        }

        public void cancelLoop() {
            Logger.log("jdoe", "stop");
            removeMessages(0);
        }
    }
}
