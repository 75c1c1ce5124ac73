/*
 * Declares the callback contract for download progress, completion with a saved path, and failure.
 */
package com.cyvonex.utils.file;

public class DownloadUtil {

    public interface OnDownloadListener {
        void onProgressUpdate(long current, long total);

        void onSuccess(String targetPath);

        void onFail();
    }
}
