package com.cyvonex.me;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * Flags of the account information screen: the first-visit tip still to show (true until shown) and
 * whether the guide overlay was already dismissed.
 */
public class SpKeys extends SPBase {
    private static SpKeys instance;

    public static final String TABLE_NAME = "config";

    public final SPConfig accountInformationTipKey = booleanConfig("account_information_tip", true);

    public final SPConfig accountInformationGuideKey = booleanConfig("account_information_guide", false);

    private SpKeys(Context context) {
        super(context);
    }

    public static SpKeys get(Context context) {
        if (instance == null) {
            synchronized (SpKeys.class) {
                if (instance == null) {
                    instance = new SpKeys(context);
                }
            }
        }
        return instance;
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
