/*
 * Shared constants: two notification type ids and a splash-close action string.
 */
package com.cyvonex.base.config;

public interface AppConstants {

    int TYPE_DEFAULT_NOTIFY = 10000;

    String SPLASH_ACTIVITY_CLOSE_ACTION = "SPLASH_ACTIVITY_CLOSE_ACTION";

    int TYPE_CLASS_NOTIFY = 10001;
}
