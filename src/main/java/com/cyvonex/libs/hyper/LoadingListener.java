package com.cyvonex.libs.hyper;

/**
 * Told when the page asks to show or hide the host's loading indicator.
 */
public interface LoadingListener {
    void onStart();

    void onStop();
}
