/*
 * Lifecycle observer that registers HyperAudioRecordModule with HyperEngine when its owner is
 * created. When the owner is destroyed, it calls clearListener to cancel any recording, drop the
 * script callback and stop level polling.
 */
package com.cyvonex.media.recorder.audio.jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.media.recorder.audio.jsbridge.audio_module.HyperAudioRecordModule;

public class HyperRecordModuleRegister implements LifecycleObserver {

	@OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
	public void registerNativeMethod() {
		HyperEngine.registerModule(HyperAudioRecordModule.class);
	}

	@OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
	public void onActivityDestroyed() {
		HyperAudioRecordModule.clearListener();
	}
}
