/*
 * Holds one process-wide map from a cache name to an LRU cache of protobuf messages. The single
 * instance is created through the holder class when getInstance is first called. clearCache drops
 * a named cache and evicts its entries. SchedulePresenter clears "booking_http_data" when its view
 * detaches.
 */
package com.cyvonex.course.bookings.cache;

import android.util.LruCache;

import com.google.protobuf.nano.MessageNano;

import java.util.HashMap;

public class HttpDataCache {
    private HashMap<String, LruCache<String, MessageNano>> cacheMap = new HashMap<>();

    public static HttpDataCache getInstance(){
        return HttpDataCache.InstanceHolder.instance;
    }

    private HttpDataCache() {
    }

    public void clearCache(String cacheKey){
        // Removing the cache first means a later lookup under this name finds nothing, and
        // evictAll then empties the detached cache.
        LruCache<String, MessageNano> lruCache = cacheMap.remove(cacheKey);
        if (lruCache != null){
            lruCache.evictAll();
        }
    }

    private static class InstanceHolder {
        private static HttpDataCache instance = new HttpDataCache();
    }
}
