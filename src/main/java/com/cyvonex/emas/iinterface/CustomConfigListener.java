package com.cyvonex.emas.iinterface;

/**
 * Receives a remote-config namespace as one text.
 */
public interface CustomConfigListener {
    void onConfigComming(String config);
}
