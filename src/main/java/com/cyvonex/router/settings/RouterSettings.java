package com.cyvonex.router.settings;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * The router's stored settings: whether the new-function guide is still to be shown, and the
 * last router config fetched.
 */
public class RouterSettings extends SPBase {

    private static RouterSettings instance;

    public final SPConfig newFunctionGuideKey = booleanConfig("new_function_guide", true);

    public final SPConfig configKey = stringConfig("router_config", "");

    public static RouterSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (RouterSettings.class) {
                if (instance == null) {
                    instance = new RouterSettings(context);
                }
            }
        }
        return instance;
    }

    private RouterSettings(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return "router";
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
