/*
 * Dagger factory for NoteOrTNSPresenter: get and providePresenter both build a new presenter from
 * the context provider on each call, and the static create and newInstance let callers build the
 * factory or a presenter directly.
 */
package com.cyvonex.course.tasks.note;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteOrTNSPresenterFactory implements Factory<NoteOrTNSPresenter> {
    private final Provider<Context> contextProvider;

    public NoteOrTNSPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NoteOrTNSPresenter get() {
        return providePresenter();
    }

    public NoteOrTNSPresenter providePresenter() {
        return newInstance(contextProvider.get());
    }

    public static NoteOrTNSPresenterFactory create(
            Provider<Context> contextProvider) {
        return new NoteOrTNSPresenterFactory(contextProvider);
    }

    public static NoteOrTNSPresenter newInstance(Context context) {
        return new NoteOrTNSPresenter(context);
    }
}
