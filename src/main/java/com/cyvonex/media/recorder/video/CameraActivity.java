/*
 * Brings up a full-screen camera preview through a chain of steps run one at a time on a
 * main-thread Handler: hardware check, runtime permissions, camera parameter loading, camera view
 * creation, and a ready hook for subclasses. Each step posts the next through sendState, which
 * also records it in pendingState so onResume can replay the step that was reached. onPause
 * cancels any recording and destroys the camera view, which is why that replay is needed.
 * Recording goes through the shared CameraController; this class wraps its callback so a wake lock
 * is held while a recording runs. Subclasses add controls with addControllerView and override
 * onCameraReady.
 */
package com.cyvonex.media.recorder.video;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.media.R;
import com.cyvonex.media.recorder.video.camera.CameraController;
import com.cyvonex.media.recorder.video.camera.CameraView;
import com.cyvonex.utils.ui.DialogUtils;

/**
 * Base class for screens with camera recorder view
 *
 */
public class CameraActivity extends BaseActivity {

    protected RelativeLayout rootLayout;
    protected RelativeLayout controllerLayout;

    /**
     * Exists only between CREATE_CAMERA and the next pause; recording methods dereference it, so
     * they must not be called while it is null.
     */
    protected CameraView cameraView;
    protected Camera camera;

    protected MessageHandler handler;
    protected boolean paused;
    /**
     * Starts at 0, which is CHECK_CAMERA_HARDWARE, so the first onResume begins the whole chain.
     */
    protected int pendingState = 0;
    protected boolean permissionGranted;
    /**
     * True between a permission request and the next onResume. That resume consumes it instead of
     * replaying pendingState, and continues only if permissionGranted was set by the result
     * callback.
     */
    protected boolean awaitingPermission;

    private PowerManager.WakeLock wakeLock;
    /**
     * Set by startRecording and cleared by stopRecording or stopAndRelease; onPause uses it to
     * decide whether a recording must be cancelled.
     */
    protected boolean recording;
    protected boolean pendingStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera);

        bindViews();

        // Cleared here and set in onDestroy, so the shared controller can tell whether the
        // activity is alive.
        CameraController.getInstance(this).setActivityDestroyed(false);

        // A Handler built with no Looper binds to the calling thread's Looper, here the main
        // thread, so each step runs there one message at a time.
        handler = new MessageHandler();
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.rl_root);
        controllerLayout = findViewById(R.id.rl_controller);
    }

    protected void addControllerView(@LayoutRes int view) {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflating against the parent with attachToRoot false gives the view RelativeLayout
        // params from its XML before it is added.
        controllerLayout.addView(inflater.inflate(view, controllerLayout, false));
    }

    @Override
    protected void onResume() {
        super.onResume();

        CameraController.getInstance(this).setAppPaused(false);

        paused = false;
        Logger.log("CameraActivity", "set app paused false");

        // After a permission request the pendingState is not replayed, because that would re-enter
        // the permission step; loading continues only when all three permissions were granted.
        if (awaitingPermission) {
            awaitingPermission = false;
            if (permissionGranted) {
                handler.sendState(MessageHandler.LOAD_CAMERA_PARAMS);
            }
        } else {
            restoreState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        CameraController.getInstance(this).setAppPaused(true);

        paused = true;
        Logger.log("CameraActivity", "set app paused true");
        // The camera view is destroyed on every pause; restoreState rebuilds it on the next
        // resume.
        stopAndRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CameraController.getInstance(this).setActivityDestroyed(true);

        if (handler != null) {
            // Dropping queued messages stops a pending step from running against a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /**
     * 检查是否存在摄像头
     */
    private void checkCameraHardware() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            handler.sendState(MessageHandler.CHECK_PERMISSION);
        } else {
            // no camera on this device
            showToast2(R.string.lib_media_camera_hardware_not_existed);
            // Without a camera nothing can proceed, so the screen closes after the toast.
            finish();
        }
    }

    private void checkPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // If any one of the three permissions is missing, all three are requested together.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED
                || audioPermission != PackageManager.PERMISSION_GRANTED
                || writePermission != PackageManager.PERMISSION_GRANTED) {
            // 用户之前有拒绝过权限，再次请求权限，展示Dialog提示
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                DialogUtils.showTwoButtonDialog(CameraActivity.this,
                        getString(R.string.lib_media_permission_request_camera_record_audio_external_storage),
                        getString(R.string.lib_media_permission_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 执行requestPermissions
                                ActivityCompat.requestPermissions(CameraActivity.this,
                                        new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1);
                                permissionGranted = false;
                                awaitingPermission = true;
                            }
                        },
                        getString(R.string.lib_media_permission_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining the explanation ends the screen, since the camera
                                // cannot start without these permissions.
                                finish();
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
            } else {
                // 直接Request Permissions，效果和Dialog一样
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, 1);
                permissionGranted = false;
                awaitingPermission = true;
            }
        } else {
            // All three are already granted, so the chain goes straight to loading parameters.
            handler.sendState(MessageHandler.LOAD_CAMERA_PARAMS);
        }
    }

    /**
     * When parameters are already loaded, CREATE_CAMERA is posted at once, and loadParams is still
     * called; its onLoadFinished posts CREATE_CAMERA too. createCameraView builds only when no
     * view exists, so a second CREATE_CAMERA adds nothing. On failure only a toast is shown and
     * the chain stops here.
     */
    private void initCameraParams() {
        if (CameraController.getInstance(this).isParamsLoaded()) {
            handler.sendState(MessageHandler.CREATE_CAMERA);
        }
        CameraController.getInstance(this).loadParams(new CameraController.CameraParamsLoadCallback() {
            @Override
            public void onLoadFinished() {
                handler.sendState(MessageHandler.CREATE_CAMERA);
            }

            @Override
            public void onLoadFailed(Exception e) {
                showToast2(R.string.lib_media_check_camera_permission_and_usage);
            }
        });
    }

    private void createCameraView() {
        if (cameraView == null) {
            cameraView = new CameraView(this, false);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places the preview beneath the other children of rootLayout, so controls
            // drawn over it stay visible.
            rootLayout.addView(cameraView, 0, params);

            cameraView.setDelegate(new CameraView.CameraViewDelegate() {
                @Override
                public void onCameraCreated(Camera camera) {
                    // Kept so subclasses can reach the opened camera directly.
                    CameraActivity.this.camera = camera;
                }

                @Override
                public void onCameraInit() {
                    // Initialisation finishing advances the chain to its last step through the
                    // handler, not by a direct call.
                    handler.sendState(MessageHandler.CAMERA_READY);
                }
            });
        }
    }

    /**
     * Runs for CAMERA_READY; empty here so subclasses can start their own UI once the preview
     * works.
     */
    protected void onCameraReady() {

    }

    private void releaseCameraView() {
        if (cameraView != null) {
            cameraView.destroy(true, null);
            rootLayout.removeView(cameraView);
            // Nulling it lets the next createCameraView build a fresh view.
            cameraView = null;
        }
    }

    protected void switchCamera() {
        if (cameraView != null) {
            cameraView.switchCamera();
        }
    }

    /**
     * recording is set before the controller starts, so a pause right after this call still
     * cancels it. The wrapper acquires the wake lock on start and releases it on finish, failure
     * or cancellation, each before the caller's callback runs.
     */
    protected void startRecording(String outputFile, int orientation, int maxDurationInMs, int maxFileSizeInBytes,
                                  final CameraController.CameraRecordCallback callback) {
        recording = true;
        CameraController.getInstance(this).startRecord(cameraView.getCameraSession(), outputFile, orientation, maxDurationInMs,
                maxFileSizeInBytes, new CameraController.CameraRecordCallback() {
                    @Override
                    public void onRecordStarted() {
                        acquireWakeLock();

                        callback.onRecordStarted();
                    }

                    @Override
                    public void onRecordFinished(String outPath, long duration) {
                        releaseWakeLock();

                        callback.onRecordFinished(outPath, duration);
                    }

                    @Override
                    public void onRecordFailed(Exception e) {
                        releaseWakeLock();

                        callback.onRecordFailed(e);
                    }

                    @Override
                    public void onRecordCancelled() {
                        releaseWakeLock();

                        callback.onRecordCancelled();
                    }
                });
    }

    protected void stopRecording(boolean cancel) {
        recording = false;
        // cancel is passed through to the controller unchanged.
        CameraController.getInstance(this).stopRecord(cameraView.getCameraSession(), cancel);
    }

    private void restoreState() {
        if (pendingState == MessageHandler.CAMERA_READY) {
            // CAMERA_READY状态下需要回退到CREATE_CAMERA，否则会走不到控制器层的onCameraReady
            handler.sendState(MessageHandler.CREATE_CAMERA);
        } else {
            // Any other step is re-posted as it was; for example, a pause at LOAD_CAMERA_PARAMS
            // (2) repeats parameter loading.
            handler.sendState(pendingState);
        }
    }

    private void stopAndRelease() {
        if (recording) {
            recording = false;
            // Passing true cancels the recording on pause instead of finishing it; the wrapper
            // releases the wake lock when the controller reports the cancellation.
            CameraController.getInstance(this).stopRecord(cameraView.getCameraSession(), true);
        } else if (pendingStop) {

        }
        // Runs whether or not a recording was active, so no camera view survives a pause.
        releaseCameraView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty
            if (grantResults.length == 3
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                permissionGranted = true;

                if (!paused) {
                    // sendState also moves pendingState to LOAD_CAMERA_PARAMS, so a later pause
                    // resumes from loading.
                    handler.sendState(MessageHandler.LOAD_CAMERA_PARAMS);
                }
                // Otherwise request again onResume
            } else {
                // Permission Denied
                finish();
            }
            return;
        }
    }


    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Created once and reused. FULL_WAKE_LOCK keeps the screen on, ACQUIRE_CAUSES_WAKEUP
            // turns it on when acquired, and ON_AFTER_RELEASE resets the user-activity timer on
            // release.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "CameraActivity");
        }
        // Wake locks are reference counted by default, so acquiring twice would need two releases;
        // the isHeld check prevents that.
        if (wakeLock.isHeld()) {
            return;
        }
        // Acquired without a timeout, so it stays held until releaseWakeLock runs.
        wakeLock.acquire();
        Logger.log("CameraActivity", "Acquired Full WAKE_LOCK!");
    }

    private void releaseWakeLock() {
        // Safe to call repeatedly or before any acquire, since finish, failure and cancel paths
        // may each call it.
        if (wakeLock == null || !wakeLock.isHeld()) {
            return;
        }
        wakeLock.release();
        Logger.log("CameraActivity", "Released Full WAKE_LOCK!");
    }

    /**
     * Handler that guarantees a synchronized execution of startup steps.
     * After every step, runs some checks and optionally calls for the next step.
     */
    private class MessageHandler extends Handler {
        /**
         * Step codes in the order the chain runs; they serve as both message what values and
         * pendingState values.
         */
        private static final int CHECK_CAMERA_HARDWARE = 0;
        private static final int CHECK_PERMISSION = 1;
        private static final int LOAD_CAMERA_PARAMS = 2;
        private static final int CREATE_CAMERA = 3;
        private static final int CAMERA_READY = 4;

        void sendState(int state) {
            // Recorded before posting, so a pause before the message runs still replays this step
            // on resume.
            pendingState = state;
            sendEmptyMessage(state);
        }

        @Override
        public void handleMessage(Message msg) {
            // A what value that matches no step falls through and does nothing.
            switch (msg.what) {
                case CHECK_CAMERA_HARDWARE:
                    checkCameraHardware();
                    break;
                case CHECK_PERMISSION:
                    checkPermissions();
                    break;
                case LOAD_CAMERA_PARAMS:
                    initCameraParams();
                    break;
                case CREATE_CAMERA:
                    createCameraView();
                    break;
                case CAMERA_READY:
                    onCameraReady();
                    break;
            }
        }
    }
}
