/*
 * Dagger module for the shared ActivityStack and lifecycle tracker; each provider returns the
 * existing singleton rather than building a new object.
 */
package com.cyvonex.base.activity;

import com.cyvonex.utils.ui.ActivityStack;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    @Provides
    public ActivityStack provideActivityStack() {
        return ActivityStack.getInstance();
    }

    @Provides
    public ActivityLifeCycle provideActivityLifeCycle() {
        return ActivityLifeCycleImpl.getInstance();
    }

}
