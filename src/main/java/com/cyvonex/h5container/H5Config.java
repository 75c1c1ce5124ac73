package com.cyvonex.h5container;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * The web container's settings, in the shared "config" store.
 */
public class H5Config extends SPBase {

    public static final String TABLE_NAME = "config";

    private static H5Config instance;

    public static H5Config getInstance(Context context) {
        if (instance == null) {
            synchronized (H5Config.class) {
                if (instance == null) {
                    instance = new H5Config(context);
                }
            }
        }
        return instance;
    }

    /**
     * The teacher's H5 attributes (a JSON list of Attributes, saved with the base info); the url
     * rules are read from the same list.
     */
    public final SPConfig attributesKey = stringConfig("h5_attributes", "");
    public final SPConfig urlRulesKey = attributesKey;

    /**
     * Query parameters that test builds append to every page url; the test screen edits them.
     */
    public final SPConfig paramSettingsKey = stringConfig("h5_param_settings", "");
    public final SPConfig spConfig = paramSettingsKey;

    private H5Config(Context context) {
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
