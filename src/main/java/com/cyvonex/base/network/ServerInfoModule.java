/*
 * Dagger module that supplies the shared DnsServerInfoChecker singleton wherever a
 * ServerInfoChecker is injected.
 */
package com.cyvonex.base.network;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ServerInfoModule {
    // dagger

    @Provides
    public ServerInfoChecker provideServerInfoChecker(Context context) {
        return DnsServerInfoChecker.getInstance(context);
    }
}
