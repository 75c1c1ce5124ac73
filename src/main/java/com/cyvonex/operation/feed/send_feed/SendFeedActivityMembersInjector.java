/*
 * Assigns a SendFeedPresenterImpl from the Provider to SendFeedActivity.presenter. Each
 * injectMembers call takes a new value from presenterProvider.get(), and injectPresenter only
 * performs the field assignment.
 */
package com.cyvonex.operation.feed.send_feed;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SendFeedActivityMembersInjector implements MembersInjector<SendFeedActivity> {
  private final Provider<SendFeedPresenterImpl> presenterProvider;

  public SendFeedActivityMembersInjector(Provider<SendFeedPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SendFeedActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.operation.feed.send_feed.SendFeedActivity.presenter")
  public static void injectPresenter(SendFeedActivity instance, SendFeedPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
