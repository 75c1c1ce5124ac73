/*
 * Dagger members injector that sets ReferralActivity's presenter field from a provider.
 */
package com.cyvonex.recruit.activity.referral;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReferralActivityMembersInjector implements MembersInjector<ReferralActivity> {
  private final Provider<ReferralPresenter> presenterProvider;

  public ReferralActivityMembersInjector(Provider<ReferralPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReferralActivity instance) {
    injectActivity(instance);
  }

  /**
   * Asks the provider on each call, so whether the presenter is a new instance depends on the
   * provider passed in.
   */
  public void injectActivity(ReferralActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.recruit.activity.referral.ReferralActivity.presenter")
  public static void injectPresenter(ReferralActivity instance, ReferralPresenter presenter) {
    instance.presenter = presenter;
  }
}
