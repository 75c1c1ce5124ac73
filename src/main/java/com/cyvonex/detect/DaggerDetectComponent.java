/*
 * Dagger component that fills SystemDetectActivity's lifeCycle field from an ApplicationComponent.
 * Builder.build refuses to run until setApplicationComponent has supplied a non-null component.
 * The constructor then wires a provider that asks the application component for the
 * ActivityLifeCycle, plus a members injector that uses that provider. inject delegates to the
 * members injector.
 */
package com.cyvonex.detect;

import com.cyvonex.base.activity.ActivityLifeCycle;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDetectComponent implements DetectComponent {
  private Provider<ActivityLifeCycle> lifeCycleProvider;

  private MembersInjector<SystemDetectActivity> systemDetectActivityMembersInjector;

  private DaggerDetectComponent(Builder builder) {
    // Only checked when Java assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.lifeCycleProvider =
        new ActivityLifeCycleProvider(builder.applicationComponent);

    this.systemDetectActivityMembersInjector =
        SystemDetectActivity_MembersInjector.create(lifeCycleProvider);
  }

  @Override
  public void inject(SystemDetectActivity activity) {
    systemDetectActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public DetectComponent build() {
      // Throws an IllegalStateException naming ApplicationComponent when the setter was never
      // called.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetectComponent(this);
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Holds no ActivityLifeCycle itself: every get asks the application component again and throws
   * if it returns null.
   */
  private static class ActivityLifeCycleProvider implements Provider<ActivityLifeCycle> {
    private final ApplicationComponent applicationComponent;

    ActivityLifeCycleProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityLifeCycle get() {
      return Preconditions.checkNotNull(
          applicationComponent.getActivityLifeCycle(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
