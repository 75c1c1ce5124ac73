/*
 * Uploads files or streams to Tencent COS through a TransferManager that is built anew for each
 * put. Each running task is kept in putResult under its COS path. The cancel, clear, pause, resume
 * and state queries all find tasks by checking whether a key ends with the given path or key. The
 * upload listeners report progress, the access URL, a failure message or a pause to the caller's
 * PutIResult. They also drop the task from the map once it succeeds or fails. Pause and resume are
 * paired through the isResume flag.
 */
package com.cyvonex.vkvos.cloud;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.cyvonex.vkvos.VKVos;
import com.cyvonex.vkvos.VOSConfiguration;
import com.cyvonex.vkvos.bean.AccessCredentials;
import com.cyvonex.vkvos.bean.CosToken;
import com.cyvonex.vkvos.bean.UploadData;
import com.cyvonex.vkvos.utils.logUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CosStorageCloud implements StorageCloudService {

    private static TransferManager cosClient;

    /**
     * Set by any pause and consumed by the next resume, whatever path either one names, unless
     * another task is still paused; a new upload also clears it.
     */
    private boolean isResume = false;

    /**
     * Maps a COS path to its upload task. An entry is added when an upload starts and removed on
     * success, failure or clear. A second upload to the same path replaces the earlier entry.
     */
    private Map<String, COSXMLUploadTask> putResult = new HashMap<>(100);

    /**
     * The lambda supplies the interface's single method and always returns true.
     */
    private final StorageCloudFeatures features = () -> true;

    @Override
    public StorageCloudFeatures getFeatures() {
        return features;
    }

    /**
     * Cancels every task whose key ends with any of the given paths, but leaves the entries in the
     * map; the result listeners or clear remove them. A task that matches two paths gets cancel
     * called twice, and an empty list cancels nothing.
     */
    @Override
    public void cancel(List<String> cosPaths) {
        if (putResult != null) {
            for (Map.Entry<String, COSXMLUploadTask> entry : putResult.entrySet()) {
                for (String sPath : cosPaths) {
                    if (entry.getKey().endsWith(sPath)) {
                        logUtils.logInfo("vos", "取消 匹配成功 " + sPath);
                        entry.getValue().cancel();
                    }
                }
            }
        }
    }

    /**
     * Cancels all tracked tasks and keeps their entries in the map.
     */
    @Override
    public void cancelAll() {
        if (putResult != null) {
            for (Map.Entry<String, COSXMLUploadTask> entry : putResult.entrySet()) {
                entry.getValue().cancel();
            }
        }
    }

    /**
     * Works like cancel but also drops matching entries. Removal goes through the iterator, so the
     * map is not changed under the loop.
     */
    @Override
    public void clear(List<String> cosPaths) {
        if (putResult != null) {
            Iterator<Map.Entry<String, COSXMLUploadTask>> iterator = putResult.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, COSXMLUploadTask> entry = iterator.next();
                for (String sPath : cosPaths) {
                    if (entry.getKey().endsWith(sPath)) {
                        logUtils.logInfo("vos", "clear 匹配成功 " + sPath);
                        entry.getValue().cancel();
                        // The break ends the inner loop, so an entry that matches several paths is
                        // removed once.
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void clearAll() {
        if (putResult != null) {
            cancelAll();
            putResult.clear();
        }
    }

    /**
     * isResume is set before any match is checked, so it becomes true even when no key ends with
     * data.key. A suffix match can pause more than one task.
     */
    @Override
    public void pauseUpload(UploadData data) {
        if (putResult != null) {
            isResume = true;
            for (Map.Entry<String, COSXMLUploadTask> entry : putResult.entrySet()) {
                if (entry.getKey().endsWith(data.key)) {
                    logUtils.logInfo("vos", "pause 匹配成功 " + data.key);
                    // Tasks already in the PAUSED state are skipped, so pause is called only on
                    // tasks that are still moving.
                    if (!entry.getValue().getTaskState().name().equals("PAUSED")) {
                        entry.getValue().pause();
                    }
                }
            }
        }
    }

    @Override
    public void resumeUpload(UploadData data) {
        if (putResult != null) {
            // Without a preceding pause this call does nothing; the flag stays set while another
            // task is still paused.
            if (isResume) {
                isResume = false;
                // Example: tasks a/x and a/y are both paused, and resume is called with key "x".
                // a/x resumes; a/y is still PAUSED, so isResume goes back to true and a later
                // resume with "y" still works.
                for (Map.Entry<String, COSXMLUploadTask> entry : putResult.entrySet()) {
                    if (entry.getKey().endsWith(data.key)) {
                        logUtils.logInfo("vos", "resume 匹配成功 " + data.key);
                        entry.getValue().resume();
                    } else if (entry.getValue().getTaskState().name().equals("PAUSED")) {
                        isResume = true;
                    }
                }
            }
        }
    }

    /**
     * Maps the task state name to a number: UNKNOWN is 0, IN_PROGRESS 1, PAUSED 2, COMPLETED 4,
     * CANCELED 5, FAILED 6, WAITING 7, RESUMED_WAITING 8. The code 3 is never returned. When
     * several keys match, the last one iterated wins. With no match the result is 0, and a name
     * outside the switch keeps the earlier value.
     */
    @Override
    public int getUploadState(UploadData data) {
        int state = 0;
        for (Map.Entry<String, COSXMLUploadTask> entry : putResult.entrySet()) {
            if (entry.getKey().endsWith(data.key)) {
                logUtils.logInfo("vos", "getUploadState " + entry.getKey() + " status " + entry.getValue().getTaskState().name());

                switch (entry.getValue().getTaskState().name()) {
                    case "UNKNOWN": {
                        state = 0;
                        break;
                    }
                    case "IN_PROGRESS": {
                        state = 1;
                        break;
                    }
                    case "PAUSED": {
                        state = 2;
                        break;
                    }
                    case "COMPLETED": {
                        state = 4;
                        break;
                    }
                    case "CANCELED": {
                        state = 5;
                        break;
                    }
                    case "FAILED": {
                        state = 6;
                        break;
                    }
                    case "WAITING": {
                        state = 7;
                        break;
                    }
                    case "RESUMED_WAITING": {
                        state = 8;
                        break;
                    }
                }
            }
        }
        return state;
    }

    /**
     * Builds a new client for this call and uploads the file to the bucket named in the
     * credentials, under cosPath.
     */
    @Override
    public void putObject(Context context, String cosPath, AccessCredentials credentials, File file, VOSConfiguration configuration, PutIResult iResult) {
        logUtils.logInfo("vos", "进入cos上传文件");
        TransferManager client = getClient(context, credentials, configuration);
        logUtils.logInfo("vos", "cos client " + client);
        multipartUpload(true, cosPath, null, file, credentials.getBucket(), client, iResult);
    }

    /**
     * Works like the file overload, but the upload reads from the stream and no source path is
     * set.
     */
    @Override
    public void putObject(Context context, String cosPath, AccessCredentials credentials, InputStream inputStream, VOSConfiguration configuration, PutIResult iResult) {
        TransferManager client = getClient(context, credentials, configuration);
        multipartUpload(false, cosPath, inputStream, null, credentials.getBucket(), client, iResult);
    }

    /**
     * Each call creates a new CosXmlService and TransferManager that use HTTPS in the credentials'
     * region. Debug mode follows the configuration.
     */
    private static TransferManager getClient(Context context, AccessCredentials credentials, VOSConfiguration configuration) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(credentials.getRegion())
                .isHttps(true) // 使用 https 请求
                .setDebuggable(configuration.is_debug())
                .builder();

        // Each time new credentials are fetched, the token JSON in the captured credentials object
        // is parsed again. The temporary id, key and session token are paired with that object's
        // expiry.
        BasicLifecycleCredentialProvider credentialProvider = new BasicLifecycleCredentialProvider() {
            @Override
            protected final QCloudLifecycleCredentials fetchNewCredentials() {
                CosToken cosToken = VKVos.getGson().fromJson(credentials.getToken(), CosToken.class);

                String tmpSecretId = cosToken.getTmpSecretId();
                String tmpSecretKey = cosToken.getTmpSecretKey();
                String sessionToken = cosToken.getSessionToken();

                return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken,
                        credentials.getExpires());
            }
        };

        // Uploads of at least about 4 MiB are split into 2 MiB parts; a 10 MiB file goes up as
        // five parts.
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setDivisionForUpload(4 * 1024 * 1024) // 分块上传拆分的下限
                .setSliceSizeForUpload(2 * 1024 * 1024) // 分块上传的块大小
                .build();

        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);
        return new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Starts the task, records it under path, and then attaches the progress, result and state
     * listeners that report to iResult.
     */
    private void multipartUpload(boolean isFile, String path, InputStream input, File file, String bucket, TransferManager transferManager, PutIResult iResult) {
        logUtils.logInfo("vos", "进入cos multipartUpload is file " + isFile);

        isResume = false;
        String srcPath = "";
        if (isFile) {
            srcPath = file.getPath();
        }
        // 上传文件，新建 COSXMLUploadTask
        COSXMLUploadTask cosxmlUploadTask;
        if (isFile) {
            cosxmlUploadTask = transferManager.upload(bucket, path, srcPath, null);
        } else {
            cosxmlUploadTask = transferManager.upload(bucket, path, input);
        }
        putResult.put(path, cosxmlUploadTask);
        cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
            // Converts bytes to a percentage from 0 to 100: 3 MiB of 12 MiB gives 0.25 × 100 =
            // 25.0. A target of 0 gives NaN or Infinity from the float division, not an exception.
            float percent = ((float) complete) * 1.0f / ((float) target) * 100.0f;
            if (iResult != null) {
                iResult.progress(percent);
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The result is cast to the upload task's result type, and its accessUrl is what
                // success receives.
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                if (iResult != null) {
                    iResult.success(uploadResult.accessUrl);
                }
                // After this removal, getUploadState returns 0 for this key instead of COMPLETED.
                if (putResult != null) {
                    putResult.remove(path);
                }
                logUtils.logInfo("vos", "Success: " + uploadResult.printResult());
                logUtils.logInfo("vos", "Success: " + uploadResult.httpCode);
                logUtils.logInfo("vos", "Success: " + uploadResult.accessUrl);
                logUtils.logInfo("vos", "Success: " + uploadResult.eTag);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                logUtils.logInfo("vos", "Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                // The message starts as the default text, is replaced by the client exception's
                // message if there is one, and then gets the service message after a space. With
                // only a service error, the result is the default text, a space, and that message.
                String message = "失败";
                if (clientException != null) {
                    message = clientException.getMessage();
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    message += " " + serviceException.getMessage();
                }
                if (iResult != null) {
                    iResult.fail(message);
                }
                // After removal, getUploadState returns 0 for this key instead of FAILED.
                if (putResult != null) {
                    putResult.remove(path);
                }
            }
        });
        // Every state change is logged, and only PAUSED is passed on to iResult.
        cosxmlUploadTask.setTransferStateListener(state -> {
            logUtils.logInfo("vos", "Task state:" + state.name());

            if (state.name().equals("PAUSED") && iResult != null) {
                iResult.pause();
            }
        });
    }


    /**
     * Does nothing, so tasks still in putResult are neither cancelled nor cleared here.
     */
    @Override
    public void close() {
    }
}
