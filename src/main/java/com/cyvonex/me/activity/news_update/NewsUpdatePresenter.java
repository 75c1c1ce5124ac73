/*
 * Loads and saves the daily-update reminder settings over the gRPC API and reports the results to
 * the attached view. Each request builds a message carrying the account token, subscribes a
 * Subscriber and registers the subscription through addSubscription. A result goes to the view's
 * success callback. An error goes to the view's failure callback only when
 * NetworkErrorHandler.handleError returns false for it. A save also logs a tracking event that
 * records whether the switch was turned on or off.
 */
package com.cyvonex.me.activity.news_update;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.auth.GetMyMediaFilesRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile3;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.page2.PageEventTracker;
import rx.Subscriber;

@PerActivity
public class NewsUpdatePresenter extends AbstractPresenter<NewsUpdateContact.View> implements NewsUpdateContact.Presenter {
    private Context context;

    @Inject
    public NewsUpdatePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void queryNewsUpdateInfo() {
        // The query sends the account token together with the teacher time zone.
        GetMyMediaFilesRequest request = new GetMyMediaFilesRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();
        request.timeZone = AccountManagerImpl.getInstance(context).getTeacherTimeZone();
        Subscriber<ChatMessage> subscriber = new Subscriber<ChatMessage>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors that handleError reports as handled get no failure callback, so the view
                // only hears about errors left unhandled.
                if (!NetworkErrorHandler.handleError(context, throwable)) {
                    view.onQueryNewsUpdateInfoFailure();
                }
            }

            @Override
            public void onNext(ChatMessage chatMessage) {
                handleQueryResult(chatMessage);
            }

            private void handleQueryResult(ChatMessage chatMessage) {
                view.onQueryNewsUpdateInfo(chatMessage);
            }
        };
        addSubscription(MeGrpcApi.getRecordTeacherRemindCycle(context, request).subscribe(subscriber));
    }

    @Override
    public void saveNewsUpdateInfo(final String switchStatus, String updateTime, String[] repeatDays) {
        Profile3 profile = new Profile3();
        profile.token = AccountManagerImpl.getInstance(context).getToken();
        profile.switchStatus = switchStatus;
        profile.updateTime = updateTime;
        profile.repeatDays = repeatDays;

        Subscriber<ResultMessage> subscriber = new Subscriber<ResultMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (!NetworkErrorHandler.handleError(context, throwable)) {
                    view.onSaveNewsUpdateInfoFailure();
                }
            }

            @Override
            public void onNext(ResultMessage resultMessage) {
                handleSaveResult(resultMessage);
            }

            private void handleSaveResult(ResultMessage resultMessage) {
                // "1" means the switch is on, matching the encoding the activity sends.
                if(switchStatus.equals("1")) {

                    PageEventTracker.logAppClickContent(context, "daily_update", "switch", "switch_status_open");

                } else {

                    PageEventTracker.logAppClickContent(context, "daily_update", "switch", "switch_status_close");

                }

                // The view is told of success only after the tracking event has been logged.
                view.onSaveNewsUpdateInfo();
            }
        };
        addSubscription(MeGrpcApi.updateRecordTeacherRemindCycle(context, profile).subscribe(subscriber));
    }
}
