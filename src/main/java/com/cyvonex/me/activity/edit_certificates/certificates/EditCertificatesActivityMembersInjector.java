/*
 * Supplies an EditCertificatesActivity with its presenter for Dagger. injectMembers routes through
 * injectPresenter, which pulls one instance from the provider, and the static helper writes that
 * instance into the activity's presenter field. Each call asks the provider again, so whether
 * activities share a presenter depends on the provider's scope.
 */
package com.cyvonex.me.activity.edit_certificates.certificates;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditCertificatesActivityMembersInjector implements MembersInjector<EditCertificatesActivity> {
  private final Provider<EditCertificatesPresenter> presenterProvider;

  public EditCertificatesActivityMembersInjector(Provider<EditCertificatesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditCertificatesActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(EditCertificatesActivity instance) {
    injectEditCertificatesPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.edit_certificates.certificates.EditCertificatesActivity.editCertificatesPresenter")
  public static void injectEditCertificatesPresenter(EditCertificatesActivity instance,
      EditCertificatesPresenter editCertificatesPresenter) {
    instance.presenter = editCertificatesPresenter;
  }
}
