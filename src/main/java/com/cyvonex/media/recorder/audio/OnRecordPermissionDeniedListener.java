/*
 * Callback that AudioRecorder.start fires when any setup step throws.
 */
package com.cyvonex.media.recorder.audio;

public interface OnRecordPermissionDeniedListener {

    /**
     * 录制音频权限被拒绝
     */
    void onRecordPermissionDenied();
}
