/*
 * Fetches announcement categories with an empty request each time start is called and passes any
 * non-empty result to the attached view. The loading view is shown first and hidden on completion.
 */
package com.cyvonex.message.activity.announcement;

import android.content.Context;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.message.remote.MessageRemote;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContainerRecord;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.DetailedRecord;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;

import javax.inject.Inject;

import rx.Subscriber;

public class AnnouncementsPresenter extends AbstractPresenter<AnnouncementsContract.View>
        implements AnnouncementsContract.Presenter{

    private Context context;

    @Inject
    public AnnouncementsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        loadAnnouncements();
    }

    private void loadAnnouncements() {

        view.showLoadingView();

        EmptyRequest request = new EmptyRequest();
        // The subscriber is raw, so onNext receives Object and casts it; a response of another
        // type would throw ClassCastException.
        this.addSubscription(MessageRemote.getMessagesCategory(this.context, request).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                // The error view is shown only when NetworkErrorHandler reports that it didn't
                // handle the error itself.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(Object o) {

                handleRecord((ContainerRecord) o);
            }

            public void handleRecord(ContainerRecord response) {
                renderAnnouncements(response);
            }
        }));
    }

    private void renderAnnouncements(ContainerRecord response) {

        DetailedRecord[] function = response.items;
        // A null or empty item array leaves the view untouched, so a previously shown list stays
        // on screen.
        if (function != null && function.length > 0){
            view.showAnnouncementList(function);
        }
    }
}
