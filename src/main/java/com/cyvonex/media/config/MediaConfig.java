/*
 * Keeps the media library's persisted settings in a store named config_lib_media through the
 * SPBase helpers. A lazily created singleton holds them, so the first context passed to
 * getInstance builds it and later contexts are ignored. The settings are string values: flash mode
 * and front flash mode, both defaulting to off, and a camera parameters cache with a null default.
 */
package com.cyvonex.media.config;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

public class MediaConfig extends SPBase {

    public static final String TABLE_NAME = "config_lib_media";

    private static MediaConfig instance;

    private MediaConfig(Context context) {
        super(context);
    }

    public static MediaConfig getInstance(Context context) {
        if (instance == null) {
            // The lock plus the second null check stop two threads from both building an instance.
            synchronized (MediaConfig.class) {
                if (instance == null) {
                    instance = new MediaConfig(context);
                }
            }
        }
        return instance;
    }

    public final SPConfig cameraFlashMode = stringConfig("lib_media_camera_flash_mode","off");
    public final SPConfig cameraFlashModeFront = stringConfig("lib_media_camera_flash_mode_front","off");

    public final SPConfig cameraParamsCache = stringConfig("lib_media_camera_params_cache",null);

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
