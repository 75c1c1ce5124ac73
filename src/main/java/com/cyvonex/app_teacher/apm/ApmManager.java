/*
 * Sets up the APM engine and the Sauron monitoring library at startup, then switches the block,
 * FPS and memory monitors on or off from a remote JSON configuration. init builds Sauron with a
 * launch plugin and an ApmReporter, sets initialized, and starts the launch monitor. Every monitor
 * method does nothing until that flag is set. fetchRemoteConfig registers a listener that parses
 * each pushed configuration into a map keyed by monitor name and posts applyConfig to the main
 * thread. applyConfig hands that same map to the reporter, which reads thresholds and log levels
 * from it when building events, then restarts or stops each monitor.
 */
package com.cyvonex.app_teacher.apm;

import android.app.Application;
import android.os.Handler;

import cn.com.cyvonex.libs.sauron.Sauron;
import cn.com.cyvonex.libs.sauron.base.BaseSauronConfig;
import cn.com.cyvonex.libs.sauron.block.BlockConfig;
import cn.com.cyvonex.libs.sauron.block.BlockTracer;
import cn.com.cyvonex.libs.sauron.fps.FpsMonitor;
import cn.com.cyvonex.libs.sauron.launch.LaunchPlugin;
import cn.com.cyvonex.libs.sauron.memory.MemoryConfig;
import cn.com.cyvonex.libs.sauron.memory.MemoryTracer;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvonex.app_teacher.apm.config.ApmConfigDeserializer;
import com.cyvonex.app_teacher.apm.config.ApmConfiguration;
import com.cyvonex.app_teacher.apm.config.BlockConfiguration;
import com.cyvonex.app_teacher.apm.config.FPSConfiguration;
import com.cyvonex.app_teacher.apm.config.MemoryConfiguration;
import com.cyvonex.apm.APMEngine;
import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.emas.config.ConfigManager;
import com.cyvonex.emas.iinterface.CustomConfigListener;
import com.cyvonex.log.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ApmManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and init works on
     * this same instance.
     */
    private static final ApmManager sInstance = new ApmManager();
    /**
     * Set only after Sauron builds without throwing; every start and stop method checks it, so a
     * failed or skipped setup leaves them all as no-ops.
     */
    private boolean initialized = false;

    /**
     * Held for its main looper, which fetchRemoteConfig uses to move configuration changes onto
     * the main thread.
     */
    private Application application;
    private ApmReporter reporter;

    public static ApmManager getInstance() {
        return sInstance;
    }

    /**
     * A null app skips both the engine and the Sauron setup, leaving initialized false.
     */
    public static void init(Application app) {
        // The APM engine stamps every HTTP request's trace key, so it starts first.
        if (app != null) {
            APMEngine.getInstance().init(app, new APMConfig("teacher"));
        }
        sInstance.initSauron(app);
    }

    private void initSauron(Application app) {
        if (app == null) {
            return;
        }
        application = app;
        try {
            // The reporter is kept so applyConfig can pass it each new configuration map. If
            // build throws, initialized stays false and no monitor can be started.
            new Sauron.Builder(application)
                    .setRelease(true)
                    .addPlugin("launch", new LaunchPlugin())
                    .setReport(reporter = new ApmReporter())
                    .setStrictMode(false)
                    .build();
            initialized = true;
            // The launch plugin added in the builder is the only monitor started before any remote
            // configuration arrives.
            restartLaunchMonitor();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listen for remote configuration and apply it
     */
    public void fetchRemoteConfig() {
        // Each pushed value for teacher_apm_config triggers a full parse and a fresh applyConfig,
        // so every enabled monitor is rebuilt on each push.
        ConfigManager.getInstance().addCustomListener("teacher_apm_config", new CustomConfigListener() {
            @Override
            public void onConfigComming(String config) {
                Logger.log("onConfigComming", config);
                Map<String, ApmConfiguration> configMap = null;
                try {
                    // The adapter is registered for this exact Map type, so Gson hands the whole
                    // object to ApmConfigDeserializer, which picks the concrete subclass for each
                    // key.
                    Type type = new TypeToken<Map<String, ApmConfiguration>>(){}.getType();
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(type, new ApmConfigDeserializer())
                            .create();
                    configMap = gson.fromJson(config, type);
                } catch (Exception e) {
                    // On a parse failure configMap stays null, and applyConfig treats null as an
                    // empty map, so a malformed push stops the block, FPS and memory monitors.
                    e.printStackTrace();
                }
                final Map<String, ApmConfiguration> configs = configMap;
                // Monitor start and stop run on the main looper rather than on whichever thread
                // delivered the configuration.
                new Handler(application.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        applyConfig(configs);
                    }
                });
            }
        });
    }

    /**
     * apply apm config
     */
    private void applyConfig(Map<String, ApmConfiguration> configMap) {
        // An empty map makes every lookup below return null, so each of the three monitors is
        // stopped.
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        if(reporter != null) {
            reporter.setConfigs(configMap);
        }
        // block monitor
        BlockConfiguration blockConfig = (BlockConfiguration) configMap.get(ApmConfiguration.KEY_CONFIG_BLOCK);
        if(blockConfig != null && blockConfig.enabled) {
            // A missing threshold passes 0, and startBlockMonitor treats 0 or less as a request
            // for the default BlockConfig.
            startBlockMonitor(blockConfig.threshold != null ?
                    blockConfig.threshold.blockTime : 0);
        } else {
            stopBlockMonitor();
        }
        // fps monitor
        FPSConfiguration fpsConfig = (FPSConfiguration) configMap.get(ApmConfiguration.KEY_CONFIG_FPS);
        if(fpsConfig != null && fpsConfig.enabled) {
            startFpsMonitor();
        } else {
            stopFpsMonitor();
        }
        // memory monitor
        MemoryConfiguration memoryConfig = (MemoryConfiguration) configMap.get(ApmConfiguration.KEY_CONFIG_MEMORY);
        if(memoryConfig != null && memoryConfig.enabled) {
            // gcJitter goes in as the polling interval and memoryBulge as the threshold, with
            // exceedCount fixed at 75; for example, gcJitter 5 and memoryBulge 1.5 give
            // MemoryConfig(5, 1.5f, 75).
            int gcJitter = memoryConfig.threshold != null ? memoryConfig.threshold.gcJitter : 0;
            startMemoryMonitor(gcJitter,
                    memoryConfig.threshold != null ?
                            memoryConfig.threshold.memoryBulge : 0,
                    75);
        } else {
            stopMemoryMonitor();
        }
    }

    //================================= start of launch monitor ================================

    private void restartLaunchMonitor() {
        if(!initialized) {
            return;
        }
        Sauron.Companion.getInstance().stopPlugin("launch");
        Sauron.Companion.getInstance().startPlugin("launch");
    }

    //=================================== end of launch monitor ================================


    //================================= start of block monitor =================================

    private void startBlockMonitor(int blockTime) {
        if(!initialized) {
            return;
        }
        // Stopping the running tracer first lets a repeated applyConfig replace it with one built
        // from the new blockTime, registered under the same name.
        Sauron.Companion.getInstance().stopPlugin("block");
        BlockConfig blockConfig;
        if(blockTime <= 0) {
            blockConfig = new BlockConfig();
        } else {
            blockConfig = new BlockConfig(blockTime);
        }
        BlockTracer blockTracer = new BlockTracer(blockConfig);
        Sauron.Companion.getInstance().registerPlugin("block", blockTracer);
        Sauron.Companion.getInstance().startPlugin("block");
    }

    private void stopBlockMonitor() {
        if(!initialized) {
            return;
        }
        Sauron.Companion.getInstance().stopPlugin("block");
    }

    //================================== end of block monitor ==================================


    //================================ start of memory monitor =================================

    private void startMemoryMonitor(int pollingInterval, float threshold, int exceedCount) {
        if(!initialized) {
            return;
        }
        Sauron.Companion.getInstance().stopPlugin("memory");
        MemoryConfig memoryConfig;
        // Any value out of range falls back to defaults: pollingInterval must be positive,
        // threshold above 1, and exceedCount between 1 and 99. Because applyConfig always passes
        // 75, a gcJitter of 0 or a memoryBulge of 1.0 is enough on its own to select the defaults.
        if(pollingInterval <= 0 || threshold <= 1 || exceedCount <= 0 || exceedCount >= 100) {
            memoryConfig = new MemoryConfig();
        } else {
            memoryConfig = new MemoryConfig(pollingInterval, threshold, exceedCount);
        }
        MemoryTracer memoryTracer = new MemoryTracer(memoryConfig);
        Sauron.Companion.getInstance().registerPlugin("memory", memoryTracer);
        Sauron.Companion.getInstance().startPlugin("memory");
    }

    private void stopMemoryMonitor() {
        if(!initialized) {
            return;
        }
        Sauron.Companion.getInstance().stopPlugin("memory");
    }

    //================================= end of memory monitor ==================================


    //================================== start of fps monitor ==================================

    private void startFpsMonitor() {
        if(!initialized) {
            return;
        }
        Sauron.Companion.getInstance().stopPlugin("fps");
        // The FPS monitor takes no remote thresholds; filtering by catonTime happens later in
        // ApmReporter.reportFps.
        FpsMonitor fpsTracer = new FpsMonitor(new BaseSauronConfig());
        Sauron.Companion.getInstance().registerPlugin("fps", fpsTracer);
        Sauron.Companion.getInstance().startPlugin("fps");
    }

    private void stopFpsMonitor() {
        if(!initialized) {
            return;
        }
        Sauron.Companion.getInstance().stopPlugin("fps");
    }

    //=================================== end of fps monitor ===================================
}
