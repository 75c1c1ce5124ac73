/*
 * Hooks media setup into application startup as a lifecycle callback started under the name
 * LibraryMedia. On create it stores the context and the current process name. Only in the main
 * process, whose name matches the package name ignoring case, does it register four bridge
 * registers under the same browser container key and run the camera display-size check.
 * Configuration changes repeat that check through the stored fields, so onCreate must run first.
 */
package com.cyvonex.media;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.media.audio_player.jsbridge.HyperAudioModuleRegister;
import com.cyvonex.media.audio_player.jsbridge.HyperModuleRegister;
import com.cyvonex.media.recorder.audio.jsbridge.HyperRecordModuleRegister;
import com.cyvonex.media.recorder.audio.jsbridge.HyperRecordRegister;
import com.cyvonex.media.recorder.video.camera.CameraView;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.cyvonex.utils.ObserverRegistry;
import com.cyvonex.utils.ProcessUtils;

/**
 * Media应用程序代理
 **/
@Start(name = "LibraryMedia")
public class MediaApplicationProxy implements ApplicationLifecycleCallbacks {


    private Context context;

    /**
     * When this is null, both main-process guards skip all work.
     */
    private String processName;

    @Override
    public void onCreate(Application ctx) {
        this.context = ctx;
        processName = ProcessUtils.getCurrentProcessName(ctx);

        if(processName != null && processName.equalsIgnoreCase(ctx.getPackageName())) {
            // 初始化数据
            ObserverRegistry.getInstance().registerObserver("/h5container/browser",new HyperRecordModuleRegister());
            ObserverRegistry.getInstance().registerObserver("/h5container/browser",new HyperAudioModuleRegister());
            ObserverRegistry.getInstance().registerObserver("/h5container/browser",new HyperRecordRegister());
            ObserverRegistry.getInstance().registerObserver("/h5container/browser",new HyperModuleRegister());

            // Startup passes a null configuration; onConfigurationChanged passes the new one.
            CameraView.checkDisplaySize(this.context, null);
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
        if(processName != null && processName.equalsIgnoreCase(context.getPackageName())) {
            try{
                // Exceptions from the repeated check are caught and printed instead of being
                // thrown back to the caller.
                CameraView.checkDisplaySize(context, newConfig);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
