/*
 * Fills AnnouncementsActivity's injected presenter field: injectMembers takes an instance from the
 * provider and hands it to injectPresenter, which writes the field directly.
 */
package com.cyvonex.message.activity.announcement;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AnnouncementsActivityMembersInjector implements MembersInjector<AnnouncementsActivity> {
  private final Provider<AnnouncementsPresenter> presenterProvider;

  public AnnouncementsActivityMembersInjector(Provider<AnnouncementsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AnnouncementsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.message.activity.announcement.AnnouncementsActivity.presenter")
  public static void injectPresenter(AnnouncementsActivity instance, AnnouncementsPresenter presenter) {
    // Direct assignment from this class requires the presenter field to stay non-private and in
    // this package.
    instance.presenter = presenter;
  }
}
