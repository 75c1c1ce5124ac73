/*
 * Dagger module that keeps the Activity passed to its constructor in a private field.
 */
package com.cyvonex.me.injector.module;

import android.app.Activity;

import dagger.Module;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
