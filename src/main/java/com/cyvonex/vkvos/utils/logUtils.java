package com.cyvonex.vkvos.utils;

import android.util.Log;

import com.cyvonex.vkvos.VKVos;

/**
 * The uploader's log, written only in debug builds.
 */
public class logUtils {
    public static void logInfo(String tag, String message) {
        if (VKVos.getConfiguration() != null && VKVos.getConfiguration().is_debug()) {
            Log.i(tag, message);
        }
    }
}
