package com.cyvonex.runtime.instrumentation;

import android.app.Application;

/**
 * A piece of app-wide set-up that the runtime starts once, after the DI graph is built.
 */
public class Instrumentation {

    protected final Application application;

    public Instrumentation(Application application) {
        this.application = application;
    }

    /**
     * The base has nothing of its own to set up.
     */
    public void start() {
    }
}
