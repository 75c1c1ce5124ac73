/*
 * Dagger factory for the lifecycle binding. get() and the instance method both go through the
 * static method, which asks the module for the object.
 */
package com.cyvonex.base.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityLifeCycleFactory implements Factory {

    private final ActivityModule module;

    public ActivityLifeCycleFactory(ActivityModule module) {
        this.module = module;
    }

    public ActivityLifeCycle provideActivityLifeCycle() {
        return provideActivityLifeCycle(module);
    }

    public static ActivityLifeCycle provideActivityLifeCycle(ActivityModule module) {
        // A null from the module fails here with this message, because the provider is not marked
        // nullable.
        return Preconditions.checkNotNull(module.provideActivityLifeCycle(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideActivityLifeCycle();
    }
}
