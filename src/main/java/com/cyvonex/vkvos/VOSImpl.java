package com.cyvonex.vkvos;

import android.content.Context;
import android.util.Base64;

import com.cyvonex.vkvos.bean.AccessCredentials;
import com.cyvonex.vkvos.bean.CosToken;
import com.cyvonex.vkvos.bean.UploadData;
import com.cyvonex.vkvos.cloud.PutIResult;
import com.cyvonex.vkvos.cloud.StorageCloudService;
import com.cyvonex.vkvos.cloud.StorageCloudStore;
import com.cyvonex.vkvos.utils.ACache;
import com.cyvonex.vkvos.utils.logUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Uploads files to the cloud an upload token names. The token ("header.payload.signature") carries
 * in its payload, base64url JSON, the cloud, bucket, region and the cloud's credentials; the file
 * is stored under the key the server gave with the token.
 */
public class VOSImpl {
    /** Upload states, as getUploadState reports them. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_FAILED = 6;

    private Context context;
    private ACache cache;
    private StorageCloudStore store;
    private VOSConfiguration configuration;

    public interface ResumeUploadListener {
        void onProgress(long progress, long total);

        void onError(int state, Throwable ex);

        void onComplete(String key);

        void onPause();
    }

    protected void init(Context context, ACache cache, StorageCloudStore store, VOSConfiguration configuration) {
        this.context = context;
        this.cache = cache;
        this.store = store;
        this.configuration = configuration;
    }

    /** The credentials in an upload token, or null when it is not one. */
    static AccessCredentials parseToken(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
            JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
            String cloudToken = json.has("token") ? json.get("token").getAsString() : null;
            long expires = 0;
            if (cloudToken != null && cloudToken.startsWith("{")) {
                expires = VKVos.getGson().fromJson(cloudToken, CosToken.class).getExpiredTime();
            }
            return new AccessCredentials(string(json, "cloud"), string(json, "bucket"), string(json, "region"),
                    cloudToken, expires);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    public void startUpload(String token, final UploadData data, final ResumeUploadListener listener) {
        AccessCredentials credentials = parseToken(token);
        StorageCloudService cloud = credentials == null ? null : store.get(credentials.getCloud());
        if (cloud == null) {
            listener.onError(STATE_FAILED, new IllegalArgumentException("unusable upload token"));
            return;
        }
        logUtils.logInfo("vos", "upload " + data + " to " + credentials.getCloud());
        cloud.putObject(context, data.key, credentials, new File(data.path), configuration, new PutIResult() {
            @Override
            public void progress(float percent) {
                listener.onProgress((long) percent, 100);
            }

            @Override
            public void success(String url) {
                listener.onComplete(data.key);
            }

            @Override
            public void fail(String message) {
                listener.onError(STATE_FAILED, new Exception(message));
            }

            @Override
            public void pause() {
                listener.onPause();
            }
        });
    }

    public void pauseUpload(UploadData data) {
        for (StorageCloudService cloud : store.all()) {
            cloud.pauseUpload(data);
        }
    }

    public void resumeUpload(UploadData data) {
        for (StorageCloudService cloud : store.all()) {
            cloud.resumeUpload(data);
        }
    }

    public void cancelAll() {
        for (StorageCloudService cloud : store.all()) {
            cloud.cancelAll();
        }
    }

    /** The state of the file's upload in the cloud that has it; STATE_IDLE when none does. */
    public int getUploadState(UploadData data) {
        for (StorageCloudService cloud : store.all()) {
            int state = cloud.getUploadState(data);
            if (state != STATE_IDLE) {
                return state;
            }
        }
        return STATE_IDLE;
    }
}
