/*
 * Dagger members injector that fills PPTActivity's accountManager and lifeCycle fields from two
 * providers. create() and the constructor only store the providers; each injectMembers call pulls
 * a value from both and writes them into the activity.
 */
package com.cyvonex.classppt.ui;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PPTActivity_MembersInjector implements MembersInjector<PPTActivity> {
    private final Provider<IAccountManager> accountManagerProvider;
    private final Provider<ActivityLifeCycle> lifeCycleProvider;

    public PPTActivity_MembersInjector(Provider<IAccountManager> accountManagerProvider,
                                       Provider<ActivityLifeCycle> lifeCycleProvider) {
        // These asserts run only when assertions are enabled, so otherwise null providers are
        // stored without complaint.
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
        assert lifeCycleProvider != null;
        this.lifeCycleProvider = lifeCycleProvider;
    }

    public static MembersInjector<PPTActivity> create(Provider<IAccountManager> accountManagerProvider,
                                                      Provider<ActivityLifeCycle> lifeCycleProvider) {
        return new PPTActivity_MembersInjector(accountManagerProvider,
                lifeCycleProvider);
    }

    @Override
    public void injectMembers(PPTActivity instance) {
        injectFields(instance);
    }

    public void injectFields(PPTActivity instance) {
        // A null activity is rejected before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Both providers are asked on every call, account manager first, so re-injection replaces
        // both fields.
        instance.accountManager = accountManagerProvider.get();
        instance.lifeCycle = lifeCycleProvider.get();
    }
}
