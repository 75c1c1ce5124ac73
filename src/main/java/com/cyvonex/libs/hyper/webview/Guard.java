package com.cyvonex.libs.hyper.webview;

/**
 * Decides which pages may call native code through the bridge.
 */
public interface Guard {
    boolean inspect(String url);
}
