/*
 * Dagger members injector that fills CertificationsActivity's presenter field. injectMembers pulls
 * a presenter from the provider and hands it to injectPresenter, which assigns it directly to the
 * package-private field named in the annotation.
 */
package com.cyvonex.me.activity.certifications;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CertificationsActivityMembersInjector implements MembersInjector<CertificationsActivity> {
  private final Provider<CertificationsPresenter> presenterProvider;

  public CertificationsActivityMembersInjector(Provider<CertificationsPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CertificationsActivity instance) {  
    // Each call asks the provider again, so whether the instance is shared depends on how that
    // provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.certifications.CertificationsActivity.presenter")
  public static void injectPresenter(CertificationsActivity instance, CertificationsPresenter presenter) {
    instance.presenter = presenter;
  }

}
