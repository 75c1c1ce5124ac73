/*
 * Dagger members injector that fills the presenter field of NoteOrTNSActivity: injectMembers
 * delegates to injectActivity, which asks the provider for a presenter on each call and stores it
 * through the static injectPresenter.
 */
package com.cyvonex.course.tasks.note;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NoteOrTNSActivityMembersInjector implements MembersInjector<NoteOrTNSActivity> {
    private final Provider<NoteOrTNSPresenter> presenterProvider;

    public NoteOrTNSActivityMembersInjector(Provider<NoteOrTNSPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(NoteOrTNSActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(NoteOrTNSActivity activity) {
        injectPresenter(activity, presenterProvider.get());
    }

    @InjectedFieldSignature("com.cyvonex.course.tasks.note.NoteOrTNSActivity.presenter")
    public static void injectPresenter(
            NoteOrTNSActivity instance, NoteOrTNSPresenter presenter) {
        // The field is assigned directly from another class, so it cannot be private.
        instance.presenter = presenter;
    }
}
