/*
 * Assigns the activity lifecycle tracker to an OutLinkActivity's injected field. Each
 * injectMembers call takes one fresh value from the provider. injectMembers delegates to
 * injectFields, which calls the static setter. The setter can also be used alone to assign that
 * one field.
 */
package com.cyvonex.app_teacher.activity;

import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OutLinkActivityMembersInjector implements MembersInjector<OutLinkActivity> {
  private final Provider<ActivityLifeCycle> activityLifeCycleProvider;

  public OutLinkActivityMembersInjector(
      Provider<ActivityLifeCycle> activityLifeCycleProvider) {
    this.activityLifeCycleProvider = activityLifeCycleProvider;
  }

  @Override
  public void injectMembers(OutLinkActivity instance) {
    injectFields(instance);
  }

  public void injectFields(OutLinkActivity instance) {
    injectActivityLifeCycle(instance, activityLifeCycleProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.app_teacher.activity.OutLinkActivity.activityLifeCycle")
  public static void injectActivityLifeCycle(OutLinkActivity instance,
      ActivityLifeCycle activityLifeCycle) {
    instance.activityLifeCycle = activityLifeCycle;
  }
}
