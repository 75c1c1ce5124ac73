/*
 * Builds the app-wide Dagger component during construction, injects its own fields from it, and
 * hands the injected InstrumentationManager to AppRuntime.start.
 */
package com.cyvonex.runtime;

import android.app.Application;

import com.cyvonex.account.AccountApplicationProxy;
import com.cyvonex.base.activity.ActivityModule;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;
import com.cyvonex.runtime.dagger.component.DaggerApplicationComponent;
import com.cyvonex.runtime.dagger.module.AppModule;
import com.cyvonex.runtime.instrumentation.InstrumentationManager;
import com.cyvonex.utils.ui.ActivityStack;

import javax.inject.Inject;

public class BaseRuntime extends AppRuntime {

    /**
     * Static and overwritten by every construction; getComponent returns null until the first
     * BaseRuntime exists.
     */
    protected static ApplicationComponent component;

    @Inject
    InstrumentationManager instrumentationManager;

    @Inject
    ActivityStack activityStack;

    public BaseRuntime(Application application) {
        super(application);
        // Runs in the constructor, so the injected fields are set before start calls
        // createInstrumentationManager.
        initComponent();
    }

    private void initComponent() {
        component = DaggerApplicationComponent.builder()
                .appModule(new AppModule(application))
                .activityModule(new ActivityModule())
                .build();
        component.inject(this);
        // Must follow inject, which is what fills activityStack.
        AccountApplicationProxy.setActivityStack(activityStack);
    }

    public static ApplicationComponent getComponent() {
        return component;
    }

    @Override
    protected InstrumentationManager createInstrumentationManager() {
        return instrumentationManager;
    }

}
