package com.cyvonex.guide;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.baseinfo.BaseInfoServiceImpl;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.utils.ProcessUtils;

/**
 * Application callbacks of the guide module: registers the base-info service that login, the
 * status screen and the main screen ask for.
 */
@Start(name = "ModuleGuide")
public class GuideApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        String processName = ProcessUtils.getCurrentProcessName(application);
        if (processName == null || !processName.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        if (!ModuleManager.hasService(GetBaseInfoService.class)) {
            ModuleManager.registerService(GetBaseInfoService.class, new BaseInfoServiceImpl());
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
