/*
 * Sets up the performance-monitoring log pipeline. It builds a local log store in the app's files
 * directory with encryption and immediate upload off, and it builds a report config from the
 * package name, app version and hardware id. It then passes both to
 * NymphRepositories.initApmInstance. The store's full and error callbacks are empty.
 */
package com.cyvonex.libs.hyper.telemetry;

import android.content.Context;

import cn.com.cyvonex.log.LogStore;
import cn.com.cyvonex.nymph.ApmReport;
import cn.com.cyvonex.nymph.NymphRepositories;

import com.cyvonex.apm.util.DeviceInfo;

public class ApmInitializer {
    public static void init(Context context) {
        //日志存储配置
        LogStore.Builder logStoreBuilder = new LogStore.Builder()
                .dir(context.getFilesDir().toString())//日志存储的目录
                .maxSize(1024)//日志存储的最大缓存
                .sugar("")//加密盐
                .useEncrypt(false)//是否加密
                .release(true)//是否是生产环境
                .immediatelyUpload(false)//有追加写入就即刻上传
                .listener(new LogStore.LogStoreListener() {
                    @Override
                    public void onFull(String filename, boolean release) {
                    }

                    @Override
                    public void onError() {
                    }
                });

        //上报服务配置
        ApmReport.Config apmReportConfig = new ApmReport.Config(context.getApplicationContext());
        apmReportConfig.setServiceId(context.getPackageName());
        apmReportConfig.setAppVersion(DeviceInfo.getAppVersion(context));
        apmReportConfig.setHwId(DeviceInfo.getHwId());
        // GUID, outside IP and user id are sent as empty strings; only service id, app version and
        // hardware id carry values.
        apmReportConfig.setGUID("");
        apmReportConfig.setOutsideIp("");
        apmReportConfig.setUserId("");

        //日志上报配置
        NymphRepositories.initApmInstance(logStoreBuilder, new ApmReport(apmReportConfig));
    }
}
