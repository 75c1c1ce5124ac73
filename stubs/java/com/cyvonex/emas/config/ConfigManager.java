// Stand-in for the EMAS remote-config client (an outside service that can't be had): it keeps the
// listeners of each namespace; no remote-config server publishes to it here, so the app keeps the
// settings it stored the last time a config arrived.
package com.cyvonex.emas.config;

import android.content.Context;

import com.cyvonex.emas.iinterface.CustomConfigListener;
import com.cyvonex.emas.iinterface.KVConfigListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, List<KVConfigListener>> kvListeners = new ConcurrentHashMap<>();
    private final Map<String, List<CustomConfigListener>> customListeners = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
    }

    public void addKvListener(String namespace, KVConfigListener listener) {
        kvListeners.computeIfAbsent(namespace, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void addCustomListener(String namespace, CustomConfigListener listener) {
        customListeners.computeIfAbsent(namespace, k -> new CopyOnWriteArrayList<>()).add(listener);
    }
}
