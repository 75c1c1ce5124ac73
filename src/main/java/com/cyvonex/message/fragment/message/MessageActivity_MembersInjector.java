/*
 * Dagger members injector that fills MessageActivity's presenter field with a presenter taken from
 * the given provider.
 */
package com.cyvonex.message.fragment.message;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<MessagePresenter> presenterProvider;

  public MessageActivity_MembersInjector(Provider<MessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    // Asks the provider on every call, so whether instances are shared depends on the provider it
    // was built with.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.message.fragment.message.MessageActivity.mPresenter")
  public static void injectPresenter(MessageActivity instance, MessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
