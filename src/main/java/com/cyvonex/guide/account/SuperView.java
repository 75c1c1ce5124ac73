/*
 * Declares the view-animation calls the account fragments offer on top of BaseSuperView.
 * SuperAnimFragment implements them. The center calls take a start delay, and cancelAnim stops the
 * cached animations.
 */
package com.cyvonex.guide.account;

import android.view.View;

import com.cyvonex.base.mvp.BaseSuperView;

public interface SuperView extends BaseSuperView {
    void startTopAlphaShowAnim(View view);

    void startTopAlphaHideAnim(View view);

    /**
     * In SuperAnimFragment, showORHide true moves currentView in from lastView's screen Y, and
     * false moves it out toward that Y.
     */
    void startTitleAnim(View lastView, final View currentView, boolean showORHide);

    void startBottomTranslateInAnim(View view);

    void startBottomTranslateOutAnim(View view);

    void startCenterTranslateInAnim(View view, long duration);

    void startCenterTranslateOutAnim(View view, long duration);

    void cancelAnim();
}
