/*
 * Creates PaymentDetailPresenter instances from a Context provider. get and createPresenter both
 * build a new presenter from the provider's current Context, create wraps a provider in a factory,
 * and newInstance builds a presenter directly from a Context.
 */
package com.cyvonex.payment.payment_detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentDetailPresenter_Factory implements Factory<PaymentDetailPresenter> {
  private final Provider<Context> contextProvider;

  public PaymentDetailPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentDetailPresenter get() {
    return createPresenter();
  }

  public PaymentDetailPresenter createPresenter() {
    return newInstance(contextProvider.get());
  }

  public static PaymentDetailPresenter_Factory create(Provider<Context> contextProvider) {
    return new PaymentDetailPresenter_Factory(contextProvider);
  }

  public static PaymentDetailPresenter newInstance(Context context) {
    return new PaymentDetailPresenter(context);
  }
}
