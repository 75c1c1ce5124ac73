/*
 * Image file helpers: extension checks on the file name, re-encoding a decoded file or a bitmap
 * into a directory resolved by FileUtil.getTeacherDirPath, reading dimensions from headers only,
 * and decoding a downsampled bitmap turned upright by its Exif orientation. The save methods
 * report failure as an empty string instead of throwing, and return the written path on success.
 */
package com.cyvonex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.cyvonex.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static final String WEBP_FORMAT = "webp";
    public static final String PNG_FORMAT = "png";
    public static final String JPG_FORMAT = "jpg";
    public static final String HEIF_FORMAT = "heif";
    public static final String HEIC_FORMAT = "heic";
    public static final String GIF_FORMAT = "gif";

    /**
     * The check is case-insensitive, so photo.HEIC and photo.heif both match. It looks only at the
     * name, not at the file content.
     */
    public static boolean isHeicFormat(String filePath) {
        String format = getFileExtension(filePath);
        return HEIC_FORMAT.equalsIgnoreCase(format)
                || HEIF_FORMAT.equalsIgnoreCase(format);
    }

    public static boolean isGifFormat(String filePath) {
        String format = getFileExtension(filePath);
        return GIF_FORMAT.equalsIgnoreCase(format);
    }

    /**
     * Returns the text after the last dot. With no dot the whole path comes back, so photo gives
     * photo. split drops trailing empty strings, so photo. also gives photo. A dot that appears
     * only in a directory name, as in dir.v2/file, gives v2/file.
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String[] type = filePath.split("\\.");

        if (type == null || type.length == 0) {
            return "";
        }

        return type[type.length - 1];
    }

    /**
     * Returns the last segment after a slash: /sdcard/a.jpg gives a.jpg, and dir/ gives dir.
     */
    private static String getFileName(String filePath) {
        String[] type = filePath.split("\\/");
        if (type == null || type.length == 0) {
            return "";
        }

        return type[type.length - 1];
    }

    private static boolean closeStream(FileOutputStream stream) {
        try {
            stream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The copy keeps the source name and adds .png, so /sdcard/a.jpg becomes a.jpg.png under the
     * resolved /cache directory.
     */
    public static String copyToCache(Context context, String filePath) {

        String fileName = getFileName(filePath);

        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        return saveAsPng(context, "/cache", fileName, filePath);
    }

    public static String saveAsPng(Context context, String dirName, String fileName, String filePath) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            return "";
        }
        String baseDir = FileUtil.getTeacherDirPath(context, dirName);
        if (TextUtils.isEmpty(baseDir)) {
            return "";
        }

        // Decodes the whole file at full size. The quality of 100 used below has no effect on
        // lossless PNG, and an existing file of the same name is overwritten.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        if (bitmap == null) {
            return "";
        }

        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

        String filePathNew = baseDir + File.separator + fileName + "." + PNG_FORMAT;
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(new File(filePathNew));
        } catch (Exception e) {
            e.printStackTrace();
            fileOutputStream = null;
        }
        if (fileOutputStream == null) {
            return "";
        }

        boolean saved = bitmap.compress(compressFormat, 100 , fileOutputStream);
        // The stream is closed before the result is judged. Success needs both the compress call
        // and the close to succeed.
        if (closeStream(fileOutputStream) && saved) {
            return filePathNew;
        } else {
            return "";
        }
    }

    public static String saveBitmap(Context context, String dirName, String fileName, String fileFormat, Bitmap bitmap) {
        if (TextUtils.isEmpty(fileName) || bitmap ==null) {
            return "";
        }
        String baseDir = FileUtil.getTeacherDirPath(context, dirName);
        if (TextUtils.isEmpty(baseDir)) {
            return "";
        }

        // Format matching is exact and case-sensitive. Only png and webp choose those encoders.
        // Anything else, including null or PNG, is written as JPEG, and the extension is changed
        // to jpg.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (PNG_FORMAT.equals(fileFormat)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (WEBP_FORMAT.equals(fileFormat)){
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            fileFormat = JPG_FORMAT;
        }

        String filePathNew = baseDir + File.separator + fileName + "." + fileFormat;
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(new File(filePathNew));
        } catch (Exception e) {
            e.printStackTrace();
            fileOutputStream = null;
        }
        if (fileOutputStream == null) {
            return "";
        }

        boolean saved = bitmap.compress(compressFormat, 100 , fileOutputStream);
        if (closeStream(fileOutputStream) && saved) {
            return filePathNew;
        } else {
            return "";
        }
    }

    public static int[] getImageSize(String path) {
        int[] imageSize = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated. Returns width then height, and
        // both are -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);

        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;
        return imageSize;
    }

    public static int[] getImageSizeFromStream(InputStream in) {
        int[] imageSize = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // Reads bytes from the stream but neither closes nor resets it, so the caller must reopen
        // or reset it before decoding pixels.
        BitmapFactory.decodeStream(in, null, options);

        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;
        return imageSize;
    }

    //解码图片文件（像素数大于width*height时，用二次幂取样），并按Exif方向旋转
    public static final Bitmap decodeScaledBitmap(String filePath, int width, int height) {
        try {
            int rotate = getExifRotation(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(filePath, options);
            int w = options.outWidth;
            int h = options.outHeight;
            int be = 1;
            // Halves both sides until the pixel count fits the limit. For 4000x3000 with a
            // 1920x1080 limit (2,073,600 pixels), the count goes from 12,000,000 to 3,000,000 at 2
            // and then to 750,000 at 4. inSampleSize is therefore 4, giving about 1000x750.
            while (w * h > width * height) {
                be *= 2;
                w = w / 2;
                h = h / 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = be;
            Bitmap decoded = BitmapFactory.decodeFile(filePath, options);

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // If the file could not be decoded, decoded is null and the exception thrown here is
            // caught below, so the method returns null. Width and height swap for 90 and 270
            // degrees.
            Bitmap afterRotate = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            if (afterRotate != null) {
                return afterRotate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps only the three pure rotation tags to degrees. A missing tag, mirrored orientations, an
     * empty path or a read error all give 0.
     */
    public static int getExifRotation(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

    }
}
