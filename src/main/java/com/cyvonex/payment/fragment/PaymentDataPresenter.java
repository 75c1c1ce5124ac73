/*
 * Requests one page of payment sub-data from PaymentApi and delivers the result to the attached
 * fragment view. getPaymentSubData logs a page-view event, builds the request with the account
 * token, subscribes, and keeps the subscription with the presenter. Results and errors are passed
 * on only while a view is attached.
 */
package com.cyvonex.payment.fragment;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.payment.PaymentApi;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubDataRequest;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.payment.PaymentEventReporter;
import rx.Subscriber;

/**
 * 薪资详情 课程卡片 查询数据
 */
@PerActivity
public class PaymentDataPresenter extends AbstractPresenter<PaymentDataContract.View> implements PaymentDataContract.Presenter {
    private Context context;

    @Inject
    public PaymentDataPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getPaymentSubData(final boolean isNeedFetchHead, String paymentSettlement, String serviceName, int pageNo) {
        PaymentEventReporter.reportPaymentPageViewStr(context, "payment_custom_data:PaymentDataPresenter(35):" +paymentSettlement+serviceName);
        PaymentSubDataRequest request = new PaymentSubDataRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // A null settlement or service name is sent as an empty string rather than leaving the
        // request field null.
        request.paymentSettlement = paymentSettlement == null ? "" :paymentSettlement;
        request.serviceName = serviceName == null ? "" :serviceName;
        request.pageNo = pageNo;
        this.addSubscription(PaymentApi.getPaymentSubData(context, request).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // When NetworkErrorHandler reports the error as not handled, the fragment shows
                // its retry screen.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    if (view != null) {
                        view.showNetworkErrorView();
                    }
                }
            }

            @Override
            public void onNext(Object data) {
                // The result is cast to SessionRequest, so any other type fails here with
                // ClassCastException.
                handleSubData((SessionRequest) data);
            }

            public void handleSubData(SessionRequest data) {
                if (view != null) {
                    view.hideLoadingView();
                    view.setPaymentSubData(data);
                    // isNeedFetchHead is the value captured when the request was made, not the
                    // fragment's current flag.
                    if (isNeedFetchHead) { // 第一次加载时需要读取head 数据
                        view.fetchHeaderData();
                    }
                }
            }

        }));
    }
}
