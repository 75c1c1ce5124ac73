/*
 * A Dagger module that only stores the Activity passed to its constructor.
 */
package com.cyvonex.operation.inject;

import android.app.Activity;

import dagger.Module;

@Module
public class OperationModule {

    private Activity activity;

    public OperationModule(Activity activity) {

        this.activity = activity;
    }
}
