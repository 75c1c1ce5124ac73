/*
 * Base application that calls the subclass hook createRuntime right after super.onCreate, in every
 * process.
 */
package com.cyvonex.base.application;

import androidx.multidex.MultiDexApplication;

public abstract class DaggerApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        createRuntime();
    }

    protected abstract void createRuntime();
}
