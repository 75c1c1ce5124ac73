/*
 * Loads the signed-in user's certifications through MeGrpcApi.getCertificateV1 and drives the
 * attached view from the result. Each request shows a loading state, hides any earlier empty view
 * and sends the account token. On a response it either shows the empty view or hands the sections
 * to the view, then adds a help button when the response carries a title. On failure it shows a
 * network error instead.
 */
package com.cyvonex.me.activity.certifications;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

@PerActivity
public class CertificationsPresenter extends AbstractPresenter<CertificationsContract.View> implements CertificationsContract.Presenter{

    private Context context;

    @Inject
    public CertificationsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestCertificationsInfo() {
        view.showLoadingView();
        // Clears any empty state left by a previous load, since handleResponse only shows the
        // empty view and never hides it.
        view.hideEmptyView();
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = AccountManagerImpl.getInstance(context).getToken();
        Subscription subscription = MeGrpcApi.getCertificateV1(context, tokenRequest).subscribe(new Subscriber<TemplateListMessage>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                view.showNetworkErrorView();
            }

            @Override
            public void onNext(TemplateListMessage templateListMessage) {
                handleResponse(templateListMessage);
            }

            private void handleResponse(TemplateListMessage  templateListMessage) {
                view.hideLoadingView();
                // A null items array and a zero-length one are both treated as having no
                // certifications.
                if (templateListMessage.items == null || templateListMessage.items.length == 0) {
                    view.showEmptyView();
                } else {
                    view.showCertifications(templateListMessage.items);
                }
                if (!TextUtils.isEmpty(templateListMessage.title)) {
                    view.displayRightButton(templateListMessage.title);
                }
            }
        });
        addSubscription(subscription);
    }
}
