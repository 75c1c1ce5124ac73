/*
 * Receives monitor results from Sauron, turns each one into a JSON event and sends it through
 * Tracker. report chooses a handler by comparing the monitor name with the MonitorNames values.
 * Each handler serializes the SauronInfo with Gson, adds a build_type of release and, for some
 * handlers, the current page name, then sends it under its own event type. The configuration map
 * that ApmManager passes in through setConfigs decides whether stack data is kept and which FPS
 * results are dropped. Until that map is set, stacks are omitted and the FPS cut-off is 0.
 */
package com.cyvonex.app_teacher.apm;

import android.app.Activity;

import cn.com.cyvonex.libs.sauron.util.MonitorNames;
import cn.com.cyvonex.libs.sauron.base.SauronInfo;
import cn.com.cyvonex.libs.sauron.base.SauronReport;

import com.google.gson.Gson;
import com.cyvonex.app_teacher.apm.config.ApmConfiguration;
import com.cyvonex.app_teacher.apm.config.FPSConfiguration;
import com.cyvonex.log.Logger;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.utils.ui.ActivityStack;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmReporter implements SauronReport {

    /**
     * Holds the same map that ApmManager.applyConfig receives and is replaced on each push; it is
     * null until the first configuration arrives.
     */
    private Map<String, ApmConfiguration> configs;
    private Gson gson = new Gson();

    @Override
    public void report(@NotNull String name, @NotNull SauronInfo sauronInfo) {
        Logger.log("ApmReport", "type: " + name + "\n" + "sauronInfo: " + sauronInfo);
        if(name.equals(MonitorNames.INSTANCE.getFpsName())) {
            reportLaunch(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getAppStartName())) {
            reportPageLaunch(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getActivityStartName())) {
            reportFragmentLaunch(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getModuleName())) {
            reportBlock(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getBlockName())) {
            reportFps(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getMemoryBulgeName())) {
            reportMemoryBulge(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getGcJitterName())) {
            reportGcJitter(sauronInfo);
        } else if(name.equals(MonitorNames.INSTANCE.getFragmentStartName())) {
            reportMeminc(sauronInfo);
        }
    }

    public void setConfigs(Map<String, ApmConfiguration> configs) {
        this.configs = configs;
    }

    private void reportLaunch(SauronInfo sauronInfo) {
        try {
            // Gson turns the SauronInfo's fields into a JSON string, which is reparsed so keys can
            // be added and removed. In every handler, a JSONException drops that event silently.
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            jsonObject.putOpt("build_type", "release");
            send("apmAppLaunch", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportPageLaunch(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("build_type", "release");
            send("apmPageLaunch", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportFragmentLaunch(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("build_type", "release");
            send("apmFragmentLaunch", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportBlock(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("pageName", pageInfo.pageName);
            jsonObject.putOpt("build_type", "release");
            // The raw stack field is always removed and is put back as stacks only when the block
            // log level is detail. With summary, any other value or no config, the event is sent
            // without it, and if the field was absent, putOpt with null adds nothing.
            Object stacks = jsonObject.remove("stackTraces");
            if(ApmConfiguration.LOG_LEVEL_DETAIL.equals(getLogLevel(ApmConfiguration.KEY_CONFIG_BLOCK))) {
                // with stacks in detail mode, no stacks for summary mode
                jsonObject.putOpt("stacks", stacks);
            }
            send("apmBlock", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportFps(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            // only report caton at or above the caton time from the remote configuration
            long catonTime = 0;
            if(configs != null) {
                FPSConfiguration fpsConfig = (FPSConfiguration) configs.get(ApmConfiguration.KEY_CONFIG_FPS);
                if(fpsConfig != null && fpsConfig.threshold != null) {
                    catonTime = fpsConfig.threshold.catonTime;
                }
            }
            // With catonTime 200, for example, a consumeTime of 150 returns here and nothing is
            // sent, while 200 is sent. A missing consumeTime makes getLong throw, which the catch
            // turns into no event.
            if(jsonObject.getLong("consumeTime") < catonTime) {
                return;
            }
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("pageName", pageInfo.pageName);
            jsonObject.putOpt("build_type", "release");
            // FPS results carry their stacks under stacks, block results under stackTraces and
            // memory bulge results under stack; all of them are sent as stacks.
            Object stacks = jsonObject.remove("stacks");
            if(ApmConfiguration.LOG_LEVEL_DETAIL.equals(getLogLevel(ApmConfiguration.KEY_CONFIG_FPS))) {
                // with stacks if detail mode, no stacks for summary mode
                jsonObject.putOpt("stacks", stacks);
            }
            send("apmFps", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportMemoryBulge(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("pageName", pageInfo.pageName);
            jsonObject.putOpt("build_type", "release");
            Object stacks = jsonObject.remove("stack");
            // Memory bulge and GC jitter both read the log level from the memory configuration.
            if(ApmConfiguration.LOG_LEVEL_DETAIL.equals(getLogLevel(ApmConfiguration.KEY_CONFIG_MEMORY))) {
                jsonObject.putOpt("stacks", stacks);
            }
            send("apmMemoryBulge", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportGcJitter(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("pageName", pageInfo.pageName);
            jsonObject.putOpt("build_type", "release");
            Object stacks = jsonObject.remove("stacks");
            if(ApmConfiguration.LOG_LEVEL_DETAIL.equals(getLogLevel(ApmConfiguration.KEY_CONFIG_MEMORY))) {
                jsonObject.putOpt("stacks", stacks);
            }
            send("apmGcJitter", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    private void reportMeminc(SauronInfo sauronInfo) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(sauronInfo));
            PageInfo pageInfo = currentPageInfo();
            jsonObject.putOpt("router", pageInfo.router);
            jsonObject.putOpt("build_type", "release");
            send("apmMeminc", jsonObject);
        } catch (JSONException e) {
            // do nothing for json exception
        }
    }

    /**
     * Returns null when there is no config for the key or it sets no logLevel; callers compare the
     * result with detail, so null behaves like summary.
     */
    private String getLogLevel(String key) {
        if(configs != null) {
            ApmConfiguration config = configs.get(key);
            if (config != null && config.logLevel != null) {
                return config.logLevel;
            }
        }
        return null;
    }

    @NotNull
    private PageInfo currentPageInfo() {
        // pageName stays null when the stack is empty or has no top activity, and putOpt then
        // leaves the pageName key out.
        PageInfo pageInfo = new PageInfo();
        if(ActivityStack.getInstance().size() > 0) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if(activity == null) {
                return pageInfo;
            }
            pageInfo.pageName = activity.getClass().getName();
        }
        return pageInfo;
    }

    private void send(String type, JSONObject params) {
        // Sends first and then logs the same object.
        Tracker.getInstance().report(type, params);
        logReport(type, params);
    }

    private void logReport(String type, JSONObject content) {
        Logger.log("ApmReport", "type: " + type + "\n" + "content: " + content);
    }

    /**
     * Holds the page values added to each event; any field left null is skipped by putOpt.
     */
    private static class PageInfo {
        public String pageName;
        public String router;
    }

}
