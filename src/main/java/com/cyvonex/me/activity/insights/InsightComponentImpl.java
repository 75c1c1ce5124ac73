/*
 * Wires an InsightsActivity to a new InsightsPresenter whose Context comes from an
 * ApplicationComponent. Callers get a Builder, set the ApplicationComponent, call build, then call
 * inject with the activity. Each inject call creates a fresh presenter.
 */
package com.cyvonex.me.activity.insights;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.Preconditions;

public final class InsightComponentImpl implements InsightComponent {
    private final ApplicationComponent applicationComponent;

    private InsightComponentImpl(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
    }


    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(InsightsActivity activity) {
        injectActivity(activity);
    }

    @CanIgnoreReturnValue
    private InsightsActivity injectActivity(InsightsActivity instance) {
        // Assigns the field directly through the static helper, so no Provider is involved.
        InsightsActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    private InsightsPresenter createPresenter() {
        // A null Context from the application component fails here with a NullPointerException
        // carrying this message, so it never reaches the presenter.
        return new InsightsPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
            // Null is rejected here, so build can only fail when this setter was never called.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public InsightComponent build() {
            // Throws IllegalStateException if setApplicationComponent was never called.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new InsightComponentImpl(applicationComponent);
        }
    }
}
