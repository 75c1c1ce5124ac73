package com.cyvonex.me;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.events.service.MessageService;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.message.service.MessageServiceImpl;
import com.cyvonex.utils.ProcessUtils;

/**
 * Application callbacks of the me module: registers the message service that the home screen and
 * the application status screen ask for new messages.
 */
@Start(name = "ModuleMe")
public class MeApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        String processName = ProcessUtils.getCurrentProcessName(application);
        if (processName == null || !processName.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        ModuleManager.registerService(MessageService.class, new MessageServiceImpl(application));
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
