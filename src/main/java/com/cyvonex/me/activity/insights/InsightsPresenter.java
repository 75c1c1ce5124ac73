/*
 * Loads the signed-in account's teacher behavior data and moves the view between loading, error
 * and data states. start calls loadInsightData, which sends the account token through MeGrpcApi
 * and handles the reply in an inline Subscriber registered with addSubscription. The view must be
 * attached before start, because the first step calls it directly.
 */
package com.cyvonex.me.activity.insights;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import javax.inject.Inject;

import rx.Subscriber;

public class InsightsPresenter extends AbstractPresenter<InsightsContract.View> implements InsightsContract.Presenter {


    private Context context;

    @Inject
    public InsightsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        loadInsightData();
    }

    @Override
    public void loadInsightData() {
        view.showLoadingView();
        // The request carries only the current account's token from AccountManagerImpl.
        TokenRequest tokenRequest=new TokenRequest();
        tokenRequest.token= AccountManagerImpl.getInstance(context).getToken();
        addSubscription(
                MeGrpcApi.getTeacherBehaviorData(context,tokenRequest)
                        .subscribe(new Subscriber(){

                            @Override
                            public void onNext(Object o) {
                                // Each emitted item is cast to TeacherBehaviorDataResponse, so the
                                // call must emit only that type.
                                showInsights((TeacherBehaviorDataResponse) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Hiding the loading view again after showInsights is harmless,
                                // and it also covers a stream that completes without emitting.
                                view.hideLoadingView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoadingView();
                                view.showNetworkErrorView();
                            }

                            public void showInsights(TeacherBehaviorDataResponse teacherBehaviorDataResponse) {
                                view.hideLoadingView();
                                // Clears an error view left by an earlier failed load, so a retry
                                // that succeeds shows only the data.
                                view.hideNetworkErrorView();
                                view.showInsightsData(teacherBehaviorDataResponse);
                            }
                        })
        );
    }
}
