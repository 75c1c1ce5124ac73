/*
 * Dagger members injector that sets the presenter field of an EditContactActivity: injectMembers
 * pulls one EditContactPresenter from the provider it was built with and hands it to the static
 * setter, which writes the field directly.
 */
package com.cyvonex.me.activity.edit_contact;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditContactActivityMembersInjector implements MembersInjector<EditContactActivity> {
  private final Provider<EditContactPresenter> editContactPresenterProvider;

  public EditContactActivityMembersInjector(
      Provider<EditContactPresenter> editContactPresenterProvider) {
    this.editContactPresenterProvider = editContactPresenterProvider;
  }

  @Override
  public void injectMembers(EditContactActivity instance) {
    // A presenter is fetched from the provider on each injectMembers call, so whether activities
    // share one depends on how that provider was bound.
    injectEditContactPresenter(instance, editContactPresenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.edit_contact.EditContactActivity.editContactPresenter")
  public static void injectEditContactPresenter(
      EditContactActivity instance, EditContactPresenter editContactPresenter) {
    // This is a plain field write, so the field must not be private.
    instance.presenter = editContactPresenter;
  }
}
