/*
 * Gets a bitmap for a media file by driving MediaMetadataRetriever through reflection. Once the
 * retriever is created, release is called on it. On any failure the stack trace is printed and
 * null is returned.
 */
package com.cyvonex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import java.lang.reflect.Method;

public class VideoFrameUtils {
    private static String storageRoot = Environment.getExternalStorageDirectory().getPath();

    public static Bitmap extractFrame(String videoPath) {
        // MediaMetadataRetriever is accessed through reflection
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, videoPath);

            // API Level 9 and below use captureFrame.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            } else {
                // Prefers an embedded picture decoded from its bytes. Only when there is none, or
                // it fails to decode, does the code fall back to getFrameAtTime with no arguments.
                byte [] data = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) return bitmap;
                }
                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the returns above, so the retriever is released
            // whenever it was created.
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {

            }
        }
        return null;
    }


}
