package com.cyvonex.daemon.watcher.bottom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Starts both daemon processes' services, so that either keeps the other running.
 */
public class DaemonWatcher {
    private final DaemonConfigurations configurations;

    public DaemonWatcher(DaemonConfigurations configurations) {
        this.configurations = configurations;
    }

    public void onAttachBaseContext(Context context) {
        start(context, configurations.persistentConfiguration);
        start(context, configurations.daemonAssistantConfiguration);
        if (configurations.listener != null) {
            configurations.listener.onPersistentStart(context);
            configurations.listener.onDaemonAssistantStart(context);
        }
    }

    private static void start(Context context, DaemonConfigurations.Configuration configuration) {
        try {
            context.startService(new Intent().setComponent(new ComponentName(context.getPackageName(),
                    configuration.serviceName)));
        } catch (RuntimeException ignored) {
            // a background start the system refuses waits for the next wake-up
        }
    }
}
