/*
 * Dagger factory that yields the IAccountManager from AppModule.provideAccountManager, reading the
 * Context from its provider on every get; caching comes from the DoubleCheck wrapper the component
 * puts around it.
 */
package com.cyvonex.runtime.dagger.module;

import android.content.Context;

import com.cyvonex.account.IAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAccountManagerFactory implements Factory<IAccountManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ProvideAccountManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAccountManager get() {
    // No caching here: each get asks the module again.
    return proxyProvideAccountManager(module, contextProvider.get());
  }

  public static ProvideAccountManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideAccountManagerFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideAccountManager(Context)}. */
  public static IAccountManager proxyProvideAccountManager(AppModule instance, Context context) {
    // A null result from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
