/*
 * Loads the task list for the view. getTaskList shows the loading view, sends the account token
 * through CourseRequests.taskListDetail and registers the subscription with addSubscription. A
 * response with at least one Group goes to showTaskList, and anything else goes to showEmptyList.
 * On an error it hides the loading view, then shows the network error view unless
 * NetworkErrorHandler handles the error.
 */
package com.cyvonex.course.tasks.task;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken;
import com.cyvonex.service.amidala.protobuf.mobile.api.rpc.session.envelope.Envelope;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class TaskPresenter extends AbstractPresenter<TaskContract.View> implements TaskContract.Presenter {
    private Context context;

    @Inject
    public TaskPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getTaskList() {
        // Needs an attached view; the activity calls attachView in onCreate, before onResume
        // triggers this load.
        view.showLoadingView();

        AuthToken authToken = new AuthToken();
        authToken.token = AccountManagerImpl.getInstance(context).getToken();

        addSubscription(CourseRequests.taskListDetail(context, authToken).subscribe(new Subscriber<Envelope>() {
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
            public void onNext(Envelope envelope) {
                handleTaskResponse(envelope);
            }

            private void handleTaskResponse(Envelope envelope) {
                // Clears any error view left over from an earlier failed load.
                view.hideNetworkErrorView();
                view.hideLoadingView();

                // Each level is null-checked, so a missing body, missing groups or zero groups all
                // lead to the empty state.
                if (envelope.body != null && envelope.body.groups != null && envelope.body.groups.length > 0) {
                    view.showTaskList(envelope.body.groups);
                } else {
                    view.showEmptyList();
                }
            }
        }));
    }
}
