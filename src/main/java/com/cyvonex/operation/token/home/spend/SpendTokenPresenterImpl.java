/*
 * Loads token goods in pages of 20 through ShopRpcApi, and loads the lucky-draw banner for the
 * fragment's view. page and hasMore track pagination, and requestInFlight keeps one goods request
 * at a time. loadingShown ties the loading indicator to a user-triggered load. requestGeneration
 * lets reloadGoods discard responses from requests started before it.
 */
package com.cyvonex.operation.token.home.spend;

import android.content.Context;

import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.GoodsListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.BannerRequest;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ItemCollection;
import com.cyvonex.service.amidala.protobuf.mobile.notice.EventBatch;

import rx.Subscriber;

public class SpendTokenPresenterImpl extends SpendTokenContract.SpendTokenPresenter {

    private boolean requestInFlight;
    private boolean loadingShown;
    /**
     * Bumped by reloadGoods. Each request captures the current value and ignores its response if
     * the value has changed since.
     */
    private int requestGeneration;
    private Context context;
    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page.
     */
    private int page;
    private boolean hasMore;

    public SpendTokenPresenterImpl(Context context) {
        this.context = context;
        page = 1;
        hasMore = true;
    }

    @Override
    void reloadGoods() {
        page = 1;
        hasMore = true;
        requestGeneration++;
        // Clearing these flags lets the new first-page request start even while an older one is
        // pending. The generation check drops the older response.
        requestInFlight = false;
        loadingShown = false;
        loadGoods(false);
    }

    public void loadGoods(boolean autoLoad) {
        if (!hasMore) {
            return;
        }

        // While a user-triggered load still shows the indicator, every further call, auto-load or
        // not, is dropped.
        if (loadingShown) {
            return;
        }

        // Only user-triggered loads show the loading view
        if (!autoLoad) {
            // A user load made while an auto-load is pending shows the indicator but sends
            // nothing; the pending response then hides the indicator.
            loadingShown = true;
            view.showLoadingView();
        }

        if (requestInFlight) {
            return;
        }

        requestInFlight = true;
        final int generation = requestGeneration;
        GoodsListRequest request = new GoodsListRequest();
        request.page = page;
        request.pageSize = 20;
        addSubscription(ShopRpcApi.getGoodsList(context, request).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onGoodsLoaded((ItemCollection) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (generation != requestGeneration) {
                    return;
                }
                requestInFlight = false;
                // Errors are reported only for user-triggered loads. An auto-load failure just
                // clears requestInFlight so a later call can retry. The failure toast appears only
                // if NetworkErrorHandler did not handle the error.
                if (loadingShown) {
                    loadingShown = false;
                    view.hideLoadingView();
                    if (!NetworkErrorHandler.handleError(context, e)) {
                        view.showLoadMoreFailed();
                    }
                }
            }

            public void onGoodsLoaded(ItemCollection items) {
                if (generation != requestGeneration) {
                    return;
                }
                if (loadingShown) {
                    loadingShown = false;
                    view.hideLoadingView();
                }
                requestInFlight = false;
                // A missing or empty entries array ends pagination: loadGoods then returns at once
                // until reloadGoods.
                if (items.entries == null || items.entries.length == 0) {
                    view.showNoMoreGoods();
                    hasMore = false;
                } else {
                    page += 1;
                    view.showMoreGoods(items);
                }
            }
        }));
    }

    public void loadLuckyDraw() {
        BannerRequest request = new BannerRequest();
        request.serviceName = "app-tokencenter-luckydraw-window";
        addSubscription(ShopRpcApi.getBanner(context, request).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onLuckyDrawLoaded((EventBatch) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                NetworkErrorHandler.handleError(context, e);
            }

            public void onLuckyDrawLoaded(EventBatch batch) {
                // Only the first banner entry is shown; an empty or missing batch leaves the view
                // unchanged.
                if (batch.entries != null && batch.entries.length > 0) {
                    view.showLuckyDraw(batch.entries[0]);
                }
            }
        }));
    }
}
