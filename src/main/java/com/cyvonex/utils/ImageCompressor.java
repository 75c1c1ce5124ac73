package com.cyvonex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a decoded photo upright, by the EXIF rotation of the file it came from.
 */
public class ImageCompressor {

    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public Bitmap compress(Bitmap bitmap, String filePath) {
        int rotation = ImageUtils.getExifRotation(filePath);
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
