/*
 * Supplies the account page's data to the view. start shows a copy cached on disk under the
 * teacher id, then requests fresh data over the network and caches and shows the result. A
 * requesting flag drops overlapping requests, and hasCache decides whether a failure shows the
 * full error page or only a toast. Host status for the meetup row is fetched separately, and the
 * view is called with null when that fetch fails.
 */
package com.cyvonex.me.fragment.account;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.me.activity.meetup.repo.MeetupDataSource;
import com.cyvonex.me.activity.meetup.repo.MeetupRepository;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.runtime.dagger.PerFragment;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

import java.io.IOException;

import javax.inject.Inject;

import rx.Subscriber;

@PerFragment
public class AccountPresenter extends AbstractPresenter<AccountContract.View> implements AccountContract.Presenter {

    /**
     * Stays true while an account request is in flight and is cleared in both onError and onNext.
     */
    private boolean requesting = false;
    /**
     * Becomes true once cached or fresh account data has been shown.
     */
    private boolean hasCache;
    private MeetupDataSource meetupDataSource;

    @Inject
    public AccountPresenter(Context context) {
        this.context = context;
        this.meetupDataSource = new MeetupRepository();
    }

    private Context context;

    private void loadCachedAccount() {
        try {
            DiskCache diskCache = DiskCache.getInstance(context);
            // The key is "getMyAccount" followed by the teacher id. A missing entry leaves
            // hasCache unchanged, and a parse failure sets it to false.
            byte[] accountBytes = diskCache.getBytes("getMyAccount" + AccountManagerImpl.getInstance(context).getTeacherId());
            if (accountBytes != null) {
                showAccount(TemplateBundle.parseFrom(accountBytes));
                hasCache = true;
            }
        } catch (IOException e) {
            hasCache = false;
        }
    }

    @Override
    public void start() {
        super.start();
        loadCachedAccount();
        // The cache is shown first so the page fills before the network answers.
        requestAccount();
    }

    private void requestAccount() {
        final String teacherToken = AccountManagerImpl.getInstance(context)
                .getToken();
        // Without a token no request is made and the loading state is left unchanged.
        if (TextUtils.isEmpty(teacherToken)) return;
        // Calls made while a request is in flight are ignored, for example start and
        // refreshAccountData arriving together.
        if (requesting) return;
        requesting = true;
        view.showLoadingView();
        TokenRequest request = new TokenRequest();
        request.token = teacherToken;
        addSubscription(MeGrpcApi.getMyAccount(context, request)
                .subscribe(new Subscriber<TemplateBundle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        requesting = false;
                        // When the shared handler reports that it dealt with the error, nothing
                        // more is shown.
                        if (NetworkErrorHandler.handleError(context, e)) return;
                        // without cached data there is nothing to show, so show the error page
                        if (!hasCache) {
                            view.showNetworkErrorView();
                        } else {
                            NetworkErrorHandler.handleErrorWithToast(context, e);
                        }
                    }

                    @Override
                    public void onNext(TemplateBundle result) {
                        onAccountLoaded(result);
                    }

                    private void onAccountLoaded(TemplateBundle result) {
                        view.hideNetworkErrorView();
                        view.hideLoadingView();
                        // Fresh data is written to the cache before it is shown, so the next start
                        // displays it straight away.
                        requesting = false;
                        DiskCache diskCache = DiskCache.getInstance(context);
                        diskCache.putProto(
                                "getMyAccount" + AccountManagerImpl.getInstance(context).getTeacherId(), result);
                        showAccount(result);
                        hasCache = true;
                    }
                }));
    }

    @Override
    public void refreshAccountData() {
        requestAccount();
        loadHostStatus();
    }

    public void loadHostStatus() {
        // Both success and error call the view, so the meetup row appears even when the lookup
        // fails, using the default values.
        meetupDataSource.hostStatus()
                .subscribe(new EmptyResponseSubscriber<HostStatus>(context) {
                    @Override
                    protected void onRemoteData(HostStatus hostStatus) {
                        super.onRemoteData(hostStatus);
                        view.setBottomFunctionsWithHostStatus(hostStatus);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        super.handleError(e);
                        view.setBottomFunctionsWithHostStatus(null);
                    }
                });
    }

    public void showAccount(TemplateBundle response) {
        // A section that is null or empty is skipped, so the content shown earlier stays on
        // screen.
        if (response.teacher != null) {
            view.setPersonalInformation(response.teacher);
        }
        if (response.templates != null && response.templates.length > 0) {
            view.setCentreFunctions(response.templates);
        }
        if (response.cards != null && response.cards.length > 0) {
            view.setBottomFunctions(response.cards);
        }
        // The footer is always passed, even when null, which lets the view hide the daily-reward
        // area.
        view.setTopSignInStatus(response.footer);
    }
}
