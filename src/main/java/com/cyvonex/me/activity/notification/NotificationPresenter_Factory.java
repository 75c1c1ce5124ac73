/*
 * Dagger factory for NotificationPresenter: create wraps a Context provider, and each get() builds
 * a new presenter through newNotificationPresenter. The Context is taken from that provider at the
 * moment of the call.
 */
package com.cyvonex.me.activity.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final Provider<Context> contextProvider;

  public NotificationPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationPresenter get() {  
    // No caching here; any reuse of one presenter has to come from whatever wraps this factory.
    return newNotificationPresenter(contextProvider.get());
  }

  public static NotificationPresenter_Factory create(Provider<Context> contextProvider) {  
    return new NotificationPresenter_Factory(contextProvider);
  }

  /** Proxies {@link NotificationPresenter#NotificationPresenter(Context)}. */
  public static NotificationPresenter newNotificationPresenter(Context context) {  
    return new NotificationPresenter(context);
  }
}
