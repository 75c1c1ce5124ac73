package com.cyvonex.apm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.cyvonex.utils.DeviceInfoUtils;

/**
 * The device facts APM reports carry.
 */
public class DeviceInfo {

    public static String getAppVersion(Context context) {
        return DeviceInfoUtils.getVersionName(context);
    }

    public static String getHwId() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getGuid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "wifi", the mobile subtype's name, or "none".
     */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
    }
}
