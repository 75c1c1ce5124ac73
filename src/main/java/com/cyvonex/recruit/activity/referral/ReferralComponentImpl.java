/*
 * Dagger component that builds the presenter graph for one ReferralActivity. The builder collects
 * the ReferralModule and the application component, and the constructor wires an activity provider
 * from the module into a presenter provider. inject then writes the presenter into the activity's
 * field.
 */
package com.cyvonex.recruit.activity.referral;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReferralComponentImpl implements ReferralComponent {
  private Provider<Activity> activityProvider;

  private Provider<ReferralPresenter> presenterProvider;

  private ReferralComponentImpl(ReferralModule referralModuleParam,
      ApplicationComponent applicationComponentParam) {

    initialize(referralModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final ReferralModule referralModuleParam, final ApplicationComponent applicationComponentParam) {

    // DoubleCheck caches the first result, so one component hands out one Activity and one
    // ReferralPresenter however often inject is called.
    this.activityProvider =
        DoubleCheck.provider(ReferralModuleActivityFactory.create(referralModuleParam));

    this.presenterProvider =
        DoubleCheck.provider(ReferralPresenterFactory.create((Provider) activityProvider));
  }

  @Override public void inject(ReferralActivity referralActivity) {
    injectReferralActivity(referralActivity);
  }

  @CanIgnoreReturnValue
  private ReferralActivity injectReferralActivity(ReferralActivity instance) {
    ReferralActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ReferralModule module;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder setModule(ReferralModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ReferralComponent build() {
      // build throws if either setter was never called, and the setters themselves reject null
      // arguments.
      Preconditions.checkBuilderRequirement(module, ReferralModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ReferralComponentImpl(module, applicationComponent);
    }
  }
}
