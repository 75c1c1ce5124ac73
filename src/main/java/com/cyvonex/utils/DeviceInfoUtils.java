package com.cyvonex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvonex.log.Logger;
import com.cyvonex.utils.identity.IdentityManager;

/**
 * The app version and the device identity properties that requests and analytics carry.
 */
public class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * Logs the identity properties collected at start, or that none were.
     */
    public static void checkUserProperties() {
        Logger.debug("DeviceInfoUtils", "user properties: " + IdentityManager.getInstance().getParamsMap());
    }

    public static String getAppVersion() {
        return IdentityManager.getInstance().getVersionName();
    }

    /**
     * The installed version name, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
