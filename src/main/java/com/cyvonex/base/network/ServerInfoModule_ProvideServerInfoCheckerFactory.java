/*
 * Dagger Factory that gets a Context from its provider on each get and asks ServerInfoModule for
 * the checker, failing with a NullPointerException if the module returns null.
 */
package com.cyvonex.base.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerInfoModule_ProvideServerInfoCheckerFactory implements Factory<ServerInfoChecker> {
  private final ServerInfoModule module;

  private final Provider<Context> contextProvider;

  public ServerInfoModule_ProvideServerInfoCheckerFactory(ServerInfoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerInfoChecker get() {
    return getServerInfoChecker();
  }

  public ServerInfoChecker getServerInfoChecker() {
    // Since the module returns a singleton, every get yields the same DnsServerInfoChecker
    // whatever context is supplied.
    return provideServerInfoChecker(module, contextProvider.get());
  }

  public static ServerInfoChecker provideServerInfoChecker(ServerInfoModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideServerInfoChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
