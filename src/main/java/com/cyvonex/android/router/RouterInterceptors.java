package com.cyvonex.android.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps routes that an interceptor holds back, by the interceptor's name, until it completes.
 */
public class RouterInterceptors {

    private static final RouterInterceptors INSTANCE = new RouterInterceptors();

    private final Map<String, Postcard> postcards = new HashMap<>();
    private final Map<String, InterceptorCallback> callbacks = new HashMap<>();

    public static RouterInterceptors getInstance() {
        return INSTANCE;
    }

    public synchronized void hold(String name, Postcard postcard, InterceptorCallback callback) {
        postcards.put(name, postcard);
        callbacks.put(name, callback);
    }

    /**
     * Lets the route held under this name go on; nothing happens when none is held.
     */
    public void completeInterceptor(String name) {
        Postcard postcard;
        InterceptorCallback callback;
        synchronized (this) {
            postcard = postcards.remove(name);
            callback = callbacks.remove(name);
        }
        if (callback != null) {
            callback.onContinue(postcard);
        }
    }
}
