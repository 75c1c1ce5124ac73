/*
 * Implements WebviewComponment by pulling three dependencies from an ApplicationComponent and
 * handing each one to a members injector for one target type. A caller gets an instance through
 * builder(), supplies the ApplicationComponent, then calls build(). After that, each inject
 * overload forwards its argument to the matching injector. The three nested providers hold the
 * ApplicationComponent and fetch their object from it on every get(), with no caching here, and
 * reject null results.
 */
package com.cyvonex.h5container.injector;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.base.network.ServerInfoChecker;
import com.cyvonex.h5container.ActivityMembersInjectorFactory;
import com.cyvonex.h5container.BaseWebViewActivity;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.h5container.FragmentMembersInjectorFactory;
import com.cyvonex.h5container.H5ApplicationProxy;
import com.cyvonex.h5container.ProxyMembersInjectorFactory;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWebviewComponment implements WebviewComponment {
    /**
     * Created in initialize and passed to the activity injector; the account manager and server
     * info checker provider fields follow the same pattern for the fragment and proxy injectors.
     */
    private Provider<ActivityLifeCycle> activityLifeCycleProvider;

    private MembersInjector<BaseWebViewActivity> activityMembersInjector;

    private MembersInjector<BaseWebViewFragment> fragmentMembersInjector;

    private Provider<IAccountManager> accountManagerProvider;

    private Provider<ServerInfoChecker> serverInfoCheckerProvider;

    private MembersInjector<H5ApplicationProxy> proxyMembersInjector;

    /**
     * Private so that instances come only from Builder.build(), which has already checked that the
     * ApplicationComponent is set.
     */
    private DaggerWebviewComponment(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each provider is assigned before the factory call that receives it; swapping a pair
        // would pass a field that is still null.
        this.activityLifeCycleProvider = new ActivityLifeCycleProvider(builder.component);

        this.activityMembersInjector =
                ActivityMembersInjectorFactory.create(activityLifeCycleProvider);

        this.accountManagerProvider = new AccountManagerProvider(builder.component);

        this.fragmentMembersInjector =
                FragmentMembersInjectorFactory.create(accountManagerProvider);

        this.serverInfoCheckerProvider = new ServerInfoCheckerProvider(builder.component);
        this.proxyMembersInjector = ProxyMembersInjectorFactory.create(serverInfoCheckerProvider);

    }

    /**
     * Delegates to the injector built from activityLifeCycleProvider; the fragment and proxy
     * overloads below do the same with the account manager and server info checker providers.
     */
    @Override
    public void inject(BaseWebViewActivity baseWebViewActivity) {
        activityMembersInjector.injectMembers(baseWebViewActivity);
    }

    @Override
    public void inject(BaseWebViewFragment baseWebViewFragment) {
        fragmentMembersInjector.injectMembers(baseWebViewFragment);
    }

    @Override
    public void inject(H5ApplicationProxy h5ApplicationProxy) {
        proxyMembersInjector.injectMembers(h5ApplicationProxy);
    }

    private static class ActivityLifeCycleProvider implements Provider<ActivityLifeCycle> {
        private final ApplicationComponent component;

        ActivityLifeCycleProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public ActivityLifeCycle get() {
            return provideActivityLifeCycle();
        }

        /**
         * Asks the ApplicationComponent on each call. A null result makes
         * Preconditions.checkNotNull throw NullPointerException with the given message instead of
         * injecting null, and the other two providers follow the same rule.
         */
        public ActivityLifeCycle provideActivityLifeCycle() {
            return Preconditions.checkNotNull(
                    component.getActivityLifeCycle(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AccountManagerProvider implements Provider<IAccountManager> {
        private final ApplicationComponent component;

        AccountManagerProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public IAccountManager get() {
            return provideAccountManager();
        }

        public IAccountManager provideAccountManager() {
            return Preconditions.checkNotNull(
                    component.getIAccountManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ServerInfoCheckerProvider implements Provider<ServerInfoChecker> {
        private final ApplicationComponent component;

        ServerInfoCheckerProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public ServerInfoChecker get() {
            return provideServerInfoChecker();
        }

        public ServerInfoChecker provideServerInfoChecker() {
            return Preconditions.checkNotNull(
                    component.getServerInfoChecker(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private ApplicationComponent component;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming ApplicationComponent when applicationComponent(...)
         * was never called, so a component never exists without its dependency.
         */
        public WebviewComponment build() {
            if (component == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWebviewComponment(this);
        }

        /**
         * Rejects null at once with NullPointerException. A second call replaces the earlier
         * value, and returning this lets calls be chained.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.component = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
