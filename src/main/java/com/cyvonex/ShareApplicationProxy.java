package com.cyvonex;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.share.jsbridge.HyperModuleRegister;
import com.cyvonex.utils.ObserverRegistry;
import com.cyvonex.utils.ProcessUtils;

/**
 * Gives web pages the share module: it is registered when the browser screen is created.
 */
@Start(name = "LibraryShare")
public class ShareApplicationProxy implements ApplicationLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {
        String process = ProcessUtils.getCurrentProcessName(application);
        if (process != null && process.equalsIgnoreCase(application.getPackageName())) {
            ObserverRegistry.getInstance().registerObserver("/h5container/browser", new HyperModuleRegister());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
