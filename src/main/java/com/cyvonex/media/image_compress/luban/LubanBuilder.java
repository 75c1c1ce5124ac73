package com.cyvonex.media.image_compress.luban;

import android.graphics.Bitmap;

public class LubanBuilder {

    /**
     * compressMode must be one of these two; CompressTask returns files uncompressed for any other
     * value.
     */
    public static final int COMPRESS_QUALITY = 100;
    public static final int COMPRESS_SIZE = 101;

    public enum Quality { HIGH_QUALITY, MIDDLE_QUALITY, LOW_QUALITY }

    public int maxWidth;
    public int maxHeight;
    /**
     * maxSize and ignoreThreshold are in KB; a maxSize of 0 caps each file at its own size.
     */
    public int maxSize;

    public int compressMode;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int ignoreThreshold = 100;
    public int quality = 90;
}
