/*
 * Loads the shipping address list and sets a default address through ShopRpcApi, passing results
 * to the attached view. The activity must call setView before start or setDefaultAddr, because
 * both use the view at once to show a loading state. Each request's subscription goes into one
 * CompositeSubscription. detachView clears it and nulls the context and view, so the presenter
 * must not be called again after that.
 */
package com.cyvonex.operation.token.addr_list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.PlanWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.CommonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SetDefaultShippingAddressRequest;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TokenAddrListPresenterImpl implements TokenAddrListContract.TokenAddrListPresenter {

    private Context context;
    private TokenAddrListContract.TokenAddrListView view;
    private CompositeSubscription subscriptions;

    @Inject
    public TokenAddrListPresenterImpl(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void attachView(@NonNull TokenAddrListContract.TokenAddrListView view) {
        // Same as setView; the activity calls setView directly.
        setView(view);
    }

    @Override
    public void setDefaultAddr(long id) {
        view.showLoadingView();
        SetDefaultShippingAddressRequest request = new SetDefaultShippingAddressRequest();
        request.addressId = id;
        // Only the arrival of a reply counts as success; the PlanWrapper content is not read.
        Subscription subscription = ShopRpcApi.setDefaultShippingAddress(context, request)
                .subscribe(new Subscriber<PlanWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        // handleError reports whether it dealt with the error, and the view shows
                        // its own failure message only when it did not.
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            view.showSetDefaultAddrFailed();
                        }
                    }

                    @Override
                    public void onNext(PlanWrapper planWrapper) {
                        view.hideLoadingView();
                        view.showSetDefaultAddrSucceeded();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void start() {
        view.showLoadingView();
        CommonRequest request = new CommonRequest();
        // The request is sent as an empty CommonRequest with no fields set.
        Subscription subscription = ShopRpcApi.getShippingAddressList(context, request)
                .subscribe(new Subscriber<NodeList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        NetworkErrorHandler.handleError(context, e);
                        // Unlike in setDefaultAddr, the error view is shown whatever handleError
                        // returns.
                        view.showNetworkErrorView();
                    }

                    @Override
                    public void onNext(NodeList addrList) {
                        view.hideLoadingView();
                        view.showAddrs(addrList);
                    }
                });
        subscriptions.add(subscription);
    }

    public void setView(@NonNull TokenAddrListContract.TokenAddrListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Unsubscribes any request still in flight, so no callback reaches the view after the
        // activity is destroyed.
        subscriptions.clear();
        context = null;
        view = null;
    }
}
