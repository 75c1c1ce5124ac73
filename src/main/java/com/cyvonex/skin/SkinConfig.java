package com.cyvonex.skin;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * Skin settings, in the shared "config" store: whether downloaded skins are applied (off until
 * switched on).
 */
public class SkinConfig extends SPBase {

    public static final String TABLE_NAME = "config";

    private static SkinConfig instance;

    public static SkinConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinConfig.class) {
                if (instance == null) {
                    instance = new SkinConfig(context);
                }
            }
        }
        return instance;
    }

    public final SPConfig themeSwitch = booleanConfig("skin_theme_switch", false);

    private SkinConfig(Context context) {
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
