/*
 * Holds app-wide constants: a default host, two mutable tracker base addresses read by
 * SuperApplication.initSensorsSDK, two push action names and two result codes.
 */
package com.cyvonex.base.config;

public final class AppConfig {
    public final static String DEFAULT_HOST = "http://t.service.example";
    public static String sensorsDataUrl = "http://sensorsdata.service.example:8006/sa?";
    public static String sensorsConfigUrl = "http://sensorsdata.service.example:8007/api/vtrack/config?";
    public static final String PUSH_MESSAGE_ACTION = "pushMessage";        //PUSH消息Action

    public static final int NO_REGULAR_CODE = 0x0b;

    public static final int REGULAR_RESULT_CODE = 0x0c;

    public static final String PUSH_GRABS_MESSAGE_ACTION = "pushGrabsMessage";        //PUSH 抢课消息Action



    /**
     * Private so the class cannot be instantiated.
     */
    private AppConfig() {
    }
}
