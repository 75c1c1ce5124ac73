// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): one upload,
// an HTTP PUT of the object to the bucket's address on a thread of its own, reporting progress,
// state and the result, from when it has a result listener. Pause stops it; resume sends it again.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class COSXMLUploadTask {
    public interface CosXmlProgressListener {
        void onProgress(long complete, long target);
    }

    public interface TransferStateListener {
        void onStateChanged(TransferState state);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    private final CosXmlService service;
    private final TransferConfig config;
    private final String bucket;
    private final String cosPath;
    private final Callable<InputStream> source;
    private final long length;
    private volatile TransferState state = TransferState.WAITING;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, TransferConfig config, String bucket, String cosPath,
                     Callable<InputStream> source, long length) {
        this.service = service;
        this.config = config;
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.source = source;
        this.length = length;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    /** The upload starts once it has somewhere to report its result. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (state == TransferState.WAITING) {
            start();
        }
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }

    public void pause() {
        if (state == TransferState.IN_PROGRESS || state == TransferState.WAITING) {
            setState(TransferState.PAUSED);
        }
    }

    public void resume() {
        if (state == TransferState.PAUSED) {
            setState(TransferState.RESUMED_WAITING);
            start();
        }
    }

    public void cancel() {
        setState(TransferState.CANCELED);
    }

    private void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    private boolean stopped() {
        return state == TransferState.PAUSED || state == TransferState.CANCELED;
    }

    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, "cos-upload").start();
    }

    private void send() {
        CosXmlRequest request = new CosXmlRequest(bucket, cosPath);
        String url = service.config.objectUrl(bucket, cosPath);
        HttpURLConnection connection = null;
        try {
            setState(TransferState.IN_PROGRESS);
            QCloudLifecycleCredentials credentials = service.credentialProvider.getCredentials();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("x-cos-security-token", credentials.getToken());
            if (length >= 0) {
                connection.setFixedLengthStreamingMode(length);
            } else {
                connection.setChunkedStreamingMode((int) config.sliceSize);
            }
            long done = 0;
            try (InputStream in = source.call(); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (stopped()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        progressListener.onProgress(done, length >= 0 ? length : done);
                    }
                }
            }
            int code = connection.getResponseCode();
            if (stopped()) {
                return;
            }
            if (code / 100 != 2) {
                setState(TransferState.FAILED);
                if (resultListener != null) {
                    resultListener.onFail(request, null, new CosXmlServiceException("HTTP " + code));
                }
                return;
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.httpCode = code;
            result.accessUrl = url;
            result.eTag = connection.getHeaderField("ETag");
            setState(TransferState.COMPLETED);
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (Exception e) {
            if (stopped()) {
                return;
            }
            setState(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(String.valueOf(e)), null);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
