/*
 * Fetches the reason list for the view. getReasonForNoShowData shows the loading view, sends a
 * TokenRequest holding the account token through CourseRequests.getTeacherClassStatusReasonList,
 * and registers the subscription. Each emitted ResourceBundle hides the loading view and passes
 * its items unchanged to the view, which chooses between the list and the empty state. On an error
 * it hides the loading view and shows the network error view only when NetworkErrorHandler returns
 * false.
 */
package com.cyvonex.course.tasks.tns;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceBundle;

import javax.inject.Inject;

import rx.Subscriber;

public class ReasonForNoShowListPresenter extends AbstractPresenter<ReasonForNoShowListContract.View>
        implements ReasonForNoShowListContract.Presenter {

    private final Context context;

    @Inject
    public ReasonForNoShowListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getReasonForNoShowData() {
        // Needs an attached view; the activity attaches in onCreate, before onResume triggers this
        // call.
        view.showLoadingView();
        TokenRequest request = new TokenRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();

        addSubscription(CourseRequests.getTeacherClassStatusReasonList(context, request).subscribe(new Subscriber<ResourceBundle>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(ResourceBundle resourceBundle) {
                handleReasonData(resourceBundle);
            }

            private void handleReasonData(ResourceBundle resourceBundle) {
                view.hideLoadingView();
                // Unlike TaskPresenter, this does not check for empty data; the activity handles
                // null or empty items itself.
                view.showReasonForNoShowData(resourceBundle.items);
            }
        }));
    }
}
