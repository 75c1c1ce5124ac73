/*
 * Dagger member injector for NotificationActivity: injectMembers takes a presenter from the
 * provider and writes it straight into the package-private mNotificationPresenter field. That
 * field must therefore stay non-private and in this package.
 */
package com.cyvonex.me.activity.notification;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
    private final Provider<NotificationPresenter> presenterProvider;

    public NotificationActivity_MembersInjector(Provider<NotificationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(NotificationActivity instance) {
        // One provider lookup per injection; whether the presenter is shared depends on the
        // provider.
        injectNotificationPresenter(instance, this.presenterProvider.get());
    }

    @InjectedFieldSignature("com.cyvonex.me.activity.notification.NotificationActivity.mNotificationPresenter")
    public static void injectNotificationPresenter(NotificationActivity instance, NotificationPresenter presenter) {
        instance.mNotificationPresenter = presenter;
    }
}
