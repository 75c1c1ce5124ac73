/*
 * Loads token orders page by page from ShopRpcApi, 20 per request, and pushes the results to the
 * attached view. start() fetches the current page as the initial list, and loadMoreOrders()
 * fetches the next one. Both share three fields: pageIndex advances after each non-empty page,
 * loading lets one request run at a time, and hasMore stops paging after an empty response.
 * Subscriptions are collected so detachView() can cancel them, and setView() or attachView() must
 * run before either load method because both call the view immediately.
 */
package com.cyvonex.operation.token.orders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.GoodsListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LabelList;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TokenOrdersPresenterImpl implements TokenOrdersContract.TokenOrdersPresenter {

    private Context context;
    private TokenOrdersContract.TokenOrdersView view;
    private int pageIndex;
    private CompositeSubscription subscriptions;
    private boolean loading;
    private boolean silentLoad;
    private boolean hasMore;

    @Override
    public void attachView(@NonNull TokenOrdersContract.TokenOrdersView view) {
        setView(view);
    }

    @Inject
    public TokenOrdersPresenterImpl(Context context){
        this.context = context;
        // Paging is one-based, so the first request asks for page 1.
        pageIndex = 1;
        hasMore = true;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Skips the request while any load, initial or paging, is still in flight.
        if(loading){
            return;
        }
        view.showLoadingView();
        loading = true;
        GoodsListRequest param = new GoodsListRequest();
        param.page = pageIndex;
        param.pageSize = 20;
        Subscription subscription = ShopRpcApi.getTokenOrders(context,param).subscribe(new Subscriber<LabelList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                loading = false;
                NetworkErrorHandler.handleError(context,e);
                view.showNetworkErrorView();

            }

            @Override
            public void onNext(LabelList labelList) {
                handleResult(labelList);
            }

            private void handleResult(LabelList labelList){
                view.hideLoadingView();
                loading = false;
                // Besides showing the empty view, this turns hasMore false, so every later
                // loadMoreOrders call returns at once.
                if (labelList.groups == null || labelList.groups.length == 0) {
                    // 第一页没有数据
                    view.showNoneOrders();
                    hasMore = false;
                } else {
                    pageIndex++;
                    view.showInitOrders(labelList);
                }
            }
        });
        subscriptions.add(subscription);
    }


    @Override
    public void loadMoreOrders(boolean silentLoad) {
        // Stored before the guards below. The error callback of a request already in flight
        // therefore reads the flag from the latest call, not from the call that started that
        // request.
        this.silentLoad = silentLoad;

        if (!hasMore){
            return;
        }

        if (!this.silentLoad){
            view.showLoadingView();
        }

        if(loading){
            return;
        }
        loading = true;
        GoodsListRequest param = new GoodsListRequest();
        param.page = pageIndex;
        param.pageSize = 20;
        Subscription subscription = ShopRpcApi.getTokenOrders(context,param).subscribe(new Subscriber<LabelList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                loading = false;
                // Silent loads fail quietly; the short-circuit means handleError is not even
                // called for them. A visible load shows the failure message only when handleError
                // returns false.
                if (TokenOrdersPresenterImpl.this.silentLoad || NetworkErrorHandler.handleError(context,e)){

                }else {
                    view.showLoadMoreFailed();
                }
            }

            @Override
            public void onNext(LabelList labelList) {
                handleMoreResult(labelList);
            }

            private void handleMoreResult(LabelList labelList){
                view.hideLoadingView();
                loading = false;
                // An empty page marks the end of the list, and later loadMoreOrders calls return
                // at the hasMore check.
                if (labelList.groups == null || labelList.groups.length == 0){
                    view.showNoMoreOrders();
                    hasMore = false;
                }else {
                    pageIndex++;
                    view.showMoreOrders(labelList);
                }
            }
        });
        subscriptions.add(subscription);
    }

    public void setView(@NonNull TokenOrdersContract.TokenOrdersView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear() unsubscribes pending requests but keeps the composite usable. Resetting loading
        // means a view attached later is not blocked by a request that will never deliver.
        subscriptions.clear();
        loading = false;
        this.view = null;
    }
}
