/*
 * Dagger members injector for the activity. injectMembers delegates to injectFields, which takes
 * one presenter from the provider and assigns it to the activity's presenter field through the
 * static helper.
 */
package com.cyvonex.me.activity.edit_experience;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditExperienceActivityMembersInjector implements MembersInjector<EditExperienceActivity> {
  private final Provider<EditExperiencePresenter> presenterProvider;

  public EditExperienceActivityMembersInjector(Provider<EditExperiencePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditExperienceActivity instance) {
    injectFields(instance);
  }

  public void injectFields(EditExperienceActivity instance) {
    // A fresh get is made on every injection, so the provider's scoping decides whether instances
    // are shared.
    injectEditExperiencePresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.edit_experience.EditExperienceActivity.editExperiencePresenter")
  public static void injectEditExperiencePresenter(EditExperienceActivity instance, EditExperiencePresenter editExperiencePresenter) {
    instance.presenter = editExperiencePresenter;
  }
}
