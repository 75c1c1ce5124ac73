package com.cyvonex.emas.iinterface;

import java.util.Map;

/**
 * Receives a remote-config namespace as key/value pairs.
 */
public interface KVConfigListener {
    void onConfigComming(Map<String, String> config);
}
