/*
 * Dagger members injector that sets AlarmUpdateService's accountManager field from a Provider.
 * onCreate depends on this through the component's inject call.
 */
package com.cyvonex.lib_alarm.schedule;

import com.cyvonex.account.IAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmUpdateService_MembersInjector implements MembersInjector<AlarmUpdateService> {
    private final Provider<IAccountManager> accountManagerProvider;

    public AlarmUpdateService_MembersInjector(
            Provider<IAccountManager> accountManagerProvider) {
        // Runs only when assertions are enabled, so otherwise a null Provider fails later in
        // injectMembers.
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector<AlarmUpdateService> create(
            Provider<IAccountManager> accountManagerProvider) {
        return new AlarmUpdateService_MembersInjector(accountManagerProvider);
    }

    @Override
    public void injectMembers(AlarmUpdateService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The Provider is queried on each call, so the binding decides whether instances are
        // shared.
        instance.accountManager = accountManagerProvider.get();
    }
}
