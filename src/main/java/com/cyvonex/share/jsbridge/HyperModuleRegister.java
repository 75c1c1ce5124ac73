/*
 * Lifecycle observer that registers the share script module with the hyper engine when its owner
 * reaches ON_CREATE; its destroy callback does nothing.
 */
package com.cyvonex.share.jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.share.jsbridge.share_module.HyperShareModule;

public class HyperModuleRegister implements LifecycleObserver {


    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    public void registerNativeMethod() {
        HyperEngine.registerModule(HyperShareModule.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroyed() {

    }


}
