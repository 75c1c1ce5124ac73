/*
 * A Dagger members injector that sets the activity's package-visible presenter field to a value
 * obtained from a provider.
 */
package com.cyvonex.operation.token.records;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenRecordsActivityMembersInjector implements MembersInjector<TokenRecordsActivity> {
  private final Provider<TokenRecordsHeaderPresenter> presenterProvider;

  public TokenRecordsActivityMembersInjector(Provider<TokenRecordsHeaderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TokenRecordsActivity instance) {
    // Each call asks the provider afresh, so whether presenters are shared depends on the
    // provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.token.records.TokenRecordsActivity.presenter")
  public static void injectPresenter(TokenRecordsActivity instance, TokenRecordsHeaderPresenter presenter) {
    instance.presenter = presenter;
  }
}
