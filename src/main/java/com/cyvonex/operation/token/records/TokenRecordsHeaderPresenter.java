/*
 * Loads the token record header over RPC and hands it to the attached view, showing a loading view
 * until a result or error arrives. Each request's subscription is kept in one
 * CompositeSubscription, which detachView clears before dropping the view. setView or attachView
 * must run before start, because getHeader calls the view at once.
 */
package com.cyvonex.operation.token.records;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ActivityPlan;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.CommonRequest;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TokenRecordsHeaderPresenter implements TokenRecordsContract.TokenRecordsPresenter {

  private Context context;
  private TokenRecordsContract.TokenRecordsView view;
  private CompositeSubscription subscriptions;

  @Override
  public void attachView(@NonNull TokenRecordsContract.TokenRecordsView view) {
    setView(view);
  }

  @Inject
  public TokenRecordsHeaderPresenter(Context context) {
    this.context = context;
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void getHeader() {
    view.showLoadingView();
    Subscription subscription = ShopRpcApi.getTokenRecordHeader(context, new CommonRequest())
        .subscribe(new Subscriber<Object>() {
          @Override
          public void onNext(Object message) {
            // The stream is typed as Object, so the response is cast here and must be an
            // ActivityPlan.
            showHeader((ActivityPlan) message);
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // On failure the loading view gives way to the network error view, and
            // NetworkErrorHandler is also given the throwable.
            view.hideLoadingView();
            view.showNetworkErrorView();
            NetworkErrorHandler.handleError(context, e);
          }

          public void showHeader(ActivityPlan activityPlan) {
            view.hideLoadingView();
            view.showHeader(activityPlan);
          }
        });

    subscriptions.add(subscription);
  }

  @Override public void start() {
    getHeader();
  }

  public void setView(@NonNull TokenRecordsContract.TokenRecordsView view) {
    this.view = view;
  }

  @Override public void detachView() {
    // clear unsubscribes pending requests but leaves the composite usable, so start can run again
    // after a view is set.
    subscriptions.clear();
    this.view = null;
  }
}
