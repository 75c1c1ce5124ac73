/*
 * Lifecycle observer that registers HyperRecordModule with HyperEngine on ON_CREATE and calls its
 * clearListener on ON_DESTROY, tying the module's listener to the observed owner's lifetime.
 */
package com.cyvonex.media.recorder.audio.jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.media.recorder.audio.jsbridge.module.HyperRecordModule;

public class HyperRecordRegister implements LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void registerNativeMethod() {
        HyperEngine.registerModule(HyperRecordModule.class);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroyed() {
        HyperRecordModule.clearListener();
    }
}
