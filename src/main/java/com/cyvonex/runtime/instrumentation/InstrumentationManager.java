package com.cyvonex.runtime.instrumentation;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Composite that starts a list of Instrumentation2 together with itself.
 */
public class InstrumentationManager extends Instrumentation2 {

    private List<Instrumentation2> instrumentations;

    @Inject
    public InstrumentationManager(final Application application) {
        super(application);
        instrumentations = new ArrayList<Instrumentation2>();
    }

    @Override
    public void start() {
        // Starts itself first, then each listed instrumentation in list order.
        super.start();
        for (Instrumentation2 instrumentation : instrumentations) {
            instrumentation.start();
        }
    }
}
