/*
 * Hooks into application startup under the Start name ModuleDashboard and registers three
 * dashboard routes with the shared RouteRegistry; the other lifecycle callbacks do nothing.
 */
package com.cyvonex.dashboard;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.router.config.RouteRegistry;
import com.cyvonex.router.config.RouteTarget;
import com.cyvonex.utils.ProcessUtils;

@Start(name = "ModuleDashboard")
public class DashboardApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        String processName = ProcessUtils.getCurrentProcessName(application);
        // Registration runs only in the process whose name equals the package name, ignoring case;
        // any other process of the app, or a null process name, skips it, so these routes exist
        // only in that process.
        if (processName != null && processName.equalsIgnoreCase(application.getPackageName())) {
            // Register Router
            RouteRegistry.getInstance().register("vkteacher", "course", "/what_happened_detail", new RouteTarget("vkteacher", "/dashboard/what_happened_detail"));
            RouteRegistry.getInstance().register("vkteacher", "course", "/what_happened", new RouteTarget("vkteacher", "/dashboard/what_happened"));
            RouteRegistry.getInstance().register("vkteacher", "course", "/up_for_grabs", new RouteTarget("vkteacher", "/dashboard/up_for_grabs"));
        }
    }

    /**
     * Left empty because this module has nothing to do on configuration changes, low memory or
     * trim events.
     */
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
