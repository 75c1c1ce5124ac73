package com.cyvonex.middleware.playbacksdk.proguard;

/**
 * Marks classes whose names and fields must survive shrinking (JSON beans, public API).
 */
public interface IKeep {
}
