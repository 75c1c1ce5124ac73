/*
 * Stores app-level settings in a table named "config" through SPBase and exposes them as one
 * lazily created shared instance whose typed fields are the keys that other code reads and writes.
 */
package com.cyvonex.app_teacher.config;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

public class AppConfig extends SPBase {

    private static AppConfig instance;

    /**
     * The context passed on the first call is the one kept; contexts passed on later calls are
     * ignored.
     */
    public static AppConfig getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(ctx);
                }
            }
        }
        return instance;
    }

    private AppConfig(Context context) {
        super(context);
    }

    public static final String TABLE_NAME = "config";

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }


    public final SPConfig listTrackTime = longConfig("app_list_track_time", 0L);
    public final SPConfig applicationStatusStage = stringConfig("app_application_status_stage", "");
    /**
     * Holds the remote "network_config" map as JSON, written by BaseApplication's listener and
     * parsed at the next startup; it is empty until something has been received.
     */
    public final SPConfig networkConfig = stringConfig("app_network_config", "");
    public final SPConfig accountQuizConfig = booleanConfig("app_account_quiz_config", false);


}
