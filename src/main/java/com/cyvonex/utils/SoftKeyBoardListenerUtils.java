/*
 * Detects the soft keyboard showing and hiding in one Activity at a time by checking the height of
 * the window's visible display frame on each global layout pass. addKeyBoardListener stores the
 * callback and attaches a layout listener to the decor view. removeKeyBoardListener detaches it. A
 * height change of more than 200 pixels is reported as show or hide, together with the size of the
 * change.
 */
package com.cyvonex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListenerUtils {

    private Activity activity;

    /**
     * Baseline height of the visible frame, where 0 means no baseline yet. It is not reset on
     * removal, so a later registration compares against the last stored height.
     */
    private int lastDisplayHeight;

    private View decorView;

    private OnSoftKeyBoardChangeListener keyBoardListener;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 单例SoftKeyBoardListenerUtils
     */
    public static SoftKeyBoardListenerUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on first access, and class initialization makes that
     * creation thread-safe.
     */
    private static class InstanceHolder {
        private static final SoftKeyBoardListenerUtils INSTANCE = new SoftKeyBoardListenerUtils();
    }

    private SoftKeyBoardListenerUtils() {
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }


    private void registerLayoutListener(Activity activity){
        this.activity = activity;
        decorView = this.activity.getWindow().getDecorView();
        //注册布局变化监听
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //应用可以显示的区域
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int displayHight = r.height();

                System.out.println(displayHight + "");

                if (lastDisplayHeight == 0) {
                    lastDisplayHeight = displayHight;
                    return;
                }

                //高度未变化时不回调
                if (lastDisplayHeight == displayHight) {
                    return;
                }

                // Only changes above 200 pixels move the baseline. A drop from 1920 to 1100
                // reports show(820) and stores 1100. A change of 150 is ignored and the old
                // baseline is kept.
                if (lastDisplayHeight - displayHight > 200) {
                    if (keyBoardListener != null) {
                        keyBoardListener.keyBoardShow(lastDisplayHeight - displayHight);
                    }
                    lastDisplayHeight = displayHight;
                } else if (displayHight - lastDisplayHeight > 200) {
                    if (keyBoardListener != null) {
                        keyBoardListener.keyBoardHide(displayHight - lastDisplayHeight);
                    }
                    lastDisplayHeight = displayHight;
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Needs a prior registration, because decorView and layoutListener are set only in
     * registerLayoutListener.
     */
    private void unregisterLayoutListener(){
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        activity = null;
        decorView = null;
    }

    /**
     * 添加软键盘监听
     */

    public void addKeyBoardListener(Activity activity,OnSoftKeyBoardChangeListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
        SoftKeyBoardListenerUtils.getInstance().registerLayoutListener(activity);
    }

    /**
     * 移除软键盘监听
     */
    public void removeKeyBoardListener() {
        SoftKeyBoardListenerUtils.getInstance().unregisterLayoutListener();
        keyBoardListener = null;
    }
}
