/*
 * Sets a PaymentDetailActivity's presenter field from a Provider. injectMembers calls
 * injectPresenter, which takes an instance from the provider and assigns it through the static
 * injectPresenterField. The provider is asked again on each call, so its scope decides whether
 * instances are shared.
 */
package com.cyvonex.payment.payment_detail;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentDetailActivityMembersInjector
    implements MembersInjector<PaymentDetailActivity> {
  private final Provider<PaymentDetailPresenter> presenterProvider;

  public PaymentDetailActivityMembersInjector(
      Provider<PaymentDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaymentDetailActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(PaymentDetailActivity instance) {
    injectPresenterField(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.payment.payment_detail.PaymentDetailActivity.mPresenter")
  public static void injectPresenterField(
      PaymentDetailActivity instance, PaymentDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
