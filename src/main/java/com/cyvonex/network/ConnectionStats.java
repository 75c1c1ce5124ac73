package com.cyvonex.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server address each url was last reached at.
 */
public class ConnectionStats {

    private static final ConnectionStats INSTANCE = new ConnectionStats();

    private final Map<String, String> addresses = new ConcurrentHashMap<>();

    public static ConnectionStats getInstance() {
        return INSTANCE;
    }

    public void recordConnection(String url, String ip) {
        addresses.put(url, ip);
    }
}
