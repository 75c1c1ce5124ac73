/*
 * Dagger members injector that fills the accountManager field of an AlarmUpdateJobService from a
 * Provider. Each injectMembers call asks the Provider again.
 */
package com.cyvonex.lib_alarm.schedule;

import com.cyvonex.account.IAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmUpdateJobService_MembersInjector
        implements MembersInjector<AlarmUpdateJobService> {
    private final Provider<IAccountManager> accountManagerProvider;

    public AlarmUpdateJobService_MembersInjector(
            Provider<IAccountManager> accountManagerProvider) {
        // This check runs only when JVM assertions are enabled.
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector<AlarmUpdateJobService> create(
            Provider<IAccountManager> accountManagerProvider) {
        return new AlarmUpdateJobService_MembersInjector(accountManagerProvider);
    }

    @Override
    public void injectMembers(AlarmUpdateJobService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether each service gets a fresh or shared account manager depends on the Provider's
        // binding.
        instance.accountManager = accountManagerProvider.get();
    }
}
