/*
 * Writes the account manager into a RegistrationServiceImpl object for dependency injection,
 * reading the value from its provider at each injectMembers call. The static setter also serves
 * PushComponentImpl, which passes a value taken from the application component rather than from a
 * provider.
 */
package com.cyvonex.push.gcm.service;

import com.cyvonex.account.IAccountManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegistrationServiceImplMembersInjector implements MembersInjector<RegistrationServiceImpl> {
  private final Provider<IAccountManager> accountManagerProvider;

  public RegistrationServiceImplMembersInjector(Provider<IAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(RegistrationServiceImpl instance) {
    injectFields(instance);
  }

  public void injectFields(RegistrationServiceImpl instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.push.gcm.service.RegistrationServiceImpl.iAccountManager")
  public static void injectAccountManager(
      RegistrationServiceImpl instance, IAccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
