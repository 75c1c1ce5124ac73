/*
 * Dagger members injector that fills both presenter fields of a TimeSlotFragment. injectMembers
 * delegates to injectTimeSlotFragment, which calls get on each provider once per injection and
 * writes the result straight into the fragment's fields through the static helpers, so those
 * fields must be reachable from this package.
 */
package com.cyvonex.timeslot.activity.timeslot;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TimeSlotFragmentMembersInjector implements MembersInjector<TimeSlotFragment> {
  private final Provider<TimeSlotPresenter> timeSlotPresenterProvider;

  private final Provider<TimeSlotSwitchPresenter> timeSlotSwitchPresenterProvider;

  public TimeSlotFragmentMembersInjector(Provider<TimeSlotPresenter> timeSlotPresenterProvider,
      Provider<TimeSlotSwitchPresenter> timeSlotSwitchPresenterProvider) {
    this.timeSlotPresenterProvider = timeSlotPresenterProvider;
    this.timeSlotSwitchPresenterProvider = timeSlotSwitchPresenterProvider;
  }

  @Override
  public void injectMembers(TimeSlotFragment instance) {
    injectTimeSlotFragment(instance);
  }

  public void injectTimeSlotFragment(TimeSlotFragment instance) {
    // A fresh get per injection means whether fragments share a presenter instance is decided by
    // the provider, not here; the main presenter is assigned before the switch presenter.
    injectTimeSlotPresenter(instance, timeSlotPresenterProvider.get());
    injectTimeSlotSwitchPresenter(instance, timeSlotSwitchPresenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.timeslot.activity.timeslot.TimeSlotFragment.mTimeSlotPresenter")
  public static void injectTimeSlotPresenter(TimeSlotFragment instance,
      TimeSlotPresenter timeSlotPresenter) {
    instance.mTimeSlotPresenter = timeSlotPresenter;
  }

  @InjectedFieldSignature("com.cyvonex.timeslot.activity.timeslot.TimeSlotFragment.timeSlotSwitchPresenter")
  public static void injectTimeSlotSwitchPresenter(TimeSlotFragment instance,
      TimeSlotSwitchPresenter timeSlotSwitchPresenter) {
    instance.timeSlotSwitchPresenter = timeSlotSwitchPresenter;
  }
}
