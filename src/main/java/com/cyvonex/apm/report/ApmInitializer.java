/*
 * Sets up the log store and the ApmReport configuration for the reporting library. init, called
 * from APMEngine.init, creates a log store in the app's files directory and passes it to
 * NymphRepositories together with the report from buildReport. buildReport runs again before each
 * event APMEngine reports, refreshing device, user and trace fields on one shared ApmReport.
 */
package com.cyvonex.apm.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyvonex.log.LogStore;
import cn.com.cyvonex.nymph.ApmReport;
import cn.com.cyvonex.nymph.NymphRepositories;

import com.cyvonex.apm.bean.APMConfig;

public class ApmInitializer {
    private static ApmReport.Config reportConfig;
    private static ApmReport apmReport;

    /**
     * 初始化
     *
     * @param context
     * @param traceId
     * @param config
     */
    public static void init(Context context, String traceId, APMConfig config) {
        // The store lives under the app's files directory with a 2 * 1024 * 1024 = 2097152-byte
        // size cap, no encryption and no immediate upload.
        LogStore.Builder builder = new LogStore.Builder()
                .dir(context.getFilesDir().toString())
                .maxSize(2 * 1024 * 1024)
                .sugar("vk_test")
                .useEncrypt(false)
                .release(true)
                .immediatelyUpload(false)
                .listener(new LogStore.LogStoreListener() {
                    // Both listener callbacks are empty, so full-store and error notices are
                    // ignored here.
                    @Override
                    public void onFull(String s, boolean b) {

                    }

                    @Override
                    public void onError() {

                    }
                });
        NymphRepositories.initApmInstance(builder, buildReport(context, traceId, config));
    }

    /**
     * 构建或更新ApmReport配置
     *
     * @param config
     */
    public static ApmReport buildReport(Context context, String vTraceKey, APMConfig config) {
        reportConfig = new ApmReport.Config(context.getApplicationContext());
        reportConfig.setServiceId(TextUtils.isEmpty(config.getServiceId()) ? "app_apm" : config.getServiceId());
        reportConfig.setAppVersion(com.cyvonex.apm.util.DeviceInfo.getAppVersion(context));
        reportConfig.setHwId(com.cyvonex.apm.util.DeviceInfo.getHwId());
        reportConfig.setGUID(com.cyvonex.apm.util.DeviceInfo.getGuid(context));
        reportConfig.setOutsideIp("");
        reportConfig.setUserId(config.getUserId());
        reportConfig.setvTraceOnlyKey(vTraceKey);
        reportConfig.setOsCat("Android");
        reportConfig.setOsVer(com.cyvonex.apm.util.DeviceInfo.getOsVersion());
        // The first call creates the report; later calls set the new config on that same instance,
        // so every call returns the same object.
        if (apmReport == null) {
            apmReport = new ApmReport(reportConfig);
        } else {
            apmReport.setConfig(reportConfig);
        }
        return apmReport;
    }

}
