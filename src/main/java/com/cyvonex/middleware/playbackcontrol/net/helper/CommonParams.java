/*
 * Builds the shared query parameters and request headers that PlaybackRequest attaches to the
 * gateway call, reading each value from CommonParamsUtils at the moment of the call.
 */
package com.cyvonex.middleware.playbackcontrol.net.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    /**
     * 请求公参
     * @param context
     * @return
     */
    public static Map<String, String> getCommmonParams(Context context) {
        // A new map per call, so the caller owns it and each request sees fresh values, such as a
        // changed network type.
        Map<String, String> map = new HashMap<>();

        map.put("uid", CommonParamsUtils.getUID(context));
        map.put("deviceTypeEnum", CommonParamsUtils.getDeviceTypeEnum());
        map.put("app", CommonParamsUtils.getApp());
        map.put("tn", CommonParamsUtils.getTn(context));
        map.put("vn", CommonParamsUtils.getVN(context));
        map.put("vc", CommonParamsUtils.getVC(context));
        map.put("os", CommonParamsUtils.getOS());
        map.put("ovn", CommonParamsUtils.getOVN());
        map.put("ovc", CommonParamsUtils.getOVC());
        map.put("mod", CommonParamsUtils.getMod());
        map.put("man", CommonParamsUtils.getMan());
        map.put("dis", CommonParamsUtils.getDis(context));
        map.put("den", CommonParamsUtils.getDen(context));
        map.put("net", CommonParamsUtils.getNet(context));
        map.put("apn", CommonParamsUtils.getApn(context));
        map.put("svn", CommonParamsUtils.getSVN());
        map.put("svc", CommonParamsUtils.getSVC());
        return map;
    }


    /**
     * 请求头公参
     * @param context
     * @return
     */
    public static Map<String, String> getCommmonHeader(Context context){
        // Four header entries; like the query map, it is rebuilt on each call so the values
        // reflect the device state at request time.
        Map<String, String> map = new HashMap<>();
        map.put("X-Request-ID",CommonParamsUtils.getDeviceId(context));
        map.put("X-CLIENT-IP",CommonParamsUtils.getIpAddressString());
        map.put("X-CLIENT-UA",CommonParamsUtils.getUserAgent(context));
        map.put("Authorization",CommonParamsUtils.getAuthorization());
        return map;
    }
}
