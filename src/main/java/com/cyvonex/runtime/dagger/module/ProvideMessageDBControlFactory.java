/*
 * Dagger factory for MessageDBControl: each get pulls the Context from its provider and passes it
 * to AppModule.provideMessageDBControl, with a null check on the result.
 */
package com.cyvonex.runtime.dagger.module;

import android.content.Context;

import com.cyvonex.persistence.db.MessageDBControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMessageDBControlFactory implements Factory<MessageDBControl> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * contextProvider is the component's DoubleCheck-wrapped provider, so every get sees the same
   * Context.
   */
  public ProvideMessageDBControlFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageDBControl get() {
    return proxyProvideMessageDBControl(module, contextProvider.get());
  }

  public static ProvideMessageDBControlFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideMessageDBControlFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideMessageDBControl(Context)}. */
  public static MessageDBControl proxyProvideMessageDBControl(AppModule instance,
      Context context) {
    // Null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideMessageDBControl(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
