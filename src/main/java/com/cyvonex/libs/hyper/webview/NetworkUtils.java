/*
 * Classifies the active network into an integer code and maps that code to a label. getNetworkType
 * returns 0 for no active network, 1 for Wi-Fi, 2, 3 or 4 for some mobile subtypes and -1 for any
 * other mobile subtype; getNetworkName turns the code into text.
 */
package com.cyvonex.libs.hyper.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static String getNetworkName(Context context){
        int netType = getNetworkType(context);
        String netTypeStr = "";
        switch (netType) {
            case -1:
                netTypeStr = "unkown";
                break;
            case 0:
                netTypeStr = "none";
                break;
            case 1:
                netTypeStr = "wifi";
                break;
            case 2:
                netTypeStr = "";
                break;
            case 3:
                netTypeStr = "";
                break;
            case 4:
                netTypeStr = "";
                break;
            case 20:
                netTypeStr = "";
                break;
            default:
                netTypeStr = netType + "";
                break;
        }
        return netTypeStr;
    }

    public static int getNetworkType(Context context) {
        // A connected network that is neither Wi-Fi nor mobile keeps 0, the same code as no
        // network, so getNetworkName reports it as "none".
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes are graded by the tests below, and a subtype that matches none of
            // them gives -1.
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                netType = -1;
            }
        }
        return netType;
    }
}
