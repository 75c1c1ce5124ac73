/*
 * Sets BookingActivity's presenter field. injectMembers takes a value from provider.get() on each
 * call, while the static overload lets a component pass a presenter it built itself, as
 * DaggerScheduleComponent does.
 */
package com.cyvonex.course.bookings;

import com.cyvonex.course.bookings.presenter.SchedulePresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BookingActivityMembersInjector implements MembersInjector<BookingActivity> {
  private final Provider<SchedulePresenter> provider;

  public BookingActivityMembersInjector(Provider<SchedulePresenter> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(BookingActivity instance) {
    injectPresenter(instance);
  }

  @InjectedFieldSignature("com.cyvonex.course.bookings.BookingActivity.mPresenter")
  public static void injectPresenter(BookingActivity instance, SchedulePresenter presenter) {
    instance.presenter = presenter;
  }

  public void injectPresenter(BookingActivity instance) {
    injectPresenter(instance, provider.get());
  }
}
