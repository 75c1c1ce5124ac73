/*
 * Sets ReasonForNoShowListActivity's presenter field. injectMembers takes a
 * ReasonForNoShowListPresenter from the provider, and injectPresenter assigns it directly, so the
 * field must stay visible within this package. Each injectMembers call asks the provider again.
 */
package com.cyvonex.course.tasks.tns;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReasonForNoShowListActivity_MembersInjector implements MembersInjector<ReasonForNoShowListActivity> {
  private final Provider<ReasonForNoShowListPresenter> presenterProvider;

  public ReasonForNoShowListActivity_MembersInjector(
      Provider<ReasonForNoShowListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReasonForNoShowListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.course.tasks.tns.ReasonForNoShowListActivity.mPresenter")
  public static void injectPresenter(
      ReasonForNoShowListActivity instance, ReasonForNoShowListPresenter presenter) {
    instance.presenter = presenter;
  }
}
