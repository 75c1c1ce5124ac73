/*
 * Dagger component that injects PPTActivity with an IAccountManager and an ActivityLifeCycle taken
 * from an ApplicationComponent. The Builder insists on the application component. initialize wraps
 * it in two providers that look the values up on every get, and builds one
 * PPTActivity_MembersInjector that every inject call reuses.
 */
package com.cyvonex.classppt.ui;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMaterialComponent implements MaterialComponent {
    private Provider<IAccountManager> accountManagerProvider;

    private Provider<ActivityLifeCycle> lifeCycleProvider;

    private MembersInjector<PPTActivity> pPTActivityMembersInjector;

    private DaggerMaterialComponent(Builder builder) {
        // The assert runs only when assertions are enabled; a null builder would still fail in
        // initialize when builder.applicationComponent is read.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each provider keeps the component and asks it again on every get(); nothing is cached
        // here.
        this.accountManagerProvider =
                new AccountManagerProvider(builder.applicationComponent);

        this.lifeCycleProvider =
                new ActivityLifeCycleProvider(builder.applicationComponent);

        // Both providers must exist before this line, since the injector captures them.
        this.pPTActivityMembersInjector =
                PPTActivity_MembersInjector.create(accountManagerProvider, lifeCycleProvider);
    }

    @Override
    public void inject(PPTActivity pptActivity) {
        // Overwrites the activity's accountManager and lifeCycle fields each time it is called.
        pPTActivityMembersInjector.injectMembers(pptActivity);
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public MaterialComponent build() {
            // Calling build() without applicationComponent(...) throws IllegalStateException
            // naming the missing component.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMaterialComponent(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // A null argument is rejected at once with a NullPointerException, so a missing
            // component is caught either here or in build().
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class AccountManagerProvider implements Provider<IAccountManager> {
        private final ApplicationComponent component;

        AccountManagerProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public IAccountManager get() {
            // Delegates, so every injection re-reads the account manager from the component.
            return getAccountManager();
        }

        public IAccountManager getAccountManager() {
            // A null from the component becomes a NullPointerException with this message rather
            // than a null field in the activity.
            return Preconditions.checkNotNull(component.getIAccountManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ActivityLifeCycleProvider implements Provider<ActivityLifeCycle> {
        private final ApplicationComponent component;

        ActivityLifeCycleProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public ActivityLifeCycle get() {
            return getLifeCycle();
        }

        public ActivityLifeCycle getLifeCycle() {
            // Same rule as the account manager: a null lifecycle from the component throws here.
            return Preconditions.checkNotNull(component.getActivityLifeCycle(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
