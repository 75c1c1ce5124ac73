package com.cyvonex.dashboard.prefs;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * The home dashboard's flags, in the shared "config" store.
 */
public class DashboardPrefs extends SPBase {

    public static final String TABLE_NAME = "config";

    private static DashboardPrefs instance;

    public static DashboardPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DashboardPrefs.class) {
                if (instance == null) {
                    instance = new DashboardPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * Set to show the "what happened" panel on the next dashboard dispatch.
     */
    public final SPConfig whatHappenedShown = booleanConfig("dashboard_what_happened_shown", false);

    /**
     * The upgrade guide is shown once, on the first dashboard start.
     */
    public final SPConfig showUpgradeGuide = booleanConfig("dashboard_show_upgrade_guide", true);

    private DashboardPrefs(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
