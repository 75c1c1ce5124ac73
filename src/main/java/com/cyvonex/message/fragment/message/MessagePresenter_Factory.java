/*
 * Dagger factory for MessagePresenter: get takes a Context from the provider and builds a new
 * presenter each time. Any reuse comes from the DoubleCheck wrapper in DaggerMessageComponent.
 */
package com.cyvonex.message.fragment.message;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<Context> contextProvider;

  public MessagePresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MessagePresenter get() {
    return newInstance(contextProvider.get());
  }

  public static MessagePresenter_Factory create(Provider<Context> contextProvider) {
    return new MessagePresenter_Factory(contextProvider);
  }

  public static MessagePresenter newInstance(Context context) {
    return new MessagePresenter(context);
  }
}
