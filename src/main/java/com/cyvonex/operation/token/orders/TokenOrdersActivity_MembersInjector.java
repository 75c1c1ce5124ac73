/*
 * Fills the activity's presenter field. injectMembers takes one presenter from the provider and
 * passes it to the static setter, which casts the Object argument and assigns the package-private
 * field directly.
 */
package com.cyvonex.operation.token.orders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenOrdersActivity_MembersInjector implements MembersInjector<TokenOrdersActivity> {
  private final Provider<TokenOrdersPresenterImpl> presenterProvider;

  public TokenOrdersActivity_MembersInjector(Provider<TokenOrdersPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TokenOrdersActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.token.orders.TokenOrdersActivity.presenter")
  public static void injectPresenter(TokenOrdersActivity instance, Object presenter) {
    instance.presenter = (TokenOrdersPresenterImpl) presenter;
  }
}
