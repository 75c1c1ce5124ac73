package com.cyvonex.utils;

import android.os.Build;

/**
 * Provides SDK version check convenience methods.
 */
public final class VersionUtils {

    // Prevent instantiation
    private VersionUtils() {}

    /**
     * Check if version of Android on device is Honeycomb or later.
     *
     * @return Returns true if version of Android on device is Honeycomb or later.
     */
    public static boolean isHoneycombOrLater() {
        // HONEYCOMB is API level 11, so this is true for SDK_INT 11 or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
