package com.cyvonex.h5container;

import com.cyvonex.base.network.ServerInfoChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxyMembersInjectorFactory implements MembersInjector<H5ApplicationProxy> {
    private final Provider<ServerInfoChecker> serverInfoCheckerProvider;

    public ProxyMembersInjectorFactory(Provider<ServerInfoChecker> serverInfoCheckerProvider) {
        this.serverInfoCheckerProvider = serverInfoCheckerProvider;
    }

    public static MembersInjector<H5ApplicationProxy> create(Provider<ServerInfoChecker> serverInfoCheckerProvider) {
        return new ProxyMembersInjectorFactory(serverInfoCheckerProvider);
    }

    @Override
    public void injectMembers(H5ApplicationProxy instance) {
        instance.serverInfoChecker = serverInfoCheckerProvider.get();
    }
}
