/*
 * Wraps tracked events in APMMessage objects and writes them to the reporting library's APM
 * instance. report and reportInSession differ only in the trace id they pass on: report passes an
 * empty one, so buildAppInfo falls back to a fresh APMEngine trace string. buildAppInfo collects
 * service, device, user, network, version and current page fields into a NymphBasefConfig and
 * serializes it with Gson.
 */
package com.cyvonex.apm.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyvonex.log.APMMessage;
import cn.com.cyvonex.nymph.NymphRepositories;

import com.google.gson.Gson;
import com.cyvonex.apm.R;
import com.cyvonex.apm.ActivityPageTracker;
import com.cyvonex.apm.APMEngine;
import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.apm.bean.NymphBasefConfig;
import com.cyvonex.apm.eventenum.EventType;
import com.cyvonex.apm.util.DeviceInfo;

import org.json.JSONObject;

public class EventReporter {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile EventReporter instance;

    private EventReporter() {

    }

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上传
     *
     * @param tracker
     * @param type
     * @param content
     */
    public void report(Context context, ActivityPageTracker tracker, APMConfig config, EventType eventType, String type, JSONObject content) {
        // The getters run when the message is read, not when report is called, so page and trace
        // fields reflect the tracker's state at that later moment.
        APMMessage message = new APMMessage() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getEvent() {
                // eventType may be null. APMEngine.track allows that
                // when msgType is set.
                return (eventType == null ? "" : eventType.name());
            }

            @Override
            public String getContent() {
                return (content == null ? "" : content.toString());
            }

            @Override
            public String getAppInfo() {
                // The empty traceId makes buildAppInfo ask APMEngine for a new trace string on
                // every getAppInfo call.
                return EventReporter.this.buildAppInfo(context, tracker, config.getUserId(), config.getServiceId(), "");
            }
        };
        NymphRepositories.getApmInstance().write(message);
    }

    public void reportInSession(Context context, ActivityPageTracker tracker, String traceId, APMConfig config, EventType eventType, String type, JSONObject content) {
        APMMessage message = new APMMessage() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getEvent() {
                return (eventType == null ? "" : eventType.name());
            }

            @Override
            public String getContent() {
                return (content == null ? "" : content.toString());
            }

            @Override
            public String getAppInfo() {
                return EventReporter.this.buildAppInfo(context, tracker, config.getUserId(), config.getServiceId(), traceId);
            }
        };
        NymphRepositories.getApmInstance().write(message);
    }

    /**
     * 构件apm info
     *
     * @param context
     * @param tracker
     * @return
     */
    private String buildAppInfo(Context context, ActivityPageTracker tracker, String userId, String serviceId, String traceId) {
        // Without a context no field can be read, so the message gets an empty app info string.
        if (context == null) return "";
        NymphBasefConfig apmConfig = new NymphBasefConfig();
        apmConfig.setServiceId(TextUtils.isEmpty(serviceId) ? "app_apm" : serviceId);
        apmConfig.setAppVer(DeviceInfo.getAppVersion(context));
        apmConfig.setHwId(DeviceInfo.getHwId());
        apmConfig.setGUID(DeviceInfo.getGuid(context));
        apmConfig.setOutsideIp("");
        apmConfig.setUserId(userId);
        // APMEngine.buildAppInfo throws if the engine was never initialized.
        apmConfig.setvTraceOnlyKey(TextUtils.isEmpty(traceId) ? APMEngine.getInstance().buildAppInfo() : traceId);
        apmConfig.setOsCat("Android");
        apmConfig.setOsVer(DeviceInfo.getOsVersion());
        apmConfig.setNetType(DeviceInfo.getNetType(context));
        apmConfig.setApmVersion(context.getResources().getString(R.string.apmVersion));
        // With a null tracker the page fields stay unset.
        if (tracker != null) {
            apmConfig.setPageUrl(tracker.getPageUrl());
            apmConfig.setPageName(tracker.getPageName());
        }

        Gson gson = new Gson();
        String apminfo = gson.toJson(apmConfig);
        // Gson writes an object as "{...}"; cutting the first and last character leaves the bare
        // fields, so {"a":"b"} becomes "a":"b".
        return apminfo.substring(1, apminfo.length() - 1);
    }
}
