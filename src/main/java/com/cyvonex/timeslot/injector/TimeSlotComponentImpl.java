/*
 * Implements TimeSlotComponent in the form of Dagger's generated code. The builder requires an
 * ApplicationComponent, and the constructor wires a context provider and a cached
 * TimeSlotPresenter provider from it. Injecting a TimeSlotFragment hands it the cached presenter
 * and a fresh TimeSlotSwitchPresenter. Injecting a ReopenTimeSlotActivity sets nothing.
 */
package com.cyvonex.timeslot.injector;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;
import com.cyvonex.timeslot.activity.reopen.ReopenTimeSlotActivity;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotFragment;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotFragmentMembersInjector;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotPresenter;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotPresenterFactory;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotSwitchPresenter;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TimeSlotComponentImpl implements TimeSlotComponent {
  private final ApplicationComponent component;

  /**
   * Reads the context from the application component on every get and throws if it is null.
   */
  private Provider<Context> contextProvider;

  /**
   * DoubleCheck creates the presenter on the first get and returns that same instance afterwards,
   * so every fragment injected through one component instance shares a TimeSlotPresenter.
   */
  private Provider<TimeSlotPresenter> presenterProvider;

  private TimeSlotComponentImpl(ApplicationComponent componentParam) {
    component = componentParam;
    initialize(componentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unlike the cached presenter, this builds a new TimeSlotSwitchPresenter on each call.
   */
  private TimeSlotSwitchPresenter provideHelper() {
    return new TimeSlotSwitchPresenter(Preconditions.checkNotNull(component.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final ApplicationComponent componentParam) {
    this.contextProvider = new ContextProvider(componentParam);
    this.presenterProvider = DoubleCheck.provider(TimeSlotPresenterFactory.create(contextProvider));
  }

  @Override
  public void inject(TimeSlotFragment timeSlotFragment) {
    injectFragment(timeSlotFragment);
  }

  /**
   * Sets no members on the activity.
   */
  @Override
  public void inject(ReopenTimeSlotActivity activity) {

  }

  @CanIgnoreReturnValue
  private TimeSlotFragment injectFragment(TimeSlotFragment instance) {
    TimeSlotFragmentMembersInjector.injectTimeSlotPresenter(instance, presenterProvider.get());
    TimeSlotFragmentMembersInjector.injectTimeSlotSwitchPresenter(instance, provideHelper());
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent component;

    private Builder() {
    }

    public Builder setComponent(ApplicationComponent component) {
      // A null component is rejected here, at the call, rather than later at build.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public TimeSlotComponent build() {
      // Throws if setComponent was never called.
      Preconditions.checkBuilderRequirement(component, ApplicationComponent.class);
      return new TimeSlotComponentImpl(component);
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent component;

    ContextProvider(ApplicationComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return provideContext();
    }

    public Context provideContext() {
      return Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
