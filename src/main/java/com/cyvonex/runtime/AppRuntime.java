/*
 * Base app runtime whose start asks the subclass for an InstrumentationManager, keeps it and
 * starts it.
 */
package com.cyvonex.runtime;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.cyvonex.runtime.instrumentation.InstrumentationManager;

public abstract class AppRuntime {
    protected final Application application;
    private InstrumentationManager manager;

    public AppRuntime(Application application) {
        this.application = application;
    }

    /**
     * Overrides must call super, since this is the only place the manager is created and started;
     * a null manager fails here.
     */
    @CallSuper
    public void start() {
        manager = createInstrumentationManager();
        manager.start();
    }

    protected abstract InstrumentationManager createInstrumentationManager();
}
