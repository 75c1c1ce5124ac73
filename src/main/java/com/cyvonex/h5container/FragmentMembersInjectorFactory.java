package com.cyvonex.h5container;

import com.cyvonex.account.IAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentMembersInjectorFactory implements MembersInjector<BaseWebViewFragment> {
    private final Provider<IAccountManager> accountManagerProvider;

    public FragmentMembersInjectorFactory(Provider<IAccountManager> accountManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector<BaseWebViewFragment> create(Provider<IAccountManager> accountManagerProvider) {
        return new FragmentMembersInjectorFactory(accountManagerProvider);
    }

    @Override
    public void injectMembers(BaseWebViewFragment instance) {
        instance.iAccountManager = accountManagerProvider.get();
    }
}
