/*
 * Fills AnnouncementsDetailActivity's mAnnouncementPresenter: injectMembers takes an instance from
 * the provider and passes it to injectPresenter, which writes the field directly.
 */
package com.cyvonex.message.activity.announcement.detail;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AnnouncementsDetailActivityMembersInjector implements MembersInjector<AnnouncementsDetailActivity> {
  private final Provider<AnnouncementsDetailPresenter> presenterProvider;

  public AnnouncementsDetailActivityMembersInjector(
      Provider<AnnouncementsDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AnnouncementsDetailActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.message.activity.announcement.detail.AnnouncementsDetailActivity.mAnnouncementPresenter")
  public static void injectPresenter(AnnouncementsDetailActivity instance,
      AnnouncementsDetailPresenter presenter) {
    // The field must stay non-private and in this package for this direct assignment. The
    // signature annotation above names it by its full path, so a rename must keep both in step.
    instance.mAnnouncementPresenter = presenter;
  }
}
