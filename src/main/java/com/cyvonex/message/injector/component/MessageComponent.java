/*
 * Dagger component interface for the message screens, scoped with PerActivity, so
 * MessagePresenter, which carries the same scope, is cached per component instance. It depends on
 * ApplicationComponent for the Context and declares an inject method for each of three activities.
 */
package com.cyvonex.message.injector.component;

import com.cyvonex.message.activity.announcement.AnnouncementsActivity;
import com.cyvonex.message.activity.announcement.detail.AnnouncementsDetailActivity;
import com.cyvonex.message.fragment.message.MessageActivity;
import com.cyvonex.message.injector.module.MessageModule;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(
        dependencies = ApplicationComponent.class,
        modules = MessageModule.class)
public interface MessageComponent {
    void inject(MessageActivity messageActivity);

    void inject(AnnouncementsActivity announcementsActivity);

    void inject(AnnouncementsDetailActivity announcementsDetailActivity);
}
