package com.cyvonex.push;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * Push settings, in the shared "config" store: the device's push token and the token last bound
 * to each device (per device id).
 */
public class PushKeys extends SPBase {

    public static final String TABLE_NAME = "config";

    private static PushKeys instance;

    public static PushKeys getInstance(Context context) {
        if (instance == null) {
            synchronized (PushKeys.class) {
                if (instance == null) {
                    instance = new PushKeys(context);
                }
            }
        }
        return instance;
    }

    public final SPConfig tokenKey = stringConfig("push_token", "");
    public final SPConfig bindKey = stringConfig("push_bound_token", "");

    private PushKeys(Context context) {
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
