/*
 * Dagger factory that builds a new ReferralPresenter from the activity provider on every get;
 * caching happens only in the component's DoubleCheck wrapper.
 */
package com.cyvonex.recruit.activity.referral;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralPresenterFactory implements Factory<ReferralPresenter> {
  private final Provider<Activity> activityProvider;

  public ReferralPresenterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ReferralPresenter get() {
    return createPresenter();
  }

  public static ReferralPresenterFactory create(Provider<Activity> activityProvider) {
    return new ReferralPresenterFactory(activityProvider);
  }

  public static ReferralPresenter newInstance(Activity activity) {
    // Constructing the presenter at once creates its ShareUtils and registers a clipboard listener
    // with the system clipboard service.
    return new ReferralPresenter(activity);
  }

  public ReferralPresenter createPresenter() {
    return newInstance(activityProvider.get());
  }
}
