package com.cyvonex.base.mvp;

/**
 * 此View是MVP模式 中的View层 ,此 泛型持有的是他的Presenter 的引用
 */
public interface BaseView<T> {

    /**
     * 设置Presenter 引用
     */
    void setPresenter(T presenter);

}
