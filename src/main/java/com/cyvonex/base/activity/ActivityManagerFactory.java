/*
 * Dagger factory for the ActivityStack binding. get() and the instance method delegate to the
 * static method, which asks the module.
 */
package com.cyvonex.base.activity;

import com.cyvonex.utils.ui.ActivityStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityManagerFactory implements Factory {

    private final ActivityModule module;

    public ActivityManagerFactory(ActivityModule module) {
        this.module = module;
    }

    public ActivityStack provideActivityStack() {
        return provideActivityStack(module);
    }

    public static ActivityStack provideActivityStack(ActivityModule module) {
        // Rejects a null stack from the module with this message, since the binding is not marked
        // nullable.
        return Preconditions.checkNotNull(module.provideActivityStack(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideActivityStack();
    }
}
