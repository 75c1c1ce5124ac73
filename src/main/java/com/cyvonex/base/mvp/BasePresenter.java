package com.cyvonex.base.mvp;

import androidx.annotation.NonNull;

/**
 * 遵守MVP设计模式,进行仿造
 * 此为:作为View 与Model的桥梁,他可以持有view层的强引用 并控制view层的各种行为
 */


public interface BasePresenter<T extends BaseSuperView> {

    /**
     * 绑定对应presenter 的View 的引用 .
     */
    void attachView(@NonNull T view);

    /**
     * 当不在使用的时候.就需要调用
     */
    void detachView();

    /**
     * 启动 presenter
     */
    void start();
}
