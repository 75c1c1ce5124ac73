package com.cyvonex.libs.hyper.webview;

/**
 * Told how long a page took to load.
 */
public interface SpeedMonitor {
    void onEnd(String url, long costMs);
}
