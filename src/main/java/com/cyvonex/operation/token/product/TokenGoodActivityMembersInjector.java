/*
 * Sets an activity's presenter field from a provider: injectMembers asks the provider for an
 * instance on each call and passes it to injectPresenter, which assigns the field directly.
 */
package com.cyvonex.operation.token.product;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenGoodActivityMembersInjector implements MembersInjector<TokenGoodActivity> {
  private final Provider<TokenGoodPresenterImpl> presenterProvider;

  public TokenGoodActivityMembersInjector(Provider<TokenGoodPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TokenGoodActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the exact field written below, which cannot be private because this class
   * assigns it directly.
   */
  @InjectedFieldSignature("com.cyvonex.operation.token.product.TokenGoodActivity.presenter")
  public static void injectPresenter(TokenGoodActivity instance, TokenGoodPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
