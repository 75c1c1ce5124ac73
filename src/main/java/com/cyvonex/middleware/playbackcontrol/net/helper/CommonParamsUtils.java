package com.cyvonex.middleware.playbackcontrol.net.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.utils.identity.IdentityManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device, app and account values the replay gateway wants with every request; each is a
 * string, empty when unknown (never null).
 */
public class CommonParamsUtils {

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getUID(Context context) {
        return orEmpty(AccountManagerImpl.getInstance(context).getTeacherId());
    }

    public static String getTn(Context context) {
        return orEmpty(AccountManagerImpl.getInstance(context).getToken());
    }

    public static String getDeviceTypeEnum() {
        return "ANDROID";
    }

    public static String getApp() {
        return "teacher";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVN(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : orEmpty(info.versionName);
    }

    public static String getVC(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getOS() {
        return "android";
    }

    public static String getOVN() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getOVC() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getMod() {
        return orEmpty(Build.MODEL);
    }

    public static String getMan() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getDis(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getDen(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : orEmpty(info.getTypeName()).toLowerCase();
    }

    public static String getApn(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : orEmpty(manager.getNetworkOperatorName());
    }

    public static String getSVN() {
        return "1.0";
    }

    public static String getSVC() {
        return "1";
    }

    public static String getDeviceId(Context context) {
        return orEmpty(IdentityManager.getInstance().getAndroidId());
    }

    /** The device's first non-loopback IPv4 address. */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no address to give
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            return orEmpty(WebSettings.getDefaultUserAgent(context));
        } catch (RuntimeException e) {
            return orEmpty(System.getProperty("http.agent"));
        }
    }

    public static String getAuthorization() {
        return "";
    }
}
