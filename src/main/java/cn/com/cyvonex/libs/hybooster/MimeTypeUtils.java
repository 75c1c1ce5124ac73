package cn.com.cyvonex.libs.hybooster;

import android.webkit.MimeTypeMap;

/**
 * The MIME type of a file extension.
 */
public class MimeTypeUtils {

    /**
     * Null for an unknown extension.
     */
    public static String getMimeType(String extension) {
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
