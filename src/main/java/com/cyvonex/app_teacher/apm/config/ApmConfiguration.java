package com.cyvonex.app_teacher.apm.config;

import androidx.annotation.Keep;

/**
 * Fields shared by every monitor entry. logLevel "detail" adds stacks; any other value, including
 * null, reports without them.
 */
@Keep
public class ApmConfiguration {

    public static final String KEY_CONFIG_BLOCK = "block";
    public static final String KEY_CONFIG_FPS = "fps";
    public static final String KEY_CONFIG_MEMORY = "memory";
    // app launch monitoring is not switched by the configuration,
    // it is started on init and never stopped
    public static final String KEY_START_LAUNCH = "launch";
    public static final String LOG_LEVEL_DETAIL = "detail";
    public static final String LOG_LEVEL_SUMMARY = "summary";

    public String logLevel;
    public boolean enabled;

}
