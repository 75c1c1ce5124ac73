/*
 * Assigns the activity lifecycle tracker to a SplashActivity's injected field. Each injectMembers
 * call takes one fresh value from the provider. injectMembers delegates to injectFields, which
 * calls the static setter. The setter can also be called alone to set just that field.
 */
package com.cyvonex.app_teacher.activity;

import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ActivityLifeCycle> activityLifeCycleProvider;

  public SplashActivityMembersInjector(
      Provider<ActivityLifeCycle> activityLifeCycleProvider) {
    this.activityLifeCycleProvider = activityLifeCycleProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SplashActivity instance) {
    injectActivityLifeCycle(instance, activityLifeCycleProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.app_teacher.activity.SplashActivity.activityLifeCycle")
  public static void injectActivityLifeCycle(SplashActivity instance,
      ActivityLifeCycle activityLifeCycle) {
    instance.activityLifeCycle = activityLifeCycle;
  }
}
