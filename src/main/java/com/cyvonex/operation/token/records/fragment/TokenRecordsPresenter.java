/*
 * Fetches token records page by page for one view and feeds each result back through the view
 * contract. One loading flag guards both request paths, so a second call made while a request is
 * in flight returns early. Each request is held in a CompositeSubscription so that detachView can
 * cancel whatever is pending. Example: a first page of 20 paragraphs moves page from 1 to 2, the
 * next load asks for page 2, and the first empty reply sets hasMore to false, which stops further
 * loads.
 */
package com.cyvonex.operation.token.records.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.operation.token.records.TokenRecordsContract;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.TokenRecordByServiceNameRequest;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ParagraphList;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Paging state is shared by the initial and the follow-up loads. Page starts at 1 and grows only
 * on a non-empty response. HasMore is cleared by an empty response. An initial load resets both.
 */
public class TokenRecordsPresenter implements TokenRecordsContract.TokenRecordsTypePresenter {
    @Override
    public void start() {
    }

    @Override
    public void attachView(@NonNull TokenRecordsContract.TokenRecordsTypeView view) {
        setView(view);
    }

    private TokenRecordsContract.TokenRecordsTypeView view;
    private Context context;
    private CompositeSubscription subscriptions;
    /**
     * loading is true from the moment a request is sent until its onNext or onError runs; autoLoad
     * holds the mode of the latest loadMoreRecords call.
     */
    private boolean loading, autoLoad;
    private int page;
    private boolean hasMore;

    @Inject
    public TokenRecordsPresenter(Context context) {
        this.context = context;
        page = 1;
        hasMore = true;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getInitRecords(final String type) {
        // Even a refresh is dropped while any request, initial or follow-up, is still running.
        if (loading) {
            return;
        }
        view.showLoadingView();
        loading = true;
        page = 1;
        hasMore = true;
        TokenRecordByServiceNameRequest tokenRecordByServiceNameRequest = new TokenRecordByServiceNameRequest();
        tokenRecordByServiceNameRequest.type = type;
        // A refresh always starts again from the first page.
        tokenRecordByServiceNameRequest.page = page;
        // Both request paths use pages of 20 records.
        tokenRecordByServiceNameRequest.pageSize = 20;
        Subscription subscription = ShopRpcApi.getTokenRecordByServiceName(context, tokenRecordByServiceNameRequest).subscribe(new Subscriber<ParagraphList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed first load clears the spinner and the flag, passes the error to the
                // shared handler, and always shows the error panel with its refresh button.
                view.hideLoadingView();
                loading = false;
                NetworkErrorHandler.handleError(context, e);
                view.showNetworkErrorView();
            }

            @Override
            public void onNext(ParagraphList paragraphList) {
                handleInitRecords(paragraphList);
            }

            private void handleInitRecords(ParagraphList paragraphList) {
                view.hideLoadingView();
                loading = false;
                // An empty first page shows the empty state and stops paging; a non-empty one
                // advances page so the next load asks for the following page.
                if (paragraphList.paragraphs == null || paragraphList.paragraphs.length == 0) {
                    view.showNoneRecords();
                    hasMore = false;
                } else {
                    page++;
                    view.showInitRecords(paragraphList);
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreRecords(final String type, final boolean autoLoad) {
        // The mode is stored before any early return, so a call that is dropped still changes how
        // a failure of the running request is reported.
        this.autoLoad = autoLoad;
        if (!hasMore) {
            return;
        }
        // A user-driven load shows the spinner even when the loading check below then drops the
        // call; the running request hides it when it completes.
        if (!this.autoLoad) {
            view.showLoadingView();
        }

        if (loading) {
            return;
        }
        loading = true;
        TokenRecordByServiceNameRequest tokenRecordByServiceNameRequest = new TokenRecordByServiceNameRequest();
        tokenRecordByServiceNameRequest.type = type;
        tokenRecordByServiceNameRequest.page = page;
        tokenRecordByServiceNameRequest.pageSize = 20;
        Subscription subscription = ShopRpcApi.getTokenRecordByServiceName(context, tokenRecordByServiceNameRequest).subscribe(new Subscriber<ParagraphList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                loading = false;
                // Failures of automatic loads stay silent. A user-driven failure shows the toast
                // only when NetworkErrorHandler.handleError returns false.
                if (!TokenRecordsPresenter.this.autoLoad)
                    if (!NetworkErrorHandler.handleError(context, e))
                        view.showLoadMoreFailed();
            }

            @Override
            public void onNext(ParagraphList paragraphList) {
                handleMoreRecords(paragraphList);
            }

            private void handleMoreRecords(ParagraphList paragraphList) {
                view.hideLoadingView();
                loading = false;
                // An empty follow-up page ends paging for good until getInitRecords resets
                // hasMore.
                if (paragraphList.paragraphs == null || paragraphList.paragraphs.length == 0) {
                    view.showNoMoreRecords();
                    hasMore = false;
                } else {
                    page++;
                    view.showMoreRecords(paragraphList);
                }
            }
        });
        subscriptions.add(subscription);
    }

    public void setView(@NonNull TokenRecordsContract.TokenRecordsTypeView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Clearing unsubscribes pending requests so their callbacks don't run against the nulled
        // view and context; the same subscription set stays usable for later adds.
        subscriptions.clear();
        view = null;
        context = null;
    }
}
