/*
 * Presenter that requests the message-system bundle with the signed-in account's token and
 * forwards the outcome to the attached view. It passes each emitted bundle to
 * onGetMessageSystemSuccess and an error to onGetMessageSystemError. Completion does nothing.
 */
package com.cyvonex.message.fragment.message;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.message.remote.MessageRemote;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class MessagePresenter extends AbstractPresenter<MessageContract.View> implements MessageContract.Presenter {

    private Context context;

    @Inject
    public MessagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getMessageSystem() {
        // The request type is GetMyMediaFilesRequest, and only its token field is set.
        GetMyMediaFilesRequest request = new GetMyMediaFilesRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        // The subscription goes to addSubscription, which keeps it together with the presenter's
        // other subscriptions.
        addSubscription(MessageRemote.getMessageSystemV2(context, request).subscribe(new Subscriber<TemplateBundle>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onGetMessageSystemError();
            }

            @Override
            public void onNext(TemplateBundle bundle) {
                onSuccess(bundle);
            }

            public void onSuccess(TemplateBundle bundle) {
                view.onGetMessageSystemSuccess(bundle);
            }
        }));
    }
}
