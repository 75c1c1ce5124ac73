/*
 * Loads the cancel reasons when the presenter starts and hands them to the view. start sends one
 * request carrying the account token while the loader shows. The result either fills the reason
 * list and popup header or switches to the network error view. An empty reply also ends in that
 * error view, and so does a failure that NetworkErrorHandler does not take.
 */
package com.cyvonex.course.courses.cancel;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.course.CourseRequests;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateList;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class CancelReasonPresenter extends AbstractPresenter<CancelClassContract.View> implements CancelClassContract.Presenter {

    private Context context;

    @Inject
    public CancelReasonPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        fetchCancelReasons();
    }


    private void fetchCancelReasons() {
        view.showLoadingView();
        StringRequest request = new StringRequest();
        // The request's only field set here is the account token, sent as its text.
        request.text = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(CourseRequests.getClassCancelDoc(context, request).subscribe(new Subscriber<ScheduleTemplateList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // The error view appears only when NetworkErrorHandler returns false for this
                // error.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(ScheduleTemplateList list) {
                handleResult(list);
            }

            public void handleResult(ScheduleTemplateList pageSectionList) {
                view.hideLoadingView();
                // A null list, null items or zero items count as failure like a network error, so
                // the view never gets an empty reason array.
                if (pageSectionList == null || pageSectionList.items == null || pageSectionList.items.length == 0) {
                    view.showNetworkErrorView();
                } else {
                    view.setClassCancelReasonData(pageSectionList.items);
                    view.setPopUpContent(pageSectionList.header);
                }
            }
        }));
    }

}
