/*
 * Dagger factory for PaymentPresenter. get and createPresenter both read a Context from the
 * provider and build a new presenter on every call, with no caching in this class.
 */
package com.cyvonex.payment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenterFactory implements Factory<PaymentPresenter> {
  private final Provider<Context> contextProvider;

  public PaymentPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentPresenter get() {
    return createPresenter();
  }

  public PaymentPresenter createPresenter() {
    return newInstance(contextProvider.get());
  }

  public static PaymentPresenterFactory create(Provider<Context> contextProvider) {
    return new PaymentPresenterFactory(contextProvider);
  }

  public static PaymentPresenter newInstance(Context context) {
    return new PaymentPresenter(context);
  }
}
