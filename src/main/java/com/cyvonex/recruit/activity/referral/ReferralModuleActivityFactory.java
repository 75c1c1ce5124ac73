/*
 * Dagger factory that reads the Activity from a ReferralModule each time get is called.
 */
package com.cyvonex.recruit.activity.referral;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferralModuleActivityFactory implements Factory<Activity> {
  private final ReferralModule module;

  public ReferralModuleActivityFactory(ReferralModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity();
  }

  public static ReferralModuleActivityFactory create(ReferralModule module) {
    return new ReferralModuleActivityFactory(module);
  }

  public static Activity provideActivityChecked(ReferralModule instance) {
    // Throws a NullPointerException with this message if the module was built with a null
    // activity, so the presenter never receives null.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public Activity provideActivity() {
    return provideActivityChecked(module);
  }
}
