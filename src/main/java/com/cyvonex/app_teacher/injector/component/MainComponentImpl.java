/*
 * Implements MainComponent by filling each activity's fields through that activity's
 * MembersInjector, reading the activity lifecycle and context from the ApplicationComponent held
 * by the instance. Callers must go through builder().baseComponent(...).build(), since the
 * constructor is private and build() refuses to run without an ApplicationComponent. MainActivity
 * is the only target that also gets a presenter, and a new GuidePresenter is created for every
 * injection rather than shared between activities.
 */
package com.cyvonex.app_teacher.injector.component;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.app_teacher.activity.MainActivity;
import com.cyvonex.app_teacher.activity.MainActivityMembersInjector;
import com.cyvonex.app_teacher.activity.NoticeActionActivity;
import com.cyvonex.app_teacher.activity.NoticeActionActivityMembersInjector;
import com.cyvonex.app_teacher.activity.OutLinkActivity;
import com.cyvonex.app_teacher.activity.OutLinkActivityMembersInjector;
import com.cyvonex.app_teacher.activity.SplashActivity;
import com.cyvonex.app_teacher.activity.SplashActivityMembersInjector;
import com.cyvonex.app_teacher.manager.GuidePresenter;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class MainComponentImpl implements MainComponent {

    /**
     * Set once from the builder and never replaced; every injection reads the lifecycle and
     * context from it.
     */
    private final ApplicationComponent applicationComponent;

    private MainComponentImpl(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    @Override
    public void inject(NoticeActionActivity noticeActionActivity) {
        injectNoticeActionActivity(noticeActionActivity);
    }

    @Override
    public void inject(OutLinkActivity activity) {
        injectOutLinkActivity(activity);
    }

    /**
     * Builds a fresh GuidePresenter on each call, so two MainActivity injections get two distinct
     * presenters. A null context from the application component throws a NullPointerException with
     * the given message instead of passing null into the presenter.
     */
    private GuidePresenter getGuidePresenter() {
        return new GuidePresenter(Preconditions.checkNotNull(applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method"));
    }

    @CanIgnoreReturnValue
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        // The lifecycle is fetched from applicationComponent again on each injection; a null value
        // fails here rather than leaving the field unset.
        SplashActivityMembersInjector.injectActivityLifeCycle(instance, Preconditions
                .checkNotNull(applicationComponent.getActivityLifeCycle(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
        // The presenter is injected before the lifecycle, and both go through
        // MainActivityMembersInjector.
        MainActivityMembersInjector.injectPresenter(instance, getGuidePresenter());
        MainActivityMembersInjector.injectActivityLifeCycle(instance, Preconditions
                .checkNotNull(applicationComponent.getActivityLifeCycle(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @CanIgnoreReturnValue
    private NoticeActionActivity injectNoticeActionActivity(NoticeActionActivity instance) {
        NoticeActionActivityMembersInjector.injectActivityLifeCycle(instance, Preconditions
                .checkNotNull(applicationComponent.getActivityLifeCycle(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @CanIgnoreReturnValue
    private OutLinkActivity injectOutLinkActivity(OutLinkActivity instance) {
        OutLinkActivityMembersInjector.injectActivityLifeCycle(instance, Preconditions
                .checkNotNull(applicationComponent.getActivityLifeCycle(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        /**
         * Stays null until baseComponent is called.
         */
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Rejects null at once, so build() can only fail when this method was never called.
         */
        public Builder baseComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public MainComponent build() {
            // Throws IllegalStateException when baseComponent was not called, before any component
            // is created.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new MainComponentImpl(this);
        }
    }
}
