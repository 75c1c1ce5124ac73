/*
 * Assigns BadgeActivity's presenter field from a Provider. injectMembers calls injectPresenter,
 * which takes one BadgePresenter from the provider and stores it through the static setPresenter.
 */
package com.cyvonex.me.activity.badge;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BadgeActivityInjector implements MembersInjector<BadgeActivity> {
  private final Provider<BadgePresenter> presenterProvider;

  public BadgeActivityInjector(Provider<BadgePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BadgeActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(BadgeActivity instance){
      BadgeActivityInjector.setPresenter(instance, presenterProvider.get());
    }

  /**
   * Writes the package-private field directly, so this class must stay in the activity's package.
   */
  @InjectedFieldSignature("com.cyvonex.me.activity.badge.BadgeActivity.presenter")
  public static void setPresenter(BadgeActivity instance, BadgePresenter presenter) {
    instance.presenter = presenter;
  }
}
