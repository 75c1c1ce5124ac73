/*
 * Disk-backed object cache. put turns values into JSON with Gson and stores the string in
 * DiskCache under an account-scoped key from AccountKeyMaker, and get parses it back into the
 * requested class.
 */
package com.cyvonex.base.network;

import android.content.Context;

import com.google.gson.Gson;
import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.repo.contract.ICache;

public class GsonCache implements ICache {

    private static GsonCache instance;
    private Gson gson;
    private DiskCache persistenceStore;
    private AccountKeyMaker keyMaker; //key算法表达式

    private GsonCache(Context context){
        gson = new Gson();
        persistenceStore = DiskCache.getInstance(context);
        keyMaker = new AccountKeyMaker(context);
    }

    public static GsonCache getInstance(Context context) {
        if (instance == null) {
            synchronized (GsonCache.class) {
                if (instance == null) {
                    instance = new GsonCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    @Override
    public <T> void put(String key, T data) {
        persistenceStore.putString(keyMaker.getKey(key), gson.toJson(data));
    }

    @Override
    public <T> T get(String key, Class<T> clz) {
        // Both methods map the key the same way, so get finds what put wrote only while the same
        // teacher id is current.
        return gson.fromJson(persistenceStore.getString(keyMaker.getKey(key)), clz);
    }
}
