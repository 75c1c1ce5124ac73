/*
 * Registers two course routes under the "vkteacher" scheme when the application is created. One
 * route points to the time slot list page and the other to the reopen time slot page. The memory
 * and configuration callbacks do nothing.
 */
package com.cyvonex.timeslot;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.router.config.RouteRegistry;
import com.cyvonex.router.config.RouteTarget;
import com.cyvonex.utils.ProcessUtils;

@Start(name = "ModuleTimeslot")
public class TimeslotApplicationProxy implements ApplicationLifecycleCallbacks {

  @Override
  public void onCreate(Application application) {
    String currentProcessName = ProcessUtils.getCurrentProcessName(application);
    // Registration runs only in the process whose name equals the package name, ignoring case;
    // other processes, and a null process name, skip it.
    if (currentProcessName != null && currentProcessName.equalsIgnoreCase(application.getPackageName())) {
      RouteRegistry.getInstance().register("vkteacher", "course", "/time_slot",
        new RouteTarget("vkteacher", "/timeslot/time_slot_list"));
      RouteRegistry.getInstance()
        .register("vkteacher", "course", "/reopen_time_slot",
          new RouteTarget("vkteacher", "/timeslot/reopen_time_slot"));
    }
  }

  @Override
  public void onLowMemory() {
  }

  @Override
  public void onTrimMemory(int level) {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }
}
