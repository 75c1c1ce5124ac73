/*
 * Drives one shared MediaRecorder through static state, so only one recording can run in the
 * process at a time. start creates or resets the recorder, applies a RecordConfig, and then
 * prepares and starts it. stop releases the recorder, and cancel stops it and then deletes the
 * output file. getAmplitude reads the live peak level. The recording flag blocks a second start
 * until stop or cancel clears it, and outputPath keeps the last file so that cancel can remove it.
 */
package com.cyvonex.media.recorder.audio;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.cyvonex.utils.file.FileUtil;

import java.io.File;

/**
 * 语音录制工具
 */
public class AudioRecorder {

    public static final int MEDIA_RECORDER_ERROR = 900;
    public static final int ACCESS_DENY_ERROR = 901;
    /**
     * Created lazily by start and set back to null by stop, so a null value means no recorder is
     * held.
     */
    private static MediaRecorder recorder;
    private static String outputPath;
    private static boolean recording;

    /**
     * 开始录制
     */
    public static void start(RecordConfig config) {
        // A call made while recording is ignored rather than restarting; the flag is only set
        // after start succeeds, so a failed attempt can be retried.
        if (recording) {
            return;
        }

        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    // Default error handling returns the recorder to its idle state; it is
                    // replaced below whenever the config supplies its own error listener.
                    recorder.reset();
                }
            });
        } else {
            // A recorder kept from an earlier failed start is reset so the new configuration is
            // applied from the initial state.
            recorder.reset();
        }

        try {
            // 获取输出路径
            outputPath = FileUtil.getTeacherFilePath(config.directory, config.fileName);
            File file = new File(outputPath);
            // Any file already at the path is removed first, so the new recording starts with no
            // existing file.
            if (file.exists()) {
                FileUtil.deleteTree(file);
            }
            if (config.infoListener != null) {
                recorder.setOnInfoListener(config.infoListener);
            }
            if (config.errorListener != null) {
                recorder.setOnErrorListener(config.errorListener);
            }
            // -1 is the Builder default and means no limit; any other value, including 0, is
            // passed on as milliseconds.
            if (config.maxDuration != -1) {
                recorder.setMaxDuration(config.maxDuration);
            }
            recorder.setOutputFile(outputPath);
            if (config.videoEnabled && config.camera != null) {
                recorder.setCamera(config.camera);
            }
            // MediaRecorder requires the sources before setOutputFormat and the encoders after it;
            // reordering these calls makes them throw.
            recorder.setAudioSource(config.audioSource);
            if (config.videoEnabled) {
                recorder.setVideoSource(config.videoSource);
            }
            recorder.setOutputFormat(config.outputFormat);
            recorder.setAudioEncoder(config.audioEncoder);

            if (config.videoEnabled) {
                recorder.setVideoEncoder(config.videoEncoder);
                recorder.setVideoFrameRate(config.videoFrameRate);
                recorder.setPreviewDisplay(config.previewDisplay);
                recorder.setVideoSize(config.videoWidth, config.videoHeight);
                recorder.setVideoEncodingBitRate(config.videoBitRate);
            }
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception from the path lookup through start lands here and is reported as a
            // denied permission, while recording stays false.
            if (config.permissionDeniedListener != null) {
                config.permissionDeniedListener.onRecordPermissionDenied();
            }
        }
    }

    /**
     * 停止录制
     */
    public static void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
                recording = false;
            }
        }
    }

    /**
     * 取消录制
     */
    public static void cancel() {
        stop();
        // The file is deleted only after stop, once the recorder no longer writes to it; a second
        // cancel finds outputPath null and skips this block.
        if (!TextUtils.isEmpty(outputPath)) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
            outputPath = null;
            recording = false;
        }
    }

    /**
     * 获取音频峰值
     *
     * @return 音频峰值
     */
    public static int getAmplitude() {
        // Returns 0 when no recorder is held, for example after stop.
        if (recorder != null) {
            return recorder.getMaxAmplitude();
        }
        return 0;
    }
}
