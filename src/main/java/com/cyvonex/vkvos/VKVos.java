/*
 * Sets up the storage layer. The constructor stores the configuration in a static field, creates a
 * StorageCloudStore, initializes FileDownloader with the context, and then passes the context, a
 * context-bound ACache, the store and the configuration to the inherited init. One Gson instance
 * is built lazily and shared by every caller.
 */
package com.cyvonex.vkvos;

import android.content.Context;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvonex.vkvos.cloud.StorageCloudStore;
import com.cyvonex.vkvos.utils.ACache;

public class VKVos extends VOSImpl {
    private StorageCloudStore storageCloudStore;
    private static VOSConfiguration configuration;

    public static Gson getGson() {
        return initGsonByLazy();
    }

    private volatile static Gson sGson;
    /**
     * Double-checked locking builds the Gson only once, and the volatile field lets other threads
     * see it fully built.
     */
    private static Gson initGsonByLazy(){
        if (null == sGson){
            synchronized (VKVos.class){
                if (null == sGson){
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }

    public static VOSConfiguration getConfiguration() {
        return configuration;
    }

    public VKVos(Context context, VOSConfiguration configuration){
        // The field is static, so each new VKVos replaces the configuration that getConfiguration
        // returns everywhere.
        VKVos.configuration = configuration;
        storageCloudStore = new StorageCloudStore();
        FileDownloader.setup(context);
        this.init(context,ACache.get(context),storageCloudStore, configuration);
    }
}
