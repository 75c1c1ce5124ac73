/*
 * Dagger members injector for TokenHomeActivity: injectMembers takes a presenter from the provider
 * and writes it into the activity's package-visible presenter field.
 */
package com.cyvonex.operation.token.home;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenHomeActivityMembersInjector implements MembersInjector<TokenHomeActivity> {
  private final Provider<TokenHomePresenterImpl> presenterProvider;

  public TokenHomeActivityMembersInjector(Provider<TokenHomePresenterImpl> presenterProvider) {  this.presenterProvider = presenterProvider;}

  @Override
  public void injectMembers(TokenHomeActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(TokenHomeActivity instance) {
    // Asks the provider again on each call; whether every call returns the same instance depends
    // on the provider's scope.
    setPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.token.home.TokenHomeActivity.presenter")
  public static void setPresenter(TokenHomeActivity instance, TokenHomePresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
