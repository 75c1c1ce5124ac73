/*
 * Implements ApplicationComponent by wiring factories by hand. AppModule bindings sit in
 * DoubleCheck providers, so each is built once per component, while the activity stack, lifecycle
 * and server-info checker come from a factory call on every request. Builder collects the modules
 * and fills in defaults for the optional ones. The constructor stores the modules before
 * initialize creates the providers, and inject then writes BaseRuntime's fields through
 * BaseRuntimeMembersInjector's static setters.
 */
package com.cyvonex.runtime.dagger.component;

import android.app.Application;
import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.account.IAccountManager;
import com.cyvonex.base.activity.ActivityLifeCycleFactory;
import com.cyvonex.base.activity.ActivityManagerFactory;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.activity.ActivityModule;
import com.cyvonex.base.network.ServerInfoChecker;
import com.cyvonex.base.network.ServerInfoModule;
import com.cyvonex.base.network.ServerInfoModule_ProvideServerInfoCheckerFactory;
import com.cyvonex.persistence.db.MessageDBControl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.runtime.BaseRuntimeMembersInjector;
import com.cyvonex.runtime.dagger.module.AppModule;
import com.cyvonex.runtime.dagger.module.ProvideAccountManagerFactory;
import com.cyvonex.runtime.dagger.module.ProvideApplicationFactory;
import com.cyvonex.runtime.dagger.module.ProvideContextFactory;
import com.cyvonex.runtime.dagger.module.ProvideMessageDBControlFactory;
import com.cyvonex.runtime.instrumentation.InstrumentationManager;
import com.cyvonex.utils.ui.ActivityStack;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept for the unscoped getters, which call their factories against it each time.
   */
  private final ActivityModule activityModule;

  private final ServerInfoModule networkModule;

  /**
   * Each provider here is DoubleCheck-wrapped in initialize, so the first get builds the value and
   * later gets return that same one.
   */
  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<MessageDBControl> messageDBControlProvider;

  private Provider<IAccountManager> accountManagerProvider;

  /**
   * Not cached: every call builds a new InstrumentationManager around the cached Application.
   */
  private InstrumentationManager createInstrumentationManager(){
    return new InstrumentationManager(applicationProvider.get());
  }

  private DaggerApplicationComponent(AppModule appModuleParam,
      ActivityModule activityModuleParam,
      ServerInfoModule networkModuleParam) {
      this.activityModule = activityModuleParam;
      this.networkModule = networkModuleParam;
      initialize(appModuleParam, activityModuleParam, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * contextProvider must be assigned before the two factories that take it, since they receive the
   * field's current value; swapping the order would hand them null.
   */
  private void initialize(final AppModule appModuleParam,
                          final ActivityModule activityModuleParam,
                          final ServerInfoModule NetworkModuleParam) {
    this.applicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(appModuleParam));
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(appModuleParam));
    this.messageDBControlProvider = DoubleCheck.provider(ProvideMessageDBControlFactory.create(appModuleParam, contextProvider));
    this.accountManagerProvider = DoubleCheck.provider(ProvideAccountManagerFactory.create(appModuleParam, contextProvider));
  }

  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public MessageDBControl getMessageDBControl() {
    return messageDBControlProvider.get();
  }

  @Override
  public ActivityStack getActivityStack() {
    // No caching in this class: each call asks ActivityManagerFactory again, and any reuse of one
    // stack is up to that factory.
    return ActivityManagerFactory.provideActivityStack(activityModule);
  }

  @Override
  public ActivityLifeCycle getActivityLifeCycle() {
    return ActivityLifeCycleFactory.provideActivityLifeCycle(activityModule);
  }

  @Override
  public IAccountManager getIAccountManager() {
    return accountManagerProvider.get();
  }

  @Override
  public ServerInfoChecker getServerInfoChecker() {
    // Also built per call, from networkModule and the cached Context.
    return ServerInfoModule_ProvideServerInfoCheckerFactory.provideServerInfoChecker(networkModule,
            contextProvider.get());
  }

  @Override
  public void inject(final BaseRuntime baseRuntime) {
    injectBaseRuntime(baseRuntime);
  }

  @CanIgnoreReturnValue
  private BaseRuntime injectBaseRuntime(final BaseRuntime baseRuntime) {
    // The manager is new for this injection, built from the cached Application.
    BaseRuntimeMembersInjector.injectInstrumentationManager(baseRuntime, createInstrumentationManager());
    BaseRuntimeMembersInjector.injectActivityStack(baseRuntime, ActivityManagerFactory.provideActivityStack(activityModule));
    return baseRuntime;
  }

  /**
   * appModule is required; activityModule defaults to a new instance, and networkModule, which has
   * no setter, is always a new ServerInfoModule.
   */
  public static final class Builder {
    private AppModule appModule;

    private ActivityModule activityModule;

    private ServerInfoModule networkModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull rejects null at once with a NullPointerException.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public ApplicationComponent build() {
      // Fails at build time if appModule was never supplied.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (this.activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      if (this.networkModule == null) {
        this.networkModule = new ServerInfoModule();
      }
      return new DaggerApplicationComponent(appModule, activityModule, networkModule);
    }
  }
}
