/*
 * Lazily created singleton that wraps an HttpProxyCacheServer from the video cache library. init
 * must run with a Context before the static isCached and getProxyUrl helpers, which route media
 * URLs through the local caching proxy.
 */
package com.cyvonex.middleware.playbacksdk.cache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;

public class PlaybackCacheManager {

    private static PlaybackCacheManager instance;
    private HttpProxyCacheServer cacheServer;

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static PlaybackCacheManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackCacheManager.class) {
                if (instance == null) {
                    instance = new PlaybackCacheManager();
                }
            }
        }
        return instance;
    }

    private PlaybackCacheManager() {

    }

    /**
     * Each call replaces the proxy server with a new one built from this context.
     */
    public void init(Context context) {
        cacheServer = new HttpProxyCacheServer(context);
    }

    public HttpProxyCacheServer getCacheProxy() {
        // Before init this prints the stack trace of a locally thrown exception and returns null,
        // so isCached and getProxyUrl then throw NullPointerException.
        if (cacheServer == null) {
            try {
                throw new Exception("PlaybackCacheManager not init");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheServer;
    }

    public static boolean isCached(String url) {
        return getInstance().getCacheProxy().isCached(url);
    }

    public static String getProxyUrl(String url) {
        return getInstance().getCacheProxy().getProxyUrl(url);
    }

    public class MyFileNameGenerator implements FileNameGenerator {

        @Override
        public String generate(String url) {
            // Names the cached file after the URL's first path segment, e.g. path /abc/video gives
            // abc.mp4; a URL with no path segments throws.
            return Uri.parse(url).getPathSegments().get(0) + ".mp4";
        }
    }
}
