/*
 * Sets the fragment's package-private presenter field, either from a Provider through
 * injectMembers or directly through the static injectPresenter. Each injectMembers call takes a
 * fresh get() from the provider, so the fragment receives whatever instance that provider hands
 * out.
 */
package com.cyvonex.operation.token.records.fragment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenRecordsFragmentMembersInjector implements MembersInjector<TokenRecordsFragment> {
  private final Provider<TokenRecordsPresenter> presenterProvider;

  public TokenRecordsFragmentMembersInjector(Provider<TokenRecordsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TokenRecordsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.token.records.fragment.TokenRecordsFragment.presenter")
  public static void injectPresenter(TokenRecordsFragment instance, TokenRecordsPresenter presenter) {
    instance.presenter = presenter;
  }
}
