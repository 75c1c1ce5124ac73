/*
 * Dagger members injector that sets the activity's editEducationPresenter field from a provider;
 * injectMembers casts its argument and passes it to injectFields.
 */
package com.cyvonex.me.activity.edit_education;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditEducationActivityMembersInjector implements MembersInjector {
    @InjectedFieldSignature("com.cyvonex.me.activity.edit_education.EditEducationActivity.editEducationPresenter")
    public static void injectPresenter(EditEducationActivity editEducationActivity, EditEducationPresenter editEducationPresenter) {
        editEducationActivity.editEducationPresenter = editEducationPresenter;
    }

    private final Provider<EditEducationPresenter> presenterProvider;

    public EditEducationActivityMembersInjector(Provider<EditEducationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(Object obj) {
        injectFields((EditEducationActivity) obj);
    }

    public void injectFields(EditEducationActivity editEducationActivity) {
        // Calls get() once per injection; whether that returns a shared instance depends on the
        // provider's binding.
        injectPresenter(editEducationActivity, this.presenterProvider.get());
    }
}
