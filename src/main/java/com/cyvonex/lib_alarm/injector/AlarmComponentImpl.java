/*
 * Wires the alarm update services to the application's account manager. A Builder must be given an
 * ApplicationComponent before build() is called. Construction then creates one provider that asks
 * that component for its IAccountManager on every get(), plus two member injectors that share this
 * provider. Each inject call hands the service to the matching injector, which fills the service's
 * fields from the provider.
 */
package com.cyvonex.lib_alarm.injector;

import com.cyvonex.account.IAccountManager;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateJobService;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateJobService_MembersInjector;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateService;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateService_MembersInjector;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmComponentImpl implements AlarmComponment {
    private Provider<IAccountManager> accountManagerProvider;

    private MembersInjector<AlarmUpdateService> alarmUpdateServiceInjector;

    private MembersInjector<AlarmUpdateJobService> alarmUpdateJobServiceInjector;

    private AlarmComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The provider keeps no cached value: each get() calls component.getIAccountManager()
        // again, so a service receives whatever the application component returns at the moment it
        // is injected.
        this.accountManagerProvider = new AccountManagerProvider(builder.component);
        // Both injectors share this one provider instance, so the two service types get their
        // account manager from the same source.
        this.alarmUpdateServiceInjector = AlarmUpdateService_MembersInjector.create(accountManagerProvider);
        this.alarmUpdateJobServiceInjector = AlarmUpdateJobService_MembersInjector.create(accountManagerProvider);
    }

    @Override
    public void inject(AlarmUpdateService service) {
        alarmUpdateServiceInjector.injectMembers(service);
    }

    @Override
    public void inject(AlarmUpdateJobService service) {
        alarmUpdateJobServiceInjector.injectMembers(service);
    }

    public static final class Builder {
        private ApplicationComponent component;

        private Builder() {
        }

        public AlarmComponment build() {
            // build() fails here with a clear message rather than letting a null component reach
            // AccountManagerProvider, where the first get() would throw a NullPointerException
            // instead.
            if (component == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new AlarmComponentImpl(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // A null argument is rejected at once, so a null component is never stored.
            this.component = Preconditions.checkNotNull(applicationComponent);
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
            return getAccountManager();
        }

        public IAccountManager getAccountManager() {
            // If the application component returns a null account manager, an exception with this
            // message is thrown immediately, so null is never injected into a service field.
            return Preconditions.checkNotNull(
                    component.getIAccountManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
