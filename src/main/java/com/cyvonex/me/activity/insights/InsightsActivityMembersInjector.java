/*
 * Sets an InsightsActivity's presenter field, either from a Provider through injectMembers or
 * directly through the static injectPresenter.
 */
package com.cyvonex.me.activity.insights;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InsightsActivityMembersInjector implements MembersInjector<InsightsActivity> {
  private final Provider<InsightsPresenter> presenterProvider;

  public InsightsActivityMembersInjector(Provider<InsightsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InsightsActivity instance) {
    injectFields(instance);
  }

  public void injectFields(InsightsActivity instance) {
    // Asks the provider for a presenter on each call.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.insights.InsightsActivity.mPresenter")
  public static void injectPresenter(InsightsActivity instance, InsightsPresenter presenter) {
    // The field must not be private, because it is written from outside the activity.
    instance.presenter = presenter;
  }
}
