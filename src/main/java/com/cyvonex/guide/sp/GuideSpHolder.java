package com.cyvonex.guide.sp;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * Preference table "config" of the guide module. config holds the route that stands in for the
 * application status page (AccountService/GetMockStageUrl); an empty value keeps the status page.
 */
public class GuideSpHolder extends SPBase {
    private static GuideSpHolder instance;
    public static final String TABLE_NAME = "config";

    public final SPConfig config = stringConfig("guide_application_status_path", "");

    public static GuideSpHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (GuideSpHolder.class) {
                if (instance == null) {
                    instance = new GuideSpHolder(context);
                }
            }
        }
        return instance;
    }

    private GuideSpHolder(Context context) {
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
