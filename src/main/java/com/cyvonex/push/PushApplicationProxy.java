/*
 * Receives application lifecycle callbacks for the push module and is registered with the @Start
 * annotation under the name "LibraryPush". All four callbacks have empty bodies.
 */
package com.cyvonex.push;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

/**
 * 推送module的Application代理词条，用@Start加载
 */
@Start(name = "LibraryPush")
public class PushApplicationProxy implements ApplicationLifecycleCallbacks {
  private Application application;

  @Override
  public void onCreate(Application application) {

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
