/*
 * Loads the payment sub-head for one settlement date and type and pushes the result into the
 * attached view. getPaymentSubHead shows loading, logs an event, builds the request with the
 * account token and subscribes to PaymentApi. A response goes through handleResponse to
 * initTitleData and initTabViewData, while an error ends loading and may show the error view. The
 * view field comes from the base presenter and is checked for null in the callbacks, so a result
 * that arrives with no view attached is dropped.
 */
package com.cyvonex.payment.payment_detail;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.payment.PaymentApi;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentSubHeadRequest;
import com.cyvonex.service.amidala.protobuf.models.content.Record;
import com.cyvonex.service.amidala.protobuf.models.content.ReportRequest;
import me.lanvitia.lib.tracker.payment.PaymentEventReporter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

@PerActivity
public class PaymentDetailPresenter extends AbstractPresenter<PaymentDetailContract.View> implements PaymentDetailContract.Presenter {

    private Context context;

    @Inject
    public PaymentDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getPaymentSubHead(String settlementDate, String paymentType) {
        // Loading is shown before the request, and hideLoadingView runs on a response or an error.
        view.showLoadingView();
        PaymentEventReporter.reportPaymentPageViewStr(context,"payment_custom_data:PaymentDetailPresenter(39):"+settlementDate+paymentType);

        PaymentSubHeadRequest request = new PaymentSubHeadRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // A null date or type is sent as an empty string rather than null.
        request.settlement = settlementDate == null ? "" : settlementDate;
        request.type = paymentType == null ? "" : paymentType;

        Subscription subscription = PaymentApi.getPaymentSubHead(context, request).subscribe(new Subscriber<SessionPacket>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Loading is ended first, and the error view is shown only when
                // NetworkErrorHandler reports it did not handle the error itself.
                if (view != null) {
                    view.hideLoadingView();
                }
                if(!NetworkErrorHandler.handleError(context,e)) {
                    if (view != null) {
                        view.showNetworkErrorView();
                    }
                }
            }

            @Override
            public void onNext(SessionPacket paymentSubHead) {
                handleResponse(paymentSubHead);
            }

            //处理网络返回数据
            public void handleResponse(SessionPacket headResponse) {
                // The title is shown whenever info is present, even if the record list then turns
                // out empty. A missing info, or a null or empty list, ends in the error view.
                if (view == null) {
                    return;
                }
                view.hideLoadingView();
                ReportRequest reportRequestInfo = headResponse.info;
                if (reportRequestInfo != null) {
                    view.initTitleData(reportRequestInfo);
                    Record[] items = headResponse.items;
                    if (items != null && items.length > 0) {
                        view.initTabViewData(items);

                    }else {
                        view.showNetworkErrorView();
                    }
                } else {
                    view.showNetworkErrorView();
                }
            }
        });
        // Registers the subscription with the base presenter so it is tracked with the presenter's
        // other subscriptions.
        addSubscription(subscription);
    }
}
