/*
 * Dagger members injector for PaymentActivity. injectMembers takes a presenter from the provider,
 * and the static helper writes it into mPresenter, which is why that field is package-visible
 * rather than private.
 */
package com.cyvonex.payment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentPresenter> presenterProvider;

  public PaymentActivity_MembersInjector(Provider<PaymentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    injectMPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.payment.PaymentActivity.mPresenter")
  public static void injectMPresenter(PaymentActivity instance, PaymentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
