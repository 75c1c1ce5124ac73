/*
 * Startup hook for the recruit module, annotated for the starter under the name ModuleRecruit,
 * that does its work when the application is created. In the main process it registers a route
 * that maps the user referral path onto the recruit referral target. It then registers the recruit
 * module with the hyper engine. That second step is outside the process check, so it runs in every
 * process, including one whose name could not be read. The configuration and memory callbacks do
 * nothing.
 */
package com.cyvonex.recruit;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.recruit.models.RecruitModule;
import com.cyvonex.router.config.RouteRegistry;
import com.cyvonex.router.config.RouteTarget;
import com.cyvonex.utils.ProcessUtils;

@Start(name = "ModuleRecruit")
public class RecruitApplicationProxy implements ApplicationLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {
        String processName = ProcessUtils.getCurrentProcessName(application);
        // Register the referral route only in the main process
        if (processName != null && processName.equalsIgnoreCase(application.getPackageName())) {
            RouteRegistry.getInstance().register("vkteacher",
                    "user", "/referral",
                    new RouteTarget("vkteacher", "/recruit/referral"));
        }

        HyperEngine.registerModule(RecruitModule.class);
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
