package com.cyvonex.base.config;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * App-wide stored flags: whether this is the first launch since install.
 */
public class BaseConfig extends SPBase {

    private static BaseConfig instance;

    public final SPConfig appFirstLaunch = booleanConfig("app_first_launch", true);

    public static BaseConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseConfig.class) {
                if (instance == null) {
                    instance = new BaseConfig(context);
                }
            }
        }
        return instance;
    }

    private BaseConfig(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return "config";
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
