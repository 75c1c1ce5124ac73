/*
 * Loading and network-error display callbacks that every view driven by an AbstractPresenter must
 * implement.
 */
package com.cyvonex.base.mvp;

public interface BaseSuperView {

    /**
     * 展示加载进度
     */
    void showLoadingView();

    /**
     * 隐藏加载进度条
     */
    void hideLoadingView();

    /**
     * 显示网络错误View
     */
    void showNetworkErrorView();

    /**
     * 隐藏网络错误view
     */
    void hideNetworkErrorView();
}
