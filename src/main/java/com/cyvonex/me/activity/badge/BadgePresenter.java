/*
 * Loads the badge page for the signed-in user. start puts the view into a loading state, sends a
 * TokenRequest carrying the account token through MeGrpcApi.getMyBadgePage, and registers the
 * subscription with addSubscription. A delivered UnitInfo goes to showBadgeInfo. A null result, or
 * an error that handleGrpcException returns false for, shows the network error view.
 */
package com.cyvonex.me.activity.badge;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.request.session.TokenRequest;
import com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo;

import javax.inject.Inject;

import rx.Subscriber;

public class BadgePresenter extends AbstractPresenter<BadgeContract.View> implements BadgeContract.Presenter{
    /**
     * Used to read the account token and for the gRPC call and its error handling.
     */
    private Context context;
    @Inject
    public BadgePresenter(Context context){
        this.context = context;
    }

    @Override
    public void start() {
        view.showLoadingView();
        view.hideNetworkErrorView();

        TokenRequest request = new TokenRequest();
        request.code = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(MeGrpcApi.getMyBadgePage(context, request).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onBadgeLoaded((UnitInfo) o);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // The error view is shown only when handleGrpcException returns false.
                if (!NetworkErrorHandler.handleGrpcException(context, e)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onCompleted() {

            }


            // The loading view is hidden on both paths, and a null payload is treated as a
            // failure.
            public void onBadgeLoaded(UnitInfo info) {
                view.hideLoadingView();
                if (info == null) {
                    view.showNetworkErrorView();
                } else {
                    view.showBadgeInfo(info);
                }
            }
        }));
    }
}
