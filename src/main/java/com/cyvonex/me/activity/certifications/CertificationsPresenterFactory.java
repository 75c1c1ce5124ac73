/*
 * Dagger factory for CertificationsPresenter. get reads a Context from the provider and passes it
 * through newInstance, so each get call constructs a new presenter. create wraps a Context
 * provider in a factory.
 */
package com.cyvonex.me.activity.certifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificationsPresenterFactory implements Factory<CertificationsPresenter> {
  private final Provider<Context> contextProvider;

  public CertificationsPresenterFactory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificationsPresenter get() {  
    return newInstance(contextProvider.get());
  }

  public static CertificationsPresenterFactory create(Provider<Context> contextProvider) {  
      return new CertificationsPresenterFactory(contextProvider);
  }

  /**
   * Static entry point that skips the provider and builds a presenter from the given Context.
   */
  public static CertificationsPresenter newInstance(Context context) { 
    return new CertificationsPresenter(context);
  }
}
