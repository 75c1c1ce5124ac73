/*
 * Loads and saves the setting through two MeGrpcApi calls and reports back to the attached view.
 * Each request shows the loading view and subscribes to the API observable. On a result or an
 * error it hides loading and calls the matching view method. All subscriptions go into one
 * CompositeSubscription so detachView can drop them. attachView must run before either request,
 * because both use view immediately.
 */
package com.cyvonex.me.activity.trial_authorization;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.classroom.ItemHolder;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano.Settings2;
import com.cyvonex.service.amidala.protobuf.mobile.session.tagging.TaggedItem;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TrialClassAuthSwitchPresenter implements TrialClassAuthSwitchContract.Presenter {

    /**
     * Holds every open request; cleared in detachView.
     */
    private CompositeSubscription subscriptions;
    private TrialClassAuthSwitchContract.View view;
    /**
     * Used for the account token, the API calls and tracking; set to null by detachView.
     */
    private Context context;

    @Override
    public void attachView(@NonNull TrialClassAuthSwitchContract.View view) {
        setView(view);
    }

    @Override
    public void start() {

    }

    public TrialClassAuthSwitchPresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getTrialAuthorizationInfo() {
        view.showLoadingView();
        TokenRequest tokenRequest = new TokenRequest();
        // The current account token identifies whose setting is loaded.
        tokenRequest.token = AccountManagerImpl.getInstance(context).getToken();
        Subscription subscription = MeGrpcApi.trialRebookSettingPage(context, tokenRequest)
                .subscribe(new Subscriber<TaggedItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden first, the error goes to the shared handler, and then
                        // the view switches to its error layout.
                        view.hideLoadingView();
                        NetworkErrorHandler.handleError(context, e);
                        view.showNetworkErrorView();
                    }

                    @Override
                    public void onNext(TaggedItem taggedItem) {
                        handleInfo(taggedItem);
                    }

                    public void handleInfo(TaggedItem taggedItem) {
                        view.hideLoadingView();
                        view.showTrialAuthorizationInfo(taggedItem);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void setTrialAuthorizationSwitch(final boolean isOpen) {
        view.showLoadingView();
        // The request carries the account token, the new enabled state, a version of 0 and a limit
        // of 1.
        Settings2 settings = new Settings2();
        settings.locale = AccountManagerImpl.getInstance(context).getToken();
        settings.version = 0;
        settings.enabled = isOpen;
        settings.limit = 1;
        Subscription subscription = MeGrpcApi.savePreferences(context, settings)
                .subscribe(new Subscriber<ItemHolder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        NetworkErrorHandler.handleError(context, e);
                        view.showNetworkErrorView();

                        // A failure is tracked under the same event name as a success, with result
                        // code 3.
                        PageEventTracker.logPageClickResult(
                                context,
                                "trial_swap_student_set_page_switch_click",
                                isOpen ? "close" : "open",
                                3);
                    }

                    @Override
                    public void onNext(ItemHolder item) {
                        handleResult(item);
                    }

                    public void handleResult(ItemHolder item) {
                        view.hideLoadingView();
                        // The server's label becomes the message the view shows as a toast.
                        view.showTrialAuthorizationSwitchSuccess(isOpen, item.label);

                        // Success is tracked with result code 1 when the switch was turned on and
                        // 2 when it was turned off.
                        PageEventTracker.logPageClickResult(
                                context,
                                "trial_swap_student_set_page_switch_click",
                                isOpen ? "close" : "open",
                                isOpen ? 1 : 2);
                    }
                });

        subscriptions.add(subscription);
    }

    public void setView(@NonNull TrialClassAuthSwitchContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear unsubscribes the current requests and leaves the composite open for new ones,
        // unlike unsubscribe.
        subscriptions.clear();
        view = null;
        this.context = null;
    }
}
