package com.cyvonex.vkvos.cloud;

import android.content.Context;

import com.cyvonex.vkvos.VOSConfiguration;
import com.cyvonex.vkvos.bean.AccessCredentials;
import com.cyvonex.vkvos.bean.UploadData;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * One cloud storage the uploader can put files into; uploads are known by their object path.
 */
public interface StorageCloudService {
    StorageCloudFeatures getFeatures();

    void cancel(List<String> paths);

    void cancelAll();

    void clear(List<String> paths);

    void clearAll();

    void pauseUpload(UploadData data);

    void resumeUpload(UploadData data);

    int getUploadState(UploadData data);

    void putObject(Context context, String path, AccessCredentials credentials, File file,
                   VOSConfiguration configuration, PutIResult result);

    void putObject(Context context, String path, AccessCredentials credentials, InputStream inputStream,
                   VOSConfiguration configuration, PutIResult result);

    void close();
}
