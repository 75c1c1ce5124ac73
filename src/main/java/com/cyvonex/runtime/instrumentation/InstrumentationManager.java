/*
 * Instrumentation that Dagger can construct and that fans start out to a held list, itself first.
 */
package com.cyvonex.runtime.instrumentation;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Composite that starts a list of Instrumentation together with itself.
 */
public class InstrumentationManager extends Instrumentation {

    private List<Instrumentation> instrumentations;

    @Inject
    public InstrumentationManager(final Application application) {
        super(application);
        // The list starts empty, so start on a fresh instance only runs the base start.
        instrumentations = new ArrayList<Instrumentation>();
    }

    @Override
    public void start() {
        super.start();
        // Entries start in list order.
        for (Instrumentation instrumentation : instrumentations) {
            instrumentation.start();
        }
    }
}
