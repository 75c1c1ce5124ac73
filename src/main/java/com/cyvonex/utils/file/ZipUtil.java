/*
 * Declares the callback for unzip results: success with an output directory, or failure.
 */
package com.cyvonex.utils.file;

public class ZipUtil {

    public interface OnUnzipListener {
        void onSuccess(String directory);

        void onFail();
    }
}
