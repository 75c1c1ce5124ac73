/*
 * Assigns the activity lifecycle tracker to a NoticeActionActivity's injected field. Each
 * injectMembers call takes one fresh value from the provider. injectMembers delegates to
 * injectFields, which calls the static setter. The setter can also be called on its own to assign
 * that single field.
 */
package com.cyvonex.app_teacher.activity;

import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NoticeActionActivityMembersInjector implements MembersInjector<NoticeActionActivity> {
  private final Provider<ActivityLifeCycle> activityLifeCycleProvider;

  public NoticeActionActivityMembersInjector(
      Provider<ActivityLifeCycle> activityLifeCycleProvider) {
    this.activityLifeCycleProvider = activityLifeCycleProvider;
  }

  @Override
  public void injectMembers(NoticeActionActivity instance) {
    injectFields(instance);
  }

  public void injectFields(NoticeActionActivity instance) {
    injectActivityLifeCycle(instance, activityLifeCycleProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.app_teacher.activity.NoticeActionActivity.activityLifeCycle")
  public static void injectActivityLifeCycle(NoticeActionActivity instance,
      ActivityLifeCycle activityLifeCycle) {
    instance.activityLifeCycle = activityLifeCycle;
  }
}
