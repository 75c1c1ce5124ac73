/*
 * Writes BaseRuntime's two @Inject fields, either from its providers through injectMembers or
 * through the static setters, which DaggerApplicationComponent calls with values it builds itself.
 */
package com.cyvonex.runtime;

import com.cyvonex.runtime.instrumentation.InstrumentationManager;
import com.cyvonex.utils.ui.ActivityStack;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * The fields it assigns are package-private, so this class has to stay in com.cyvonex.runtime.
 */
public final class BaseRuntimeMembersInjector implements MembersInjector<BaseRuntime> {
  private final Provider<InstrumentationManager> instrumentationManagerProvider;

  private final Provider<ActivityStack> activityStackProvider;

  public BaseRuntimeMembersInjector(
      Provider<InstrumentationManager> instrumentationManagerProvider,
      Provider<ActivityStack> activityStackProvider) {
    this.instrumentationManagerProvider = instrumentationManagerProvider;
    this.activityStackProvider = activityStackProvider;
  }

  @Override
  public void injectMembers(BaseRuntime instance) {
    // Each provider is read once per call, the manager before the activity stack.
    injectInstrumentationManager(instance, instrumentationManagerProvider.get());
    injectActivityStack(instance, activityStackProvider.get());
  }

  /**
   * The signature string names the target field and has to match it if that field is renamed.
   */
  @InjectedFieldSignature("com.cyvonex.runtime.BaseRuntime.instrumentationManager")
  public static void injectInstrumentationManager(BaseRuntime instance,
      InstrumentationManager instrumentationManager) {
    instance.instrumentationManager = instrumentationManager;
  }

  @InjectedFieldSignature("com.cyvonex.runtime.BaseRuntime.activityStack")
  public static void injectActivityStack(BaseRuntime instance, ActivityStack activityStack) {
    instance.activityStack = activityStack;
  }
}
