package com.cyvonex.course;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.course.alarm.net.alarm.AlarmServerImpl;
import com.cyvonex.course.alarm.view.AlarmRingingActivity;
import com.cyvonex.events.service.AlarmPageService;
import com.cyvonex.lib_alarm.schedule.AlarmClockServiceHelper;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.utils.ProcessUtils;

/**
 * Starts under the name ModuleCourse: gives the alarm library its server (the course alarm
 * endpoints) and offers the alarm page and alarm sync to the other modules.
 */
@Start(name = "ModuleCourse")
public class CourseApplicationProxy implements ApplicationLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {
        String processName = ProcessUtils.getCurrentProcessName(application);
        if (processName == null || !processName.equalsIgnoreCase(application.getPackageName())) {
            return;
        }
        // Registers itself with AlarmServerHolder.
        new AlarmServerImpl();
        ModuleManager.registerService(AlarmPageService.class, new AlarmPageService() {
            @Override
            public Class<? extends Activity> getAlarmPageClass() {
                return AlarmRingingActivity.class;
            }

            @Override
            public void syncAlarmData(Context context) {
                AlarmClockServiceHelper.startAlarmSync(context, AccountManagerImpl.getInstance(context));
            }
        });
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
