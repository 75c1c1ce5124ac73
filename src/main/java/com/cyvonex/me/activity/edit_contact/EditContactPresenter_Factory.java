/*
 * Dagger factory for EditContactPresenter: it holds a Context provider and builds a new presenter
 * from it on each get call, and the static helpers let generated code create the factory or the
 * presenter directly.
 */
package com.cyvonex.me.activity.edit_contact;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditContactPresenter_Factory implements Factory<EditContactPresenter> {
  private final Provider<Context> contextProvider;

  public EditContactPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EditContactPresenter get() {
    // Each get call builds a new presenter from the current context.
    return newEditContactPresenter(contextProvider.get());
  }

  /**
   * Static entry point used by generated components in place of the constructor.
   */
  public static EditContactPresenter_Factory create(Provider<Context> contextProvider) {
    return new EditContactPresenter_Factory(contextProvider);
  }

  /** Proxies {@link EditContactPresenter#EditContactPresenter}. */
  public static EditContactPresenter newEditContactPresenter(Context context) {
    return new EditContactPresenter(context);
  }
}
