/*
 * Builds the injection graph for the guide screens on top of one ApplicationComponent, which is
 * the only state it holds. Each inject call creates a fresh presenter from the application
 * component's context and passes it to a static injector for the target, along with the activity
 * lifecycle for the status screen. A null context or lifecycle from the application component
 * throws NullPointerException at injection time. Instances come only from Builder, where
 * baseComponent has to be set before build.
 */
package com.cyvonex.guide.injector;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.guide.account.AccountActivity;
import com.cyvonex.guide.account.login.BaseLoginFragment;
import com.cyvonex.guide.account.login.LoginPresenter;
import com.cyvonex.guide.account.login.LoginPresenterInjector;
import com.cyvonex.guide.account.signup.SignUpFragment;
import com.cyvonex.guide.account.signup.SignUpFragmentMembersInjector;
import com.cyvonex.guide.account.signup.SignUpPresenter;
import com.cyvonex.guide.status.ApplicationStatusActivity;
import com.cyvonex.guide.status.ApplicationStatusActivityInjector;
import com.cyvonex.guide.status.ApplicationStatusPresenter;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerGuideComponent implements GuideComponent {
    /**
     * Queried anew on every injection; nothing obtained from it is cached in this class.
     */
    private final ApplicationComponent applicationComponent;

    private DaggerGuideComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    /**
     * baseComponent must be called on the returned builder before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called once per inject, so each injected fragment gets its own LoginPresenter rather than a
     * shared one.
     */
    private LoginPresenter createLoginPresenter() {
        return new LoginPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private SignUpPresenter createSignUpPresenter() {
        return new SignUpPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private ApplicationStatusPresenter createApplicationStatusPresenter() {
        return new ApplicationStatusPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ApplicationStatusActivity activity) {
        injectApplicationStatusActivity(activity);
    }

    @Override
    public void inject(BaseLoginFragment fragment) {
        injectLoginFragment(fragment);
    }

    @Override
    public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
    }

    /**
     * Injects no members; an AccountActivity passed here is left unchanged.
     */
    @Override
    public void inject(AccountActivity activity) {

    }

    @CanIgnoreReturnValue
    private BaseLoginFragment injectLoginFragment(BaseLoginFragment instance) {
        // The presenter is built before the injector runs, so a null context fails before the
        // fragment is touched.
        LoginPresenterInjector.injectLoginPresenter(instance, createLoginPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragmentMembersInjector.injectSignUpPresenter(instance, createSignUpPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private ApplicationStatusActivity injectApplicationStatusActivity(ApplicationStatusActivity instance) {
        // The presenter is injected before the lifecycle; if the lifecycle is null, the presenter
        // has already been set when the exception is thrown.
        ApplicationStatusActivityInjector.injectApplicationStatusPresenter(instance, createApplicationStatusPresenter());
        ApplicationStatusActivityInjector.injectActivityLifeCycle(instance, Preconditions.checkNotNull(applicationComponent.getActivityLifeCycle(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder baseComponent(ApplicationComponent applicationComponent) {
            // A null argument fails here with NullPointerException rather than later in build.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if baseComponent was never called.
         */
        public GuideComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new DaggerGuideComponent(this.applicationComponent);
        }
    }
}
