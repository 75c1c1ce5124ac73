package com.cyvonex.upload;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.utils.ProcessUtils;

/**
 * Starts the uploader with the app, so that every screen's upload finds it ready.
 */
@Start(name = "LibraryUpload")
public class UploadApplicationProxy implements ApplicationLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {
        String process = ProcessUtils.getCurrentProcessName(application);
        if (process != null && process.equalsIgnoreCase(application.getPackageName())) {
            ResumeUploadManager.getInstance().init(application,
                    (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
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
