/*
 * Collects app, OS, device, screen, network and carrier details for the H5 page; buildDeviceInfo
 * gathers most of them into one JSONObject with short keys. The network and carrier helpers are
 * public too and return an empty string when their system service is missing.
 */
package com.cyvonex.vkhybridge.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.PermissionChecker;

import com.cyvonex.vkhybridge.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 H5 提供基本环境信息
 */
public class DeviceInfo {

    /**
     * Prints the stack trace and returns null when the package lookup fails.
     */
    public static String getVersionName(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject buildDeviceInfo(Context context) {
        Context appcontext = context.getApplicationContext();
        JSONObject deviceInfo = new JSONObject();

        // The Settings.Secure ANDROID_ID string is what the page receives as "uid".
        String deviceId = Settings.Secure.getString(appcontext.getContentResolver(), Settings.Secure.ANDROID_ID);

        String packageName = appcontext.getPackageName();
        PackageInfo packageInfo = null;
        String versionName = "";
        int versionCode = 0;

        try {
            packageInfo = appcontext.getPackageManager()
                    .getPackageInfo(packageName, 0);
        }catch (Exception e){
        }
        versionName = packageInfo.versionName==null?"":packageInfo.versionName;
        versionCode = packageInfo.versionName==null?0:packageInfo.versionCode;
        String osVersionName = android.os.Build.VERSION.RELEASE;
        String osVersionCode = String.valueOf(android.os.Build.VERSION.SDK_INT);
        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        DisplayMetrics dm = appcontext.getResources().getDisplayMetrics();
        // Screen size is height then width in pixels, joined by an underscore: 2340 high and 1080
        // wide gives "2340_1080".
        String dis = "" + dm.heightPixels + '_' + dm.widthPixels;
        // Density is the scale factor as text, for example "2.75" for a 440 dpi screen.
        String den = String.valueOf(dm.density);
        String net = getNetworkType(appcontext);
        String aid =  appcontext.getPackageName();
        String carrier = getOperatorName(appcontext);
        try {
            deviceInfo.put("uid", deviceId);
            deviceInfo.put("app", AppConfig.appName);
            deviceInfo.put("vn", versionName);
            deviceInfo.put("vc", versionCode);
            // The OS is always sent as the fixed one-letter code "a".
            deviceInfo.put("os", "a");
            deviceInfo.put("ovn", osVersionName);
            deviceInfo.put("ovc", osVersionCode);
            deviceInfo.put("mod", model);
            deviceInfo.put("man", manufacturer);
            deviceInfo.put("dis", dis);
            deviceInfo.put("den", den);
            // Codes come from getNetworkType: "0" for Wi-Fi, a subtype number for other networks,
            // and empty when there is no active network.
            deviceInfo.put("net", net);
            // aid repeats the package name already read into packageName.
            deviceInfo.put("aid", aid);
            deviceInfo.put("apn", carrier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return "";
        }
        NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            // Wi-Fi maps to "0". Any other active network reports its subtype, which for mobile
            // data is a TelephonyManager network type, such as 13 for LTE.
            return mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    ? "0" : String.valueOf(mNetworkInfo.getSubtype());
        }
        return "";
    }


    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // 非 CDMA 时先取 getNetworkOperatorName，为空且 SIM 卡就绪时再取 getSimOperatorName
            String operatorName = "";
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                operatorName = telephonyManager.getNetworkOperatorName();
            }
            if (TextUtils.isEmpty(operatorName)) {
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    operatorName = telephonyManager.getSimOperatorName();
                }
            }

            // 备用检测方案：根据 IMSI 前缀判断运营商
            if (TextUtils.isEmpty(operatorName)) {
                // The subscriber ID is read only when READ_PHONE_STATE is granted; a
                // SecurityException from the call is swallowed and leaves the name empty.
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    String subid = null;
                    try {
                        subid = telephonyManager.getSubscriberId();
                    } catch (SecurityException e) {
                    }
                    if(subid != null) {
                        // The first five IMSI digits are the mobile country and network codes.
                        // Only these four prefixes, all with country code 460, map to a carrier
                        // name; any other prefix leaves the result empty.
                        if (subid.startsWith("46000") || subid.startsWith("46002")) {
                            operatorName = "中国移动";
                        } else if (subid.startsWith("46001")) {
                            operatorName = "中国联通";
                        } else if (subid.startsWith("46003")) {
                            operatorName = "中国电信";
                        }
                    }
                }
            }
            return operatorName;
        }
        return "";
    }
}
