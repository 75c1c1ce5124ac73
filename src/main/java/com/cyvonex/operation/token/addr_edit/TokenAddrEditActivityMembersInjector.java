/*
 * Fills the activity's presenter field so that Dagger can inject the activity. injectMembers takes
 * one presenter from the provider and hands it to the static injectPresenter, which writes the
 * field directly.
 */
package com.cyvonex.operation.token.addr_edit;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenAddrEditActivityMembersInjector implements MembersInjector<TokenAddrEditActivity> {
  private final Provider<TokenAddrEditPresenterImpl> presenterProvider;

  public TokenAddrEditActivityMembersInjector(Provider<TokenAddrEditPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TokenAddrEditActivity instance) {
    // The provider is asked on every call, so its binding decides whether the presenter is new or
    // shared.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.token.addr_edit.TokenAddrEditActivity.presenter")
  public static void injectPresenter(TokenAddrEditActivity instance,
      TokenAddrEditPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
