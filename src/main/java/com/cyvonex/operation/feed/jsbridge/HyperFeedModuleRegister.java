/*
 * When an observed lifecycle owner is created, registers the feed and native_upload JavaScript
 * modules with HyperEngine; the destroy handler is empty.
 */
package com.cyvonex.operation.feed.jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvonex.libs.hyper.HyperEngine;

public class HyperFeedModuleRegister implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerNativeMethod() {
        HyperEngine.registerModule(HyperFeedModule.class);
        HyperEngine.registerModule(HyperUploadModule.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroyed() {
    }

}
