/*
 * Base presenter that holds the attached view and collects RxJava subscriptions in one
 * CompositeSubscription, which is created on the first add. detachView clears those subscriptions
 * before nulling the view, so pending work stops reaching a detached view.
 */
package com.cyvonex.base.mvp;

import androidx.annotation.NonNull;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 虚类Presenter 的作用: 提供了 {@link BasePresenter} 的持有view引用,detach 等的实现
 * 和 subscription 的管理
 */
public abstract class AbstractPresenter<T extends BaseSuperView> implements BasePresenter<T> {

    protected T view;
    //与Presenter 的生命周期绑定.,当不使用的时候 我们需要将此对象全部释放
    protected CompositeSubscription subscriptions;

    @Override
    public void attachView(@NonNull T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        clearSubscriptions();
        view = null;
    }

    @Override
    public void start() {
    }

    /**
     * 添加 Subscription
     */
    public void addSubscription(Subscription observer) {
        if (observer == null) {
            return;
        }
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(observer);
    }

    /**
     * 对于Presenter 中的对象进行释放
     */
    public void clearSubscriptions() {
        if (this.subscriptions != null) {
            // clear unsubscribes and removes every entry but keeps the composite usable, so later
            // adds still work after a re-attach.
            this.subscriptions.clear();
        }
    }

}
