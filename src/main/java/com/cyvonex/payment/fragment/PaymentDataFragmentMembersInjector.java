/*
 * Stores a PaymentDataPresenter into a PaymentDataFragment's package-visible mPresenter field. It
 * does so either from its own provider through injectMembers or, through the static
 * injectMPresenter, from a presenter the caller supplies.
 */
package com.cyvonex.payment.fragment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PaymentDataFragmentMembersInjector implements MembersInjector<PaymentDataFragment> {
  private final Provider<PaymentDataPresenter> presenterProvider;

  public PaymentDataFragmentMembersInjector(Provider<PaymentDataPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaymentDataFragment instance) {
    injectMPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.payment.fragment.PaymentDataFragment.mPresenter")
  public static void injectMPresenter(PaymentDataFragment instance,
      PaymentDataPresenter mPresenter) {
    // A direct field write, which works because this class is in the same package as the fragment.
    instance.mPresenter = mPresenter;
  }
}
