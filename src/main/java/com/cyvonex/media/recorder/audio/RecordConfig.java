/*
 * Holds every setting that AudioRecorder.start reads, filled from a Builder that supplies
 * defaults: no duration limit, microphone source, AAC audio, camera source, H264 video and video
 * turned off. The Builder's chained setters cover the audio, output and listener settings. The
 * video size, rate, bit rate, surface, camera and video switch can only be set through its public
 * fields. build copies the values into a new config, whose fields stay public and can still be
 * changed before start.
 */
package com.cyvonex.media.recorder.audio;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;

public class RecordConfig {

    /**
     * 录音文件输出目录
     */
    public String directory;

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 输出文件格式
     *
     * @see MediaRecorder.OutputFormat#MPEG_4
     * @see MediaRecorder.OutputFormat#AAC_ADTS
     */
    public int outputFormat;

    /**
     * 最大录音时长，默认 <code>-1</code>，即不限制录音总时长
     */
    public int maxDuration;

    /**
     * 是否启用视频录制，默认为<code>false</code>
     */
    public boolean videoEnabled;

    /**
     * 录音音频输入来源，默认设置为 {@link MediaRecorder.AudioSource#MIC}
     *
     * @see MediaRecorder.AudioSource
     */
    public int audioSource;

    /**
     * 音频编码，默认设置为 {@link MediaRecorder.AudioEncoder#AAC}
     *
     * @see MediaRecorder.AudioEncoder
     */
    public int audioEncoder;

    /**
     * 视频录制输入来源，只有在启用视频录制（{@link #videoEnabled}）时才会生效，
     * 默认设置为 {@link MediaRecorder.VideoSource#CAMERA}
     *
     * @see MediaRecorder.VideoSource
     */
    public int videoSource;

    /**
     * 视频编码，同样也是只有在启用视频录制时才会生效，默认设置为 {@link MediaRecorder.VideoEncoder#H264}
     *
     * @see MediaRecorder.VideoEncoder
     */
    public int videoEncoder;

    /**
     * 视频录制帧率
     */
    public int videoFrameRate;

    /**
     * 视频编码比特率
     */
    public int videoBitRate;

    /**
     * 视频宽度
     */
    public int videoWidth;

    /**
     * 视频高度
     */
    public int videoHeight;

    /**
     * 用于显示视频的 {@link Surface}
     */
    public Surface previewDisplay;

    /**
     * 用于视频录制的 {@link Camera}
     */
    public Camera camera;

    /**
     * 录音错误监听器
     */
    public MediaRecorder.OnErrorListener errorListener;

    /**
     * 录音过程中信息监听器
     */
    public MediaRecorder.OnInfoListener infoListener;

    /**
     * 录音权限被拒绝回调
     */
    public OnRecordPermissionDeniedListener permissionDeniedListener;

    /**
     * Copies field by field; the camera, surface and listeners are shared by reference, while
     * later changes to the Builder's primitive fields do not reach this config.
     */
    public RecordConfig(Builder builder) {
        directory = builder.directory;
        fileName = builder.fileName;
        outputFormat = builder.outputFormat;
        maxDuration = builder.maxDuration;
        videoEnabled = builder.videoEnabled;
        audioSource = builder.audioSource;
        audioEncoder = builder.audioEncoder;
        videoSource = builder.videoSource;
        videoEncoder = builder.videoEncoder;
        videoFrameRate = builder.videoFrameRate;
        videoBitRate = builder.videoBitRate;
        videoWidth = builder.videoWidth;
        videoHeight = builder.videoHeight;
        previewDisplay = builder.previewDisplay;
        camera = builder.camera;
        errorListener = builder.errorListener;
        infoListener = builder.infoListener;
        permissionDeniedListener = builder.permissionDeniedListener;
    }

    /**
     * A Builder can be reused; each build takes a snapshot of its current values.
     */
    public static class Builder {

        public String directory;
        public String fileName;
        /**
         * No default is given, so it stays 0 unless set.
         */
        public int outputFormat;
        /**
         * -1 makes AudioRecorder skip setMaxDuration; for example, setMaxDuration(30000) passes
         * 30000 ms, a 30 second limit, to the recorder.
         */
        public int maxDuration = -1;
        /**
         * AudioRecorder only touches the camera, video source, encoder, frame rate, surface, size
         * and bit rate when this is true.
         */
        public boolean videoEnabled = false;
        public int audioSource = MediaRecorder.AudioSource.MIC;
        public int audioEncoder = MediaRecorder.AudioEncoder.AAC;
        public int videoSource = MediaRecorder.VideoSource.CAMERA;
        public int videoEncoder = MediaRecorder.VideoEncoder.H264;
        /**
         * These video values default to 0 and have no chained setter, so assign them directly when
         * enabling video.
         */
        public int videoFrameRate;
        public int videoBitRate;
        public int videoWidth;
        public int videoHeight;
        public Surface previewDisplay;
        public Camera camera;
        public MediaRecorder.OnErrorListener errorListener;
        public MediaRecorder.OnInfoListener infoListener;
        public OnRecordPermissionDeniedListener permissionDeniedListener;

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setOutputFormat(int outputFormat) {
            this.outputFormat = outputFormat;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public Builder setAudioEncoder(int audioEncoder) {
            this.audioEncoder = audioEncoder;
            return this;
        }

        public Builder setErrorListener(MediaRecorder.OnErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setInfoListener(MediaRecorder.OnInfoListener infoListener) {
            this.infoListener = infoListener;
            return this;
        }

        /**
         * Stored in the field permissionDeniedListener; AudioRecorder calls it for any exception
         * during start, not only for permission failures.
         */
        public Builder setPermissionDeniedListener(OnRecordPermissionDeniedListener listener) {
            this.permissionDeniedListener = listener;
            return this;
        }

        public RecordConfig build() {
            return new RecordConfig(this);
        }
    }
}
