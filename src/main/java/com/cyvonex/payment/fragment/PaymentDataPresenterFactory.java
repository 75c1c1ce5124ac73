/*
 * Creates PaymentDataPresenter instances for the injection graph and reads a Context from its
 * provider each time. get itself caches nothing, so single-instance behavior comes from the
 * DoubleCheck wrapper in PaymentComponentImpl.
 */
package com.cyvonex.payment.fragment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentDataPresenterFactory implements Factory<PaymentDataPresenter> {
  private final Provider<Context> contextProvider;

  public PaymentDataPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentDataPresenter get() {
    return createPresenter();
  }

  public PaymentDataPresenter createPresenter() {
    return newInstance(contextProvider.get());
  }

  public static PaymentDataPresenterFactory create(Provider<Context> contextProvider) {
    return new PaymentDataPresenterFactory(contextProvider);
  }

  /**
   * A static path used when a Context is already available, bypassing the provider.
   */
  public static PaymentDataPresenter newInstance(Context context) {
    return new PaymentDataPresenter(context);
  }
}
