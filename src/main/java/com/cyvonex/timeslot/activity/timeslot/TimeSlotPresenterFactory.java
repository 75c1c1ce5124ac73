/*
 * Dagger factory whose get builds a brand-new TimeSlotPresenter from the context its provider
 * supplies at that moment. create wraps a provider into a factory, and newPresenter calls the
 * constructor directly.
 */
package com.cyvonex.timeslot.activity.timeslot;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeSlotPresenterFactory implements Factory<TimeSlotPresenter> {
  private final Provider<Context> contextProvider;

  public TimeSlotPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeSlotPresenter get() {
    return createPresenter();
  }

  public TimeSlotPresenter createPresenter() {
    return newPresenter(contextProvider.get());
  }

  public static TimeSlotPresenterFactory create(Provider<Context> contextProvider) {
    return new TimeSlotPresenterFactory(contextProvider);
  }

  /** Proxies {@link TimeSlotPresenter#TimeSlotPresenter} */
  public static TimeSlotPresenter newPresenter(Context context) {
    return new TimeSlotPresenter(context);
  }
}
