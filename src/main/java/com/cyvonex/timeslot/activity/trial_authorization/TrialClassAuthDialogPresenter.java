/*
 * Sends the authorization choice to the server as a Settings2 request and drives the view through
 * its loading, result and error states. Each request's subscription is kept in a
 * CompositeSubscription. detachView clears those subscriptions before it nulls the view and the
 * context. This keeps a late response from reaching the nulled references.
 */
package com.cyvonex.timeslot.activity.trial_authorization;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.classroom.ItemHolder;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano.Settings2;
import com.cyvonex.timeslot.network.TimeSlotNetwork;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TrialClassAuthDialogPresenter implements TrialClassAuthDialogContract.Presenter {

    private TrialClassAuthDialogContract.View view;

    private CompositeSubscription subscriptions;

    private Context context;


    public TrialClassAuthDialogPresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }


    @Override
    public void attachView(@NonNull TrialClassAuthDialogContract.View view) {
        setView(view);
    }

    public void setView(@NonNull TrialClassAuthDialogContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Must run before view and context are nulled, or a pending response could call into null.
        subscriptions.clear();
        view = null;
        context = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void setAuthorization(final boolean enabled) {
        // The success path and the error path both hide this again.
        view.showLoadingView();
        // The locale field carries the account token, and version and limit are sent as 0.
        Settings2 settings2 = new Settings2();
        settings2.locale = AccountManagerImpl.getInstance(context).getToken();
        settings2.version = 0;
        settings2.enabled = enabled;
        settings2.limit = 0;
        Subscription s = TimeSlotNetwork.savePreferences(context, settings2).subscribe(new Subscriber<ItemHolder>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // The shared handler deals with the error first; the view then closes itself.
                NetworkErrorHandler.handleError(context, e);
                view.showNetworkErrorView();
            }

            // The result is handled here and not in onCompleted, which does nothing, so each
            // emitted item triggers a hide and a showAuthorization call.
            @Override
            public void onNext(ItemHolder itemHolder) {
                handleItem(itemHolder);
            }

            private void handleItem(ItemHolder itemHolder) {
                view.hideLoadingView();
                view.showAuthorization(enabled);
            }
        });

        subscriptions.add(s);
    }
}
