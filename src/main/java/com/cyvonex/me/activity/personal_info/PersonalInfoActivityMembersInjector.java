/*
 * Dagger members injector for PersonalInfoActivity. injectMembers takes a PersonalInfoPresenter
 * from the provider on each call and stores it in the activity's presenter field through the
 * static injectPresenter, which can also be called directly with a presenter that already exists.
 */
package com.cyvonex.me.activity.personal_info;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PersonalInfoActivityMembersInjector implements MembersInjector<PersonalInfoActivity> {
  private final Provider<PersonalInfoPresenter> presenterProvider;

  public PersonalInfoActivityMembersInjector(Provider<PersonalInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PersonalInfoActivity instance) {
    // Calls get() once per injection; whether each call returns a shared instance depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.me.activity.personal_info.PersonalInfoActivity.personalInfoPresenter")
  public static void injectPresenter(PersonalInfoActivity instance, PersonalInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
