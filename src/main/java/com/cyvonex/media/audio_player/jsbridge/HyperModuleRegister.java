/*
 * Registers HyperMediaModule with HyperEngine on the owner's creation and releases the shared
 * AudioPlayer on its destruction, tying audio playback to that lifecycle.
 */
package com.cyvonex.media.audio_player.jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.media.audio_player.AudioPlayer;
import com.cyvonex.media.audio_player.jsbridge.module.HyperMediaModule;

public class HyperModuleRegister implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerNativeMethod() {
        HyperEngine.registerModule(HyperMediaModule.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroyed() {
        AudioPlayer.release();
    }
}
