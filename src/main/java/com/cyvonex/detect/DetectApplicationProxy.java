/*
 * Startup hook registered under the name LibrarySystemDetect. It maps the "/system_detect" route
 * entry to the "/detect/system_detect" target, which SystemDetectActivity serves. The other
 * lifecycle callbacks do nothing.
 */
package com.cyvonex.detect;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.router.config.RouteRegistry;
import com.cyvonex.router.config.RouteTarget;
import com.cyvonex.utils.ProcessUtils;

@Start(name = "LibrarySystemDetect")
public class DetectApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        String applicationProcess = ProcessUtils.getCurrentProcessName(application);
        // Registers only in the main process, whose name equals the package name ignoring case. A
        // null process name or any other process skips the registration.
        if (null != applicationProcess && applicationProcess.equalsIgnoreCase(application.getPackageName())) {
            RouteRegistry.getInstance().register("vkteacher", "application", "/system_detect", new RouteTarget("vkteacher", "/detect/system_detect"));
        }
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
