/*
 * Sends the three gift requests through MeGrpcApi and reports each result to the attached view.
 * Every call shows the loading view first and hides it in onNext or onError, while onCompleted
 * does nothing. Responses arrive as Object and are cast to the type each callback expects. view is
 * read on every call and callback, so one must be attached first.
 */
package com.cyvonex.me.activity.my_gift.fragment;

import android.content.Context;
import android.widget.Toast;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.gift.GetGiftRecordByIdRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.gift.GetGiftRecordListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.HeaderWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonSection;

import javax.inject.Inject;

import rx.Subscriber;

public class MyGiftPresenter extends AbstractPresenter<MyGiftContract.View> implements MyGiftContract.Presenter  {

    private Context context;
    /**
     * Every list request asks for 10 records per page.
     */
    private int pageSize = 10;

    @Inject
    public MyGiftPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchGiftData(String direction, int pageNo, final boolean loadMore) {
        view.showLoadingView();
        GetGiftRecordListRequest request = new GetGiftRecordListRequest();
        request.direction = direction;
        request.page = pageNo;
        request.pageSize = pageSize;

        addSubscription(MeGrpcApi.getGiftRecordList(context, request).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // NetworkErrorHandler gets the first chance; if it returns false, a failed
                // load-more only toasts so the shown rows stay, while a failed first page switches
                // to the error view. The loading view is hidden in both cases.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    if (loadMore) {
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        view.showNetworkErrorView();
                    }
                }
                view.hideLoadingView();
            }

            @Override
            public void onNext(Object o) {
                handleGiftList((LessonSection) o);
            }

            public void handleGiftList(LessonSection lessonSection) {
                view.hideLoadingView();
                view.fetchDataSuccess(lessonSection);
            }
        }));
    }

    @Override
    public void deleteGiftData(long id) {
        view.showLoadingView();
        // The delete call reuses the by-id request type, carrying only the id.
        GetGiftRecordByIdRequest deleteRequest = new GetGiftRecordByIdRequest();
        deleteRequest.id = id;
        addSubscription(MeGrpcApi.deleteGiftRecordById(context, deleteRequest).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                NetworkErrorHandler.handleError(context, e);
            }

            @Override
            public void onNext(Object o) {
                // The response body is not read, so any onNext counts as success and the view
                // removes the row at its stored position.
                handleDeleteResult((HeaderWrapper) o);
            }

            public void handleDeleteResult(HeaderWrapper wrapper) {
                view.hideLoadingView();
                view.deleteDataSuccess();
            }
        }));
    }

    @Override
    public void getGiftRecordById(long id) {
        view.showLoadingView();
        GetGiftRecordByIdRequest request = new GetGiftRecordByIdRequest();
        request.id = id;

        // The fetched record goes to setDataReadStatus, which decides whether the row's read
        // marker changes.
        addSubscription(MeGrpcApi.getGiftRecordById(context, request).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                NetworkErrorHandler.handleError(context, e);
            }

            @Override
            public void onNext(Object o) {
                handleRecordResult((ItemWrapper) o);
            }

            public void handleRecordResult(ItemWrapper itemWrapper) {
                view.hideLoadingView();
                view.setDataReadStatus(itemWrapper);
            }
        }));
    }
}
