/*
 * Drives the payment screen: it builds requests, subscribes to the PaymentApi Observables and
 * passes results to the attached PaymentContract.View. Authenticated requests read the token from
 * AccountManagerImpl at the moment they are made. Every subscription is registered through
 * addSubscription, and callbacks check view for null before using it.
 */
package com.cyvonex.payment;

import android.content.Context;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary;
import com.cyvonex.service.amidala.protobuf.mobile.session.template.TemplateMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment.PaymentRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.models.content.Section;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class PaymentPresenter extends AbstractPresenter<PaymentContract.View> implements PaymentContract.Presenter {

  /**
   * Injected context, used for the token lookup and passed to PaymentApi for the gRPC channel.
   */
  private Context context;

  @Inject
  public PaymentPresenter(Context context) {
    this.context = context;
  }


  /**
   * Fetches the order detail for lessonKey. On success it hides the loading view and then renders.
   */
  @Override
  public void getPayment(String lessonKey) {
    //构建请求参数  token - lessonKey
    PaymentRequest request = new PaymentRequest();
    request.token = AccountManagerImpl.getInstance(context).getToken();//AccountManagerImpl 获取token
    request.lessonKey = lessonKey;

    //添加网络请求，获取订单详情，下标数据  具体网络请求地方  PaymentApi
    addSubscription(PaymentApi.getPayment(context, request).subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        // When handleError returns true the error has been handled there, so the generic network
        // error view is not shown.
        if (NetworkErrorHandler.handleError(context, throwable)) return;
        if (view != null) {
          view.showNetworkErrorView();
        }
      }

      @Override
      public void onNext(Object object) {
        // The raw Subscriber receives Object; the cast holds because getPayment's Observable emits
        // only LessonDetail.
        onPaymentLoaded((LessonDetail) object);
      }

      public void onPaymentLoaded(LessonDetail lessonDetail) {
        if (view == null) return;
        view.hideLoadingView();
        renderPayment(lessonDetail);
      }
    }));
  }

  /**
   * 数据填充
   */
  private void renderPayment(LessonDetail lessonDetail) {
    // Called only after onPaymentLoaded has checked view, so view is not checked again here. The
    // total is set only when a cover is present.
    if (lessonDetail.cover != null) {
      view.setTotalPayment(lessonDetail);
    }
    //订单支付下标数据填充
    Section[] paymentItems = lessonDetail.lessons;
    // For a null or zero-length lessons array, setPaymentItemData is never called.
    if (paymentItems != null && paymentItems.length > 0) {
      view.setPaymentItemData(paymentItems);
    }
  }

  // 获取支付日期
  @Override
  public void getRegularDate() {

    // Only the token is sent for this request.
    TokenRequest request = new TokenRequest();
    request.token = AccountManagerImpl.getInstance(context).getToken();
    addSubscription(PaymentApi.getRegularDate(context, request).subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        if (NetworkErrorHandler.handleError(context, throwable)) return;
        if (view != null) {
          view.showNetworkErrorView();
        }
      }

      @Override
      public void onNext(Object object) {
        onRegularDateLoaded((LessonSummary) object);
      }

      public void onRegularDateLoaded(LessonSummary lessonSummary) {
        // The loading view is hidden only when a view is attached; with no view the result is
        // dropped.
        if (view != null) {
          view.hideLoadingView();
          view.setPaymentDate(lessonSummary);
        }
      }
    }));
  }


  @Override
  public void getReferralShare() {
    EmptyRequest request = new EmptyRequest();
    // This call gets no token and goes through the referral service.
    addSubscription(PaymentApi.getReferralShare(context, request).subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(Object object) {
        onReferralShareLoaded((TemplateMessage) object);
      }

      public void onReferralShareLoaded(TemplateMessage templateMessage) {
        // The checks run in order, template before items and items before length, so any null or
        // an empty array returns without touching the view.
        if (templateMessage.template == null || templateMessage.template.items == null ||
            templateMessage.template.items.length <= 0) {
          return;
        }

        if (view != null) {
          view.showReferralShareView(templateMessage.template.items);
        }
      }
    }));
  }
}
