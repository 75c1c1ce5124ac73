package com.cyvonex.daemon.watcher.bottom;

import android.content.Context;

/**
 * The daemon's two processes (each with the service and receiver that run in it) and its
 * listener.
 */
public class DaemonConfigurations {
    public final Configuration persistentConfiguration;
    public final Configuration daemonAssistantConfiguration;
    public final DaemonListener listener;

    public DaemonConfigurations(Configuration persistentConfiguration, Configuration daemonAssistantConfiguration,
                                DaemonListener listener) {
        this.persistentConfiguration = persistentConfiguration;
        this.daemonAssistantConfiguration = daemonAssistantConfiguration;
        this.listener = listener;
    }

    public static class Configuration {
        public final String processName;
        public final String serviceName;
        public final String receiverName;

        public Configuration(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }
    }

    public interface DaemonListener {
        void onPersistentStart(Context context);

        void onDaemonAssistantStart(Context context);

        void onWatchDaemonDead();
    }
}
