/*
 * Dagger component that supplies WhatHappenedDetailActivity with its presenter. The builder
 * requires an ApplicationComponent; initialize wraps its context in ContextProvider and builds the
 * presenter provider from it through DoubleCheck, so every inject call on one component instance
 * hands over the same presenter.
 */
package com.cyvonex.dashboard.injector.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailActivity;
import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailActivity_MembersInjector;
import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailPresenter;
import com.cyvonex.dashboard.what_happened.detail.WhatHappenedDetailPresenter_Factory;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDashboardComponent implements DashboardComponent {
    private Provider<Context> contextProvider;
    private Provider<WhatHappenedDetailPresenter> detailProvider;

    private DaggerDashboardComponent(ApplicationComponent applicationComponentParam) {
        initialize(applicationComponentParam);
    }

    public static DashboardComponentBuilder builder() {
        return new DashboardComponentBuilder();
    }

    private void initialize(final ApplicationComponent applicationComponentParam) {
        this.contextProvider = new ContextProvider(applicationComponentParam);
        // DoubleCheck caches the first presenter created, scoping it to this component instance.
        this.detailProvider = DoubleCheck.provider(WhatHappenedDetailPresenter_Factory.create(contextProvider));
    }

    @Override
    public void inject(WhatHappenedDetailActivity activity) {
        injectActivity(activity);
    }

    @CanIgnoreReturnValue
    private WhatHappenedDetailActivity injectActivity(WhatHappenedDetailActivity activity) {
        // The presenter is fetched here, at injection time, not when the component is built.
        WhatHappenedDetailActivity_MembersInjector.injectPresenter(activity, detailProvider.get());
        return activity;
    }

    public static final class DashboardComponentBuilder {
        private ApplicationComponent applicationComponent;

        private DashboardComponentBuilder() {
        }

        public DashboardComponentBuilder setApplicationComponent(ApplicationComponent component) {
            // Fails fast on a null component rather than waiting until build.
            this.applicationComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public DashboardComponent build() {
            // Throws if setApplicationComponent was never called.
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new DaggerDashboardComponent(this.applicationComponent);
        }
    }

    /**
     * Adapts the application component's context getter to a Provider; the context is read on each
     * get call, not cached.
     */
    private static class ContextProvider implements Provider<Context> {
        private final ApplicationComponent component;

        @Override
        public Context get() {
            return provideContext();
        }

        ContextProvider(ApplicationComponent component) {
            this.component = component;
        }

        public Context provideContext() {
            // Rejects a null context with this message instead of passing it on.
            return Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
