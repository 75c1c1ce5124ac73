package com.cyvonex.media.recorder.video.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Records video from a camera session with MediaRecorder, one recording at a time, and reads the
 * cameras' parameters once for the app.
 */
public class CameraController implements MediaRecorder.OnInfoListener {
    private static CameraController instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor executor = Executors.newSingleThreadExecutor();
    private volatile boolean paramsLoaded;
    private boolean appPaused;
    private boolean activityDestroyed;
    private boolean powerSavingMode;
    private boolean powerSavingModeDisabled;

    private MediaRecorder recorder;
    private CameraPreview recordingSession;
    private String recordingPath;
    private long recordStart;
    private CameraRecordCallback recordCallback;

    public interface CameraParamsLoadCallback {
        void onLoadFinished();

        void onLoadFailed(Exception e);
    }

    public interface CameraRecordCallback {
        void onRecordStarted();

        /** Gives the path of a picture of the recording and its length in ms. */
        void onRecordFinished(String thumbnailPath, long duration);

        void onRecordFailed(Exception e);

        void onRecordCancelled();
    }

    private CameraController() {
    }

    public static synchronized CameraController getInstance(Context context) {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public void setAppPaused(boolean paused) {
        appPaused = paused;
    }

    public void setActivityDestroyed(boolean destroyed) {
        activityDestroyed = destroyed;
    }

    public void setPowerSavingMode(boolean enabled) {
        powerSavingMode = enabled;
    }

    public void setPowerSavingModeDisabled(boolean disabled) {
        powerSavingModeDisabled = disabled;
    }

    public boolean isParamsLoaded() {
        return paramsLoaded;
    }

    /** Reads every camera's information off the main thread, then answers on the main thread. */
    public void loadParams(final CameraParamsLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                        Camera.getCameraInfo(i, info);
                    }
                    paramsLoaded = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadFinished();
                        }
                    });
                } catch (final RuntimeException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts recording the session's camera and microphone to outputFile. orientation is the
     * rotation hint of the picture; a maximum of 0 means no limit.
     */
    public void startRecord(CameraPreview session, String outputFile, int orientation, int maxDurationInMs,
                            int maxFileSizeInBytes, CameraRecordCallback callback) {
        if (session == null || session.getCamera() == null || recorder != null) {
            callback.onRecordFailed(new IllegalStateException("camera not ready"));
            return;
        }
        Camera camera = session.getCamera();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputFile);
            if (orientation % 90 == 0) {
                mediaRecorder.setOrientationHint(((orientation % 360) + 360) % 360);
            }
            if (maxDurationInMs > 0) {
                mediaRecorder.setMaxDuration(maxDurationInMs);
            }
            if (maxFileSizeInBytes > 0) {
                mediaRecorder.setMaxFileSize(maxFileSizeInBytes);
            }
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            camera.lock();
            callback.onRecordFailed(e);
            return;
        }
        recorder = mediaRecorder;
        recordingSession = session;
        recordingPath = outputFile;
        recordCallback = callback;
        recordStart = SystemClock.elapsedRealtime();
        callback.onRecordStarted();
    }

    /** Stops the recording of this session; a cancelled one is deleted. */
    public void stopRecord(CameraPreview session, boolean cancel) {
        if (recorder == null || session != recordingSession) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        CameraRecordCallback callback = recordCallback;
        String path = recordingPath;
        long duration = SystemClock.elapsedRealtime() - recordStart;
        recorder = null;
        recordingSession = null;
        recordCallback = null;
        RuntimeException failure = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            failure = e;
        }
        mediaRecorder.release();
        if (session.getCamera() != null) {
            session.getCamera().lock();
        }
        if (cancel) {
            new File(path).delete();
            callback.onRecordCancelled();
        } else if (failure != null) {
            callback.onRecordFailed(failure);
        } else {
            callback.onRecordFinished(saveThumbnail(path), duration);
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecord(recordingSession, false);
        }
    }

    /** Writes a frame of the video next to it; without a frame the video's own path is given. */
    private static String saveThumbnail(String videoPath) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return videoPath;
        }
        String thumbnailPath = videoPath + ".jpg";
        try (FileOutputStream out = new FileOutputStream(thumbnailPath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return thumbnailPath;
        } catch (IOException e) {
            return videoPath;
        }
    }
}
