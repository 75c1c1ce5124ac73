package com.cyvonex.vkhybridge;

/**
 * The host app as the course bridge reports it to pages (user agent, app.env), and whether it
 * logs.
 */
public class AppConfig {
    public static String appName = "";
    public static String appVersion = "";
    public static boolean debug;
}
