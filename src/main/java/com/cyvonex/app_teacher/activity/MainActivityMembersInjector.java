/*
 * Sets the two injected fields of a MainActivity, the guide presenter and the activity lifecycle
 * tracker, from providers held since construction. injectMembers pulls one value from each
 * provider per call and assigns the presenter first, then the tracker. The static setters let
 * other injection code assign a single field directly.
 */
package com.cyvonex.app_teacher.activity;

import com.cyvonex.app_teacher.manager.GuidePresenter;
import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * get() is called once per injection, so whether activities share one presenter depends on how
   * this provider is scoped.
   */
  private final Provider<GuidePresenter> presenterProvider;

  private final Provider<ActivityLifeCycle> activityLifeCycleProvider;

  public MainActivityMembersInjector(
      Provider<GuidePresenter> presenterProvider,
      Provider<ActivityLifeCycle> activityLifeCycleProvider) {
    this.presenterProvider = presenterProvider;
    this.activityLifeCycleProvider = activityLifeCycleProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectFields(instance);
  }

  public void injectFields(MainActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectActivityLifeCycle(instance, activityLifeCycleProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.app_teacher.activity.MainActivity.presenter")
  public static void injectPresenter(MainActivity instance, GuidePresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.cyvonex.app_teacher.activity.MainActivity.activityLifeCycle")
  public static void injectActivityLifeCycle(MainActivity instance,
      ActivityLifeCycle activityLifeCycle) {
    instance.activityLifeCycle = activityLifeCycle;
  }
}
