/*
 * Sets the injected account manager field on a PushBindUtils object, taking the value from a
 * provider on each injection. injectMembers and injectFields both end in the static setter, which
 * PushComponentImpl also calls directly with a value it has already checked against null.
 */
package com.cyvonex.push.bind;

import com.cyvonex.account.IAccountManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PushBindUtilsMembersInjector implements MembersInjector<PushBindUtils> {
  private final Provider<IAccountManager> accountManagerProvider;

  public PushBindUtilsMembersInjector(Provider<IAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(PushBindUtils instance) {
    injectFields(instance);
  }

  public void injectFields(PushBindUtils instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.push.utils.PushBindUtils.iAccountManager")
  public static void injectAccountManager(
      PushBindUtils instance, IAccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
