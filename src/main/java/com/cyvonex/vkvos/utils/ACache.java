package com.cyvonex.vkvos.utils;

import android.content.Context;

import java.io.File;

/**
 * The uploader's folder in the app's cache.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }
}
