/*
 * Cuts small flag images out of one sprite sheet decoded from the flags.png asset and caches each
 * cut under its int key. getFlagBitmap first makes sure the sheet is decoded, then that the cache
 * exists, and only then looks up or creates the crop.
 */
package com.cyvonex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

public class FlagImageLoader {

    private static Bitmap flagsSheet;

    private static void loadFlagsSheet(Context context) {
        if (null == flagsSheet) {
            synchronized (FlagImageLoader.class) {
                if (null == flagsSheet) {
                    try {
                        // If decoding throws, the error is swallowed and the sheet stays null, so
                        // the next call tries the asset again.
                        flagsSheet = BitmapFactory.decodeStream(
                                context.getAssets().open("flags.png"));
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    private static SparseArray<Bitmap> flagCache;

    private static void initFlagCache() {
        if (null == flagCache) {
            synchronized (FlagImageLoader.class) {
                if (null == flagCache) {
                    flagCache = new SparseArray<Bitmap>();
                }
            }
        }
    }

    public static Bitmap getFlagBitmap(Context context, int flag) {
        loadFlagsSheet(context);
        if (null == flagsSheet) {
            return null;
        }

        initFlagCache();
        Bitmap result = flagCache.get(flag);
        if (null != result) {
            return result;
        }

        // flag is a vertical pixel offset. The crop is 16 wide and 11 tall, starting at x 0 and y
        // flag, so flag 22 takes rows 22 to 32.
        result = Bitmap.createBitmap(flagsSheet, 0, flag, 16, 11);
        if (null != result) {
            flagCache.put(flag, result);
        }
        return result;
    }
}
