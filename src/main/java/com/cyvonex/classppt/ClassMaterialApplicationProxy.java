/*
 * Registers the slide-info service with the module manager at application start, but only in the
 * process whose name matches the package name. The other lifecycle callbacks are required by the
 * interface and do nothing here.
 */
package com.cyvonex.classppt;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.classppt.service.PPTInfoServiceImpl;
import com.cyvonex.events.service.GetPPTInfoService;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.utils.ProcessUtils;

@Start(name = "LibraryClassMaterial")
public class ClassMaterialApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        String processName = ProcessUtils.getCurrentProcessName(application);
        /**不是主进程不注册**/
        if (processName == null || !processName.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        ModuleManager.registerService(GetPPTInfoService.class, new PPTInfoServiceImpl(application));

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
