/*
 * Dagger members injector that fills the activity's presenter field from a provider; injectMembers
 * takes a fresh value from the provider and assigns it through the static injectPresenter.
 */
package com.cyvonex.operation.token.addr_list;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TokenAddrListMembersInjector implements MembersInjector<TokenAddrListActivity> {
  private final Provider<TokenAddrListPresenterImpl> presenterProvider;

  public TokenAddrListMembersInjector(Provider<TokenAddrListPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TokenAddrListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.token.addr_list.TokenAddrListActivity.presenter")
  public static void injectPresenter(TokenAddrListActivity instance, TokenAddrListPresenterImpl presenter) {
    // Assigns the field directly, which requires the field to be visible within this package.
    instance.presenter = presenter;
  }
}
