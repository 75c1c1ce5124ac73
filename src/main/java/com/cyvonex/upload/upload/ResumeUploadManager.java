/*
 * Wraps a VKVos client for resumable uploads behind a lazily created singleton. init must run
 * first, because every operation throws a RuntimeException while the client is null. Each
 * operation writes the given key and path into one shared UploadData record and hands that record
 * to the client, so the key and path select which upload is started, paused, resumed or queried.
 * Client events are re-posted through a Handler, so the caller's listener runs on that handler's
 * thread.
 */
package com.cyvonex.upload.upload;

import android.content.Context;
import android.os.Handler;

import com.cyvonex.vkvos.VKVos;
import com.cyvonex.vkvos.VOSConfiguration;
import com.cyvonex.vkvos.VOSImpl;
import com.cyvonex.vkvos.bean.UploadData;

public class ResumeUploadManager {

    private static volatile ResumeUploadManager instance;

    private VKVos vkVos;

    /**
     * Created in the constructor with no Looper argument, so it binds to the Looper of the thread
     * that first calls getInstance. That thread needs a Looper, and every listener callback runs
     * on it.
     */
    private static Handler mainHandler;

    /**
     * A single record that is reused: each call that takes a key and path overwrites its fields
     * instead of creating a new object.
     */
    private UploadData uploadData;

    // Upload state values as reported by VKVos.getUploadState
    private final int UPLOAD_STATE_IDLE = 0;
    private final int UPLOAD_STATE_UPLOADING = 1;
    private final int UPLOAD_STATE_PAUSED = 2;
    private final int UPLOAD_STATE_FINISHED = 3;

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ResumeUploadManager getInstance() {

        if (instance == null) {

            synchronized (ResumeUploadManager.class) {
                if (instance == null) {
                    instance = new ResumeUploadManager();
                }
            }
        }
        return instance;
    }

    private ResumeUploadManager() {
        mainHandler = new Handler();
    }

    /**
     * Passes the application context so the client does not keep a passed-in Activity. A second
     * call replaces the client with a new one. Returns this so the call can be chained after
     * getInstance.
     */
    public ResumeUploadManager init(Context context, boolean isDebug) {
        VOSConfiguration config = new VOSConfiguration.Builder().isDebug(isDebug).build();
        vkVos = new VKVos(context.getApplicationContext(), config);

        return this;
    }

    private void setUploadData(String localKey, String filePath) {
        if (uploadData == null) {
            uploadData = new UploadData();
        }
        uploadData.key = localKey;
        uploadData.path = filePath;
    }

    public interface OnResumeUploadListener {

        void onProgress(long progress, long total);

        void onError(int state, Throwable ex);

        void onComplete(String key);

        void onPause();
    }

    public void upload(String token, String localKey, String filePath, OnResumeUploadListener listener) {

        setUploadData(localKey, filePath);

        if (vkVos == null) {
            throw new RuntimeException("Must init VKVos first");
        }
        // Each of the four client callbacks is forwarded only through mainHandler.post, never
        // called inline, so the listener sees the events in the order they were posted.
        vkVos.startUpload(token, uploadData, new VOSImpl.ResumeUploadListener() {
            @Override
            public void onProgress(long pro, long total) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(pro, total);
                    }
                });
            }

            @Override
            public void onError(int state, Throwable ex) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(state, ex);
                    }
                });
            }

            @Override
            public void onComplete(String key) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(key);
                    }
                });
            }

            @Override
            public void onPause() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPause();
                    }
                });
            }
        });
    }

    public void cancelAll() {
        if (vkVos == null) {
            throw new RuntimeException("Must init VKVos first");
        }
        vkVos.cancelAll();
    }

    public void resumeUpload(String localKey, String filePath) {

        if (vkVos == null) {
            throw new RuntimeException("Must init VKVos first");
        }
        setUploadData(localKey, filePath);
        vkVos.resumeUpload(uploadData);
    }

    public void pauseUpload(String localKey, String filePath) {

        if (vkVos == null) {
            throw new RuntimeException("Must init VKVos first");
        }

        setUploadData(localKey, filePath);
        vkVos.pauseUpload(uploadData);
    }

    /**
     * Returns true only when the client reports state 1 (UPLOAD_STATE_UPLOADING); any other state
     * value returns false.
     */
    public boolean isUploading(String localKey, String filePath) {

        if (vkVos == null) {
            throw new RuntimeException("Must init VKVos first");
        }

        setUploadData(localKey, filePath);
        return vkVos.getUploadState(uploadData) == UPLOAD_STATE_UPLOADING;
    }

    public int getUploadState(String localKey, String filePath) {

        if (vkVos == null) {
            throw new RuntimeException("Must init VKVos first");
        }

        setUploadData(localKey, filePath);
        return vkVos.getUploadState(uploadData);
    }
}
