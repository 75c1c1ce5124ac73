/*
 * Builds the schedule component from an application component and injects BookingActivity with a
 * SchedulePresenter made from the application's Context. The builder must receive the application
 * component before build(), or checkBuilderRequirement throws an IllegalStateException. Each
 * inject call constructs a new presenter, because createPresenter keeps no instance between calls.
 */
package com.cyvonex.course.bookings.presenter;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.course.bookings.BookingActivity;
import com.cyvonex.course.bookings.BookingActivityMembersInjector;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerScheduleComponent implements ScheduleComponent {
  private final ApplicationComponent applicationComponent;

  private DaggerScheduleComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BookingActivity activity) {
    injectBookingActivity(activity);
  }

  @CanIgnoreReturnValue
  private BookingActivity injectBookingActivity(BookingActivity instance) {
    // The presenter is created here and passed to the static injector, so no Provider is involved.
    BookingActivityMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private SchedulePresenter createPresenter() {
    // A null Context from the application component throws a NullPointerException with this
    // message, instead of creating a presenter without a context.
    return new SchedulePresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      // Passing null fails at once with a NullPointerException instead of at build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ScheduleComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerScheduleComponent(applicationComponent);
    }
  }
}
