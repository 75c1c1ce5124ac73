/*
 * Immutable holder for the server URL, debug URL and Mode that Tracker2.init reads when it sets up
 * the analytics SDK.
 */
package me.lanvitia.lib.tracker.core;

public class TrackerConfig {

    private final String serverUrl;
    private final String debugUrl;
    private final Mode mode;

    public TrackerConfig(String url, String debugUrl, Mode mode) {
        serverUrl = url;
        this.debugUrl = debugUrl;
        this.mode = mode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getDebugUrl() {
        return debugUrl;
    }

    public Mode getMode() {
        return mode;
    }
}
