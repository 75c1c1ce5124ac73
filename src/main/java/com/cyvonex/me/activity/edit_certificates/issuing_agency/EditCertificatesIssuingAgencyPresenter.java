/*
 * Loads the issuing-agency options over a gRPC call, sending the account token as firstValue and
 * the page type as secondValue. On success it hides the loading view and passes the items on only
 * when the array is non-null and non-empty. An empty or null list therefore leaves the screen
 * blank without an error view. On error it hides loading and shows the network error view unless
 * NetworkErrorHandler reports it handled the error. The subscription goes through addSubscription
 * so the base presenter holds it.
 */
package com.cyvonex.me.activity.edit_certificates.issuing_agency;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.backgroundinfo.grpc.StringListMessage;
import com.cyvonex.service.backgroundinfo.grpc.StringPairMessage;

import rx.Subscriber;

public class EditCertificatesIssuingAgencyPresenter extends AbstractPresenter<EditCertificatesIssuingAgencyContract.View> implements EditCertificatesIssuingAgencyContract.Presenter {

    private Context context;

    public EditCertificatesIssuingAgencyPresenter(Context context) {
         this.context = context;
    }

    @Override
    public void fetchChoseItemData(final String type) {
        // The loading view is shown before the request; both onError and showChoiceItems hide it.
        view.showLoadingView();
        StringPairMessage pairMessage = new StringPairMessage();
        pairMessage.firstValue = AccountManagerImpl.getInstance(context).getToken();
        pairMessage.secondValue = type;
        addSubscription(MeGrpcApi.getIssuingAgencys(context, pairMessage).subscribe(new Subscriber<StringListMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // handleError returning true means the error was already dealt with, so the
                // generic error view is skipped.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(StringListMessage stringListMessage) {
                showChoiceItems(stringListMessage);
            }

            public void showChoiceItems(StringListMessage stringListMessage) {
                view.hideLoadingView();
                if (stringListMessage.items != null && stringListMessage.items.length > 0) {
                    view.setChoiceItemData(stringListMessage.items);
                }
            }
        }));

    }
}
