/*
 * Eagerly created singleton that maps model keys to HostAdapter instances and holds the current
 * environment, which starts as online; lookups delegate to the registered adapter, which reads the
 * environment back from this same instance.
 */
package com.cyvonex.middleware.playbackcontrol.net.vkhostutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HostManager {

    private static HostManager instance = new HostManager();
    private Map<String, HostAdapter> hostMap = new HashMap<>();
    private String env = HOST_ONLINE;
    public static final String HOST_ONLINE = "online";
    public static final String HOST_PRE = "pre";
    public static final String HOST_STAGE = "stage";
    public static final String HOST_DEFAULT = "default";

    public static HostManager getInstance() {
        return instance;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getEnv() {
        return env;
    }

    /**
     * A second registration under the same model replaces the first.
     */
    public void registHosts(String model, HostAdapter HostAdapter) {
        hostMap.put(model, HostAdapter);
    }

    /**
     * 返回由网关映证的 HostName
     */
    public String getHost(String model) {
        // Unregistered models give null here, false from checkAndSwitchDomain and null from
        // getMutiHost.
        if (hostMap.containsKey(model)) {
            return hostMap.get(model).getUrl();
        }
        return null;
    }


    public boolean checkAndSwitchDomain(String model) {
        if (hostMap.containsKey(model)) {
            return hostMap.get(model).checkAndSwitchDomain();
        }
        return false;
    }

    public ArrayList<String> getMutiHost(String model) {
        if (hostMap.containsKey(model)) {
            return hostMap.get(model).getMutiUrl();
        }
        return null;
    }

}
