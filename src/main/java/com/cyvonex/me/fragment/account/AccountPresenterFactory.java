/*
 * Builds AccountPresenter instances for dependency injection. Each get call pulls a Context from
 * the provider and returns a new presenter, and the static helpers offer the same construction
 * without an instance.
 */
package com.cyvonex.me.fragment.account;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {
  private final Provider<Context> contextProvider;

  public AccountPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountPresenter get() {
    return createPresenter();
  }

    public AccountPresenter createPresenter() {
        return newAccountPresenter(contextProvider.get());
    }

    public static AccountPresenterFactory create(Provider<Context> contextProvider) {
        return new AccountPresenterFactory(contextProvider);
    }

    public static AccountPresenter newAccountPresenter(Context context) {
        return new AccountPresenter(context);
    }
}
