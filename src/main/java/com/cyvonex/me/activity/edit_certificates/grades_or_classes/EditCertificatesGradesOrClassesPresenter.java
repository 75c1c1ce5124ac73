/*
 * Loads the option list for the grades-or-classes screen over gRPC and hands it to the view.
 * fetchChoseItemData shows the loading indicator and sends the account token together with the
 * requested type. On a reply it either passes a non-empty item list to setChoiceItemData or shows
 * the network error view.
 */
package com.cyvonex.me.activity.edit_certificates.grades_or_classes;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.backgroundinfo.grpc.StringListMessage;
import com.cyvonex.service.backgroundinfo.grpc.StringPairMessage;

import rx.Subscriber;

public class EditCertificatesGradesOrClassesPresenter extends AbstractPresenter<EditCertificatesGradesOrClassesContract.View> implements EditCertificatesGradesOrClassesContract.Presenter{

    private Context context;

    public EditCertificatesGradesOrClassesPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void fetchChoseItemData(String type) {
        view.showLoadingView();

        // firstValue carries the account token and secondValue the type, which the activity sends
        // as grades or classes.
        StringPairMessage stringPairMessage = new StringPairMessage();

        stringPairMessage.firstValue = AccountManagerImpl.getInstance(context).getToken();
        stringPairMessage.secondValue = type;

        addSubscription(MeGrpcApi.getCertificatedOptions(context, stringPairMessage).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // Errors that NetworkErrorHandler does not take fall back to the network error
                // view.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(Object response) {
                handleOptions((StringListMessage) response);
            }

            private void handleOptions(StringListMessage data) {
                view.hideLoadingView();
                // A null or empty list is treated like a failed call and also shows the network
                // error view.
                if (data.items != null && data.items.length > 0) {
                    view.setChoiceItemData(data.items);
                } else {
                    view.showNetworkErrorView();
                }
            }
        }));
    }
}
