/*
 * Drives the application status screen by making three kinds of GuideService call and sending the
 * results to the attached view. start loads the audit status behind the loading view, then the
 * unread-announcement flag. refreshStatus repeats both without showing the loading view first.
 * setStatusRegular sends the account token and opens the main screen on success. Each subscription
 * goes to addSubscription, and every callback writes to the shared view field, so a view must be
 * attached before these methods run.
 */
package com.cyvonex.guide.status;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.guide.tracker.TrackedEvents;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.Envelope;
import com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection;
import com.cyvonex.service.amidala.protobuf.mobile.request.TextMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.session.SessionRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.session.TokenRequest;
import com.cyvonex.utils.DeviceInfoUtils;

import javax.inject.Inject;

import rx.Subscriber;

public class ApplicationStatusPresenter extends AbstractPresenter<ApplicationStatusContact.View> implements ApplicationStatusContact.Presenter {
    private final Context context;

    @Inject
    public ApplicationStatusPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        loadStatus(false);
        loadAnnouncements();
    }

    @Override
    public void refreshStatus() {
        loadStatus(true);
        loadAnnouncements();
    }

    @Override
    public void checkAnnouncementStatus() {
        loadAnnouncements();
    }

    private void loadStatus(boolean refresh) {
        // Only the first load shows the loading view; handleStatus still hides it on every result.
        if (!refresh) {
            view.showLoadingView();
        }
        SessionRequest sessionRequest = new SessionRequest();
        // The request carries the stored account token and the app version.
        sessionRequest.token = AccountManagerImpl.getInstance(context).getToken();
        sessionRequest.appVersion = DeviceInfoUtils.getAppVersion();
        addSubscription(GuideService.auditStatus(context, sessionRequest).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The cast expects auditStatus to emit a TeacherSelection; any other type throws
                // here.
                handleStatus((TeacherSelection) o);
            }

            @Override
            public void onError(Throwable throwable) {
                // A false return means handleError did not deal with the error, and only then is
                // the network error view shown.
                if (!NetworkErrorHandler.handleError(context, throwable)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onCompleted() {
            }

            // Hiding the error view as well means a successful retry after a failure clears the
            // error screen.
            public void handleStatus(TeacherSelection teacherSelection) {
                view.hideLoadingView();
                view.hideNetworkErrorView();
                view.handleStatusData(teacherSelection);
            }
        }));

    }

    @Override
    public void setStatusRegular() {
        view.showLoadingView();
        TokenRequest tokenRequest = new TokenRequest();
        // The session token goes into the code field of the request.
        tokenRequest.code = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(GuideService.toRegular(context, tokenRequest).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleRegularStatus((TextMessage) o);
            }

            @Override
            public void onError(Throwable throwable) {
                // Unlike loadStatus, a failure here shows no error view and ignores what
                // handleError returns.
                view.hideLoadingView();
                NetworkErrorHandler.handleError(context, throwable);
            }

            @Override
            public void onCompleted() {

            }

            public void handleRegularStatus(TextMessage textMessage) {
                view.hideLoadingView();
                // A successful call moves to the main screen. The response text is not read.
                view.startMainActivity();
            }
        }));
    }

    private void loadAnnouncements() {
        EmptyRequest announcementRequest = new EmptyRequest();
        addSubscription(GuideService.getUnReadMessagesNum(context, announcementRequest).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleAnnouncements((Envelope) o);
            }

            // Errors are dropped, so showAnnouncementsNew is not called and the view keeps its
            // last announcement state.
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCompleted() {
            }

            public void handleAnnouncements(Envelope envelope) {
                // Only the text "1" counts as new. "2", any other text and a null text all pass
                // false, since TextUtils.equals accepts null.
                view.showAnnouncementsNew(TextUtils.equals((envelope.text), TrackedEvents.ANNOUNCEMENT_NEW_MESSAGE));
            }
        }));
    }
}
