/*
 * Dagger component for the message screens. It resolves the application Context from
 * ApplicationComponent and injects presenters into three activities. It creates MessagePresenter
 * once per component instance and caches it. The two announcement presenters are built anew at
 * every injection. A component exists only after Builder.build has received an
 * ApplicationComponent.
 */
package com.cyvonex.message.injector.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.message.activity.announcement.AnnouncementsActivity;
import com.cyvonex.message.activity.announcement.AnnouncementsActivityMembersInjector;
import com.cyvonex.message.activity.announcement.AnnouncementsPresenter;
import com.cyvonex.message.activity.announcement.detail.AnnouncementsDetailActivity;
import com.cyvonex.message.activity.announcement.detail.AnnouncementsDetailActivityMembersInjector;
import com.cyvonex.message.activity.announcement.detail.AnnouncementsDetailPresenter;
import com.cyvonex.message.fragment.message.MessageActivity;
import com.cyvonex.message.fragment.message.MessageActivity_MembersInjector;
import com.cyvonex.message.fragment.message.MessagePresenter;
import com.cyvonex.message.fragment.message.MessagePresenter_Factory;
import com.cyvonex.message.injector.module.MessageModule;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMessageComponent implements MessageComponent {
    /**
     * Providers are set once in initialize, called from the constructor.
     */
    private Provider<Context> contextProvider;

    private Provider<MessagePresenter> messagePresenterProvider;

    /**
     * Used directly by the announcement presenter builders, while the message presenter reaches it
     * through ContextProvider.
     */
    private final ApplicationComponent applicationComponent;

    private DaggerMessageComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        initialize(applicationComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationComponent applicationComponent) {
        this.contextProvider = new ContextProvider(applicationComponent);
        // DoubleCheck caches the first presenter, so every injection through this component
        // instance receives that same MessagePresenter.
        this.messagePresenterProvider = DoubleCheck.provider(MessagePresenter_Factory.create(contextProvider));
    }

    @Override
    public void inject(MessageActivity messageActivity) {
        injectMessageActivity(messageActivity);
    }

    @Override
    public void inject(AnnouncementsActivity announcementsActivity) {
        injectAnnouncementsActivity(announcementsActivity);
    }

    @Override
    public void inject(AnnouncementsDetailActivity announcementsDetailActivity) {
        injectAnnouncementsDetailActivity(announcementsDetailActivity);
    }

    @CanIgnoreReturnValue
    private AnnouncementsDetailActivity injectAnnouncementsDetailActivity(AnnouncementsDetailActivity instance) {
        AnnouncementsDetailActivityMembersInjector.injectPresenter(instance, createAnnouncementsDetailPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private AnnouncementsActivity injectAnnouncementsActivity(AnnouncementsActivity instance) {
        AnnouncementsActivityMembersInjector.injectPresenter(instance, createAnnouncementsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private MessageActivity injectMessageActivity(MessageActivity instance) {
        MessageActivity_MembersInjector.injectPresenter(instance, messagePresenterProvider.get());
        return instance;
    }

    private AnnouncementsDetailPresenter createAnnouncementsDetailPresenter() {
        // checkNotNull throws a NullPointerException carrying this message if getContext returns
        // null.
        return new AnnouncementsDetailPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private AnnouncementsPresenter createAnnouncementsPresenter() {
        return new AnnouncementsPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * MessageModule has no bindings, so the module is only checked for null and then dropped.
         */
        @Deprecated
        public Builder messageModule(MessageModule messageModule) {
            Preconditions.checkNotNull(messageModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public MessageComponent build() {
            // Throws an IllegalStateException naming ApplicationComponent if applicationComponent
            // was never set.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DaggerMessageComponent(applicationComponent);
        }
    }

    /**
     * Looks up the Context on each get rather than once, and fails with a NullPointerException if
     * it is null.
     */
    private static class ContextProvider implements Provider<Context> {
        private final ApplicationComponent applicationComponent;

        ContextProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
