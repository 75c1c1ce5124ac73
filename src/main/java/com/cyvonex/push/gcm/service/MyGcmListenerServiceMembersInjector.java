/*
 * Fills the account manager field of the Firebase message service, fetching a value from the
 * provider each time an instance is injected. The static setter sits in the same package as the
 * service so it can write the package-private field, and PushComponentImpl calls it directly
 * instead of going through a provider.
 */
package com.cyvonex.push.gcm.service;

import com.cyvonex.account.IAccountManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyGcmListenerServiceMembersInjector implements MembersInjector<MyGcmListenerService> {
  private final Provider<IAccountManager> accountManagerProvider;

  public MyGcmListenerServiceMembersInjector(Provider<IAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(MyGcmListenerService instance) {
    injectFields(instance);
  }

  public void injectFields(MyGcmListenerService instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.push.gcm.service.MyGcmListenerService.iAccountManager")
  public static void injectAccountManager(
      MyGcmListenerService instance, IAccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
