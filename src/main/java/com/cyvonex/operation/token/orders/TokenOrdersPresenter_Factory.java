/*
 * Builds presenters for injection. get() pulls a Context from its provider and calls newInstance,
 * so every call yields a new TokenOrdersPresenterImpl rather than a shared one.
 */
package com.cyvonex.operation.token.orders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenOrdersPresenter_Factory implements Factory<TokenOrdersPresenterImpl> {
  private final Provider<Context> contextProvider;

  public TokenOrdersPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenOrdersPresenterImpl get() {
    return newInstance(contextProvider.get());
  }

  public static TokenOrdersPresenterImpl newInstance(Context context) {
    return new TokenOrdersPresenterImpl(context);
  }
}
