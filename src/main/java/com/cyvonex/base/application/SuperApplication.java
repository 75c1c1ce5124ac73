/*
 * Sets up app services in the main process only. After the base onCreate runs createRuntime, it
 * returns early unless the current process name equals the package name, ignoring case. It then
 * loads the selected host, initialises IdentityManager in release mode, configures
 * GrpcChannelManager from stored host/port pairs and asks DnsServerInfoChecker for server info.
 * initSensorsSDK separately builds two tracker addresses and starts Tracker2.
 */
package com.cyvonex.base.application;

import com.cyvonex.base.config.AppConfig;
import com.cyvonex.base.network.DnsServerInfoChecker;
import com.cyvonex.base.network.HostConfigManager;
import com.cyvonex.network.GrpcChannelManager;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.utils.ProcessUtils;
import com.cyvonex.utils.identity.IdentityManager;

import me.lanvitia.lib.tracker.core.Mode;
import me.lanvitia.lib.tracker.core.Tracker2;
import me.lanvitia.lib.tracker.core.TrackerConfig;

public abstract class SuperApplication extends DaggerApplication {
    private DnsServerInfoChecker checkUpdatePresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        String currProcessName = ProcessUtils.getCurrentProcessName(this);
        // A null process name also skips all setup below.
        if (currProcessName == null) {
            return;
        }
        if (!currProcessName.equalsIgnoreCase(getPackageName())) {
            return;
        }
        // The selected host is loaded before GrpcChannelManager reads its two host/port pairs from
        // SPUtils.
        HostConfigManager.getInstance(this).loadSelectedHost();
        IdentityManager.init(this, IdentityManager.Mode.RELEASE);
        // Both host/port pairs are read from SPUtils under keys held by GrpcConfig.
        GrpcChannelManager.configure(SPUtils.getString(GrpcConfig.getInstance(this).amidalaHost), SPUtils.getInt(GrpcConfig.getInstance(this).amidalaPort), SPUtils.getString(GrpcConfig.getInstance(this).gatewayHost), SPUtils.getInt(GrpcConfig.getInstance(this).gatewayPort));
        checkUpdatePresenter = DnsServerInfoChecker.getInstance(this);
        // Requested only after GrpcChannelManager is configured.
        checkUpdatePresenter.requestServerInfo();
    }

    /**
     * 初始化神策sdk
     */
    public void initSensorsSDK(boolean isDebug) {

        final String SA_SERVER_URL_RELEASE = AppConfig.sensorsDataUrl;
        final String SA_SERVER_URL_DEBUG = AppConfig.sensorsConfigUrl;
        final String environment;
        if (isDebug){
            environment = "test";
        }else {
            environment = "universe";
        }
        // Only "project=" plus the environment is appended, so each base string must already end
        // where a query parameter can follow.
        String url = SA_SERVER_URL_RELEASE + "project=" + environment;
        String configUrl = SA_SERVER_URL_DEBUG + "project=" + environment;

        // Both addresses are used in either mode; isDebug only chooses the environment name and
        // the tracker Mode.
        TrackerConfig config = new TrackerConfig(url, configUrl ,isDebug ? Mode.Debug : Mode.Release);
        Tracker2.init(this, config);
    }
}
