package com.cyvonex.medusa.starter;

import android.app.Application;
import android.content.res.Configuration;

/**
 * A module's share of the application lifecycle, dispatched by ModuleManager.
 */
public interface ApplicationLifecycleCallbacks {

    void onCreate(Application application);

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
