/*
 * Sets SystemDetectActivity's lifeCycle field from a provider held since construction. create is
 * the static entry point. injectMembers goes through injectLifeCycle, which rejects a null
 * activity with a NullPointerException and otherwise calls the provider once per injection.
 */
package com.cyvonex.detect;

import com.cyvonex.base.activity.ActivityLifeCycle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemDetectActivity_MembersInjector
    implements MembersInjector<SystemDetectActivity> {
  private final Provider<ActivityLifeCycle> lifeCycleProvider;

  public SystemDetectActivity_MembersInjector(Provider<ActivityLifeCycle> lifeCycleProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert lifeCycleProvider != null;
    this.lifeCycleProvider = lifeCycleProvider;
  }

  public static MembersInjector<SystemDetectActivity> create(
      Provider<ActivityLifeCycle> lifeCycleProvider) {
    return new SystemDetectActivity_MembersInjector(lifeCycleProvider);
  }

  @Override
  public void injectMembers(SystemDetectActivity instance) {
    injectLifeCycle(instance);
  }

  public void injectLifeCycle(SystemDetectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifeCycle = lifeCycleProvider.get();
  }
}
