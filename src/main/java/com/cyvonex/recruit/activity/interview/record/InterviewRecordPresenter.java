/*
 * Drives an interview video-recording screen through two integer state machines. flowState covers
 * setup: loading the image at pptUrl and a per-model config, then camera hardware, camera and
 * microphone permissions, and camera parameters. recordState covers recording, compression, upload
 * and answer submission. Each transition sets a field and calls refreshState, which reaches
 * dispatchState, so callbacks from Glide, RxJava subscriptions, the camera controller and the
 * uploader all re-enter one switch. The activity calls attachView and start, forwards onResume,
 * onPause and permission results, and calls detachView to cancel work; finished recordings are
 * saved through SPUtils so a reopened screen can resume.
 */
package com.cyvonex.recruit.activity.interview.record;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.tim.mediautils.video.VideoCompressor;
import com.example.tim.mediautils.video.VideoConverter;
import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.log.Logger;
import com.cyvonex.media.recorder.video.camera.CameraController;
import com.cyvonex.media.recorder.video.camera.CameraPreview;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.recruit.config.RecruitConfig;
import com.cyvonex.recruit.network.QuizFlowGrpcCalls;
import com.cyvonex.recruit.network.ReferralGrpcCalls;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.ConfigByModelRequest;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TimedEvent;
import com.cyvonex.service.backgroundinfo.proto.EventBatch;
import com.cyvonex.service.backgroundinfo.proto.ListItemMessage;
import com.cyvonex.service.backgroundinfo.proto.LongMessage;
import com.cyvonex.service.backgroundinfo.proto.NestedLongMessage;
import com.cyvonex.service.backgroundinfo.proto.RequestMessage;
import com.cyvonex.service.backgroundinfo.proto.QuizSubmitRequest;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.upload.upload.constants.VkosAccessToken;
import com.cyvonex.upload.upload.constants.VkosUploadBean;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.utils.identity.IdentityManager;
import com.cyvonex.utils.ui.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * P层
 * */

public class InterviewRecordPresenter implements InterviewRecordContract.Presenter {

    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched again in
     * handleOnRequestPermissionsResult; each permission needs its own distinct value or the
     * results would be handled by the wrong branch.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_EXTERNAL_STORAGE = 2;
    public static final int REQUEST_CODE_MICROPHONE = 3;

    /**
     * Starts true and is overwritten by the flagged field of the per-model config response; if the
     * config call fails it stays true. When false, encodeVideo skips compression and the recorded
     * file is uploaded as is.
     */
    private boolean needCompress = true;

    /**
     * Size of the recorded file in whole megabytes by integer division, so 1,900,000 bytes gives
     * 1; it is only sent with the encode tracking events.
     */
    long fileSizeMb = 0;

    /**
     * Both references are set to null in detachView, after the pending subscriptions have been
     * cleared.
     */
    private Activity activity;
    private InterviewRecordContract.View view;

    public static final String TAG = "InterviewRecordPresenter";

    /**
     * Set when a permission is granted; handleOnResume reads them to advance a REQUESTING_ state
     * that a result delivered while paused could not advance.
     */
    private boolean cameraPermissionGranted;
    private boolean microphonePermissionGranted;
    private boolean storagePermissionGranted;

    // 是否处于面试流程
    private boolean isQuestionFlow;
    /**
     * Loaded through Glide in loadPpt; the rest of the setup flow starts only after this image
     * loads successfully.
     */
    private String pptUrl;
    /**
     * recruitId, questionId, questionType and flowTeacherId are copied into the submit request in
     * commitAnswer; flowTeacherId is also sent by stopQuestion and passed to the report route.
     */
    private long recruitId;
    private long questionId;
    private int questionType;
    private long flowTeacherId;
    /**
     * Passed through unchanged to CameraController.startRecord.
     */
    private int recordOrientation;
    /**
     * Route target used after a successful submit when isQuestionFlow is false.
     */
    private String h5Url;

    // 处理一系列网络请求用
    private Gson gson;
    /**
     * Holds the config, compression, upload-token, video-URL and submit subscriptions so that
     * detachView can cancel them all at once.
     */
    private CompositeSubscription subscriptions;

    // 可以保持屏幕常亮的锁
    private PowerManager.WakeLock wakeLock;

    // 有些操作需要在onResume时进行，判断onPause了没有
    private boolean paused;

    // 功能流程状态
    private int flowState;
    /**
     * Setup states. dispatchState matches exact values, never ranges, so the numbering has no
     * arithmetic meaning. The three REQUESTING_ states are waits: dispatchState returns without
     * doing anything until a permission result or handleOnResume moves flowState on.
     */
    public interface CheckState {
        int NONE = 0;
        int LOADING_DADA_FROM_NETWORK = 1;
        int CHECK_CAMERA_HARDWARE = 2;
        int CAMERA_HARDWARE_CHECKED = 3;
        int REQUESTING_CAMERA_PERMISSION = 4;
        int CAMERA_PERMISSION_CHECKED = 5;
        int REQUESTING_MICROPHONE_PERMISSION = 6;
        int MICROPHONE_PERMISSION_CHECKED = 7;
        int CAMERA_PARAMS_LOADED = 8;
        int CAMERA_PREVIEW_READY = 9;
        int REQUESTING_EXTERNAL_STORAGE_PERMISSION = 10;
        int EXTERNAL_STORAGE_PERMISSION_CHECKED = 11;
    }

    // 业务流程状态
    private int recordState;
    /**
     * Work states: RECORD_* for capture, ENCODE_* for compression, UPLOAD_* for upload and
     * submission. Some error states are reset by dispatchState to NONE or RECORD_STOPPED; the
     * others stay put until startEncodingAndUploading picks the retry step from them.
     */
    public interface BusinessState {
        int NONE = 0;
        int RECORD_STARTING = 1;
        int RECORD_ING = 2;
        int RECORD_EXTERNAL_STORAGE_PERMISSION_FAILED = 3;
        int RECORD_UNKNOWN_ERROR = 4;
        int RECORD_STOPPING = 5;
        int RECORD_STOPPED = 6;
        int ENCODE_ING = 8;
        int ENCODE_EXTERNAL_STORAGE_PERMISSION_FAILED = 9;
        int ENCODE_UNKNOWN_ERROR = 10;
        int ENCODE_FINISHED = 11;
        int UPLOAD_ING = 12;
        int UPLOAD_NETWORK_ERROR = 13;
        int UPLOAD_FINISHED = 14;
    }

    // 检查用的相机控件
    private CameraPreview cameraPreview;
    // 录制的路径
    private String recordedPath;
    // 录制后的路径
    private String recordFinishedPath;
    // 录制后的时长
    private long recordDuration;
    // 录制后压缩的路径
    private String compressedPath;
    // 录制分辨率
    private int resolutionWidth;
    /**
     * Set from the per-model config response; they remain 0 when that request fails, and 0 is then
     * passed on to the camera controller and compressor as is.
     */
    private int resolutionHeight;

    /**
     * URL-decoded identity parameters attached to the record and encode tracking events; stays
     * null if decoding throws.
     */
    String identityToken;

    /**
     * Only stores the arguments, resets both state machines to NONE and obtains the upload
     * manager; no network or camera work begins until start is called.
     */
    public InterviewRecordPresenter(Activity activity, boolean isQuestionFlow,
                                    String pptUrl, long recruitId, long questionId, int questionType, long flowTeacherId, int recordOrientation, String h5Url) {
        this.activity = activity;
        this.isQuestionFlow = isQuestionFlow;
        this.pptUrl = pptUrl;
        this.recruitId = recruitId;
        this.questionId = questionId;
        this.questionType = questionType;
        this.flowTeacherId = flowTeacherId;
        this.recordOrientation = recordOrientation;
        this.h5Url = h5Url;
        // 初始化订阅和 Gson
        subscriptions = new CompositeSubscription();
        gson = new Gson();
        // 初始化状态
        flowState = CheckState.NONE;
        recordState = BusinessState.NONE;

        // Any decoding exception is swallowed so construction never fails here; identityToken is
        // then left null.
        try {
            identityToken = URLDecoder.decode(IdentityManager.getInstance().getEncodedParams(), "UTF-8");
        } catch (Exception e) {
        }

        // 初始化视频上传控件
        resumeUploadManager = ResumeUploadManager.getInstance().init(activity, false);
    }

    @Override
    public void attachView(@NonNull InterviewRecordContract.View view) {
        // Delegates to bindView, which also takes the wake lock.
        bindView((InterviewRecordContract.View) view);
    }

    /**
     * start load dada(ppt and video params) from network and check permissions，check system hardware
     * */
    @Override
    public void start() {
        // Entering LOADING_DADA_FROM_NETWORK makes dispatchState call loadPpt, which chains on to
        // the config request and the hardware check.
        flowState = CheckState.LOADING_DADA_FROM_NETWORK;
        refreshState();
    }

    /**
     *  called by activity--onResume()
     * */
    @Override
    public void handleOnResume() {
        // Permission results can arrive while paused; the result handler then only sets the
        // granted flag, and this method catches up. Example: camera granted while paused leaves
        // flowState at REQUESTING_CAMERA_PERMISSION with cameraPermissionGranted true, so here it
        // becomes CAMERA_PERMISSION_CHECKED and the flow resumes. At most one branch runs per
        // call.
        paused = false;
        // 关闭省电模式
        CameraController.getInstance(activity).setPowerSavingMode(false);
        if (flowState == CheckState.REQUESTING_CAMERA_PERMISSION && cameraPermissionGranted ) {
            flowState = CheckState.CAMERA_PERMISSION_CHECKED;
            refreshState();
        }
        else if (flowState == CheckState.REQUESTING_MICROPHONE_PERMISSION && microphonePermissionGranted) {
            flowState = CheckState.MICROPHONE_PERMISSION_CHECKED;
            refreshState();
        }
        else if(flowState == CheckState.REQUESTING_EXTERNAL_STORAGE_PERMISSION && storagePermissionGranted) {
            flowState = CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED;
            refreshState();
        }
    }

    /**
     * called by activity--onPause()
     **/
    @Override
    public void handleOnPause(CameraPreview cameraPreview) {
        // 开启省电模式
        CameraController.getInstance(activity).setPowerSavingMode(true);
        // Only RECORD_ING forces a stop: recordState becomes RECORD_STOPPING, dispatchState asks
        // the controller to stop on the given preview, and onRecordFinished later saves the clip.
        // A recording still in RECORD_STARTING is not stopped here.
        paused = true;
        if (recordState == BusinessState.RECORD_ING) {
            // 现在正在录制，强制停止录制
            this.cameraPreview = cameraPreview;
            recordState = BusinessState.RECORD_STOPPING;
            refreshState();
        }
    }

    public void bindView(@NonNull InterviewRecordContract.View view) {
        // The wake lock taken here is released in detachView, so these two calls must stay paired.
        this.view = view;
        acquireWakeLock();
        // 解除省电模式的禁用，才能准确地检测到是否要开启省电模式
        CameraController.getInstance(activity).setPowerSavingModeDisabled(false);
    }

    @Override
    public void detachView() {
        // Resetting both states to NONE first makes any later refreshState from a late callback
        // stop at the first switch in dispatchState without doing work.
        flowState = CheckState.NONE;
        recordState = BusinessState.NONE;
        releaseWakeLock();
        // 解除检查用的相机控件
        if (cameraPreview != null) {
            // Stops any recording on the last preview handed to startRecord, stopRecord or
            // handleOnPause.
            CameraController.getInstance(activity).stopRecord(cameraPreview, false);
        }
        // 禁用省电模式，避免一些无效工作
        CameraController.getInstance(activity).setPowerSavingModeDisabled(true);
        // 停止所有任务
        subscriptions.clear();
        // 停止任务
        VideoCompressor.getInstance().cancel();
        if (resumeUploadManager != null) {
            resumeUploadManager.cancelAll();
        }
        view = null;
        activity = null;
    }

    @Override
    public void handleOnRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each branch treats the request as granted only when exactly one result equals
        // PERMISSION_GRANTED; an empty array from a cancelled request or a denial finishes the
        // activity. When paused, the state change is left to handleOnResume through the granted
        // flag.
        switch (requestCode) {
            // 相机的权限结果
            case REQUEST_CODE_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权完成
                    cameraPermissionGranted = true;
                    // A result can arrive before onResume; advancing the flow then would drive
                    // camera work while the screen is paused, so only the flag is recorded.
                    if (!paused) {
                        flowState = CheckState.CAMERA_PERMISSION_CHECKED;
                        refreshState();
                    }
                    // 打点
                    TeacherEventReporter.reportTeacherClick(activity, "tr_interview_camerayes");
                } else {
                    // 授权失败，结束当前页面
                    TeacherEventReporter.reportTeacherClick(activity, "tr_interview_camerano");
                    activity.finish();
                }
                break;
            //麦克风的权限结果
            case REQUEST_CODE_MICROPHONE:
                if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //授权完成
                    microphonePermissionGranted = true;
                    if(!paused){
                        flowState = CheckState.MICROPHONE_PERMISSION_CHECKED;
                        refreshState();
                    }
                    TeacherEventReporter.reportTeacherClick(activity, "tr_interview_microphoneyes");
                }else {
                    //授权失败，结束当前页面
                    TeacherEventReporter.reportTeacherClick(activity, "tr_interview_microphoneno");
                    activity.finish();
                }
                break;

            // 外部存储写入的权限结果
            case REQUEST_CODE_EXTERNAL_STORAGE:
                if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //授权完成
                    storagePermissionGranted = true;
                    if(!paused){
                        flowState = CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED;
                        refreshState();
                    }
                    TeacherEventReporter.reportTeacherClick(activity, "tr_interview_external_storageyes");
                }else {
                    //授权失败，结束当前页面
                    TeacherEventReporter.reportTeacherClick(activity, "tr_interview_external_storageno");
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyCameraPreviewReady() {
        // Resets recordState to NONE so that the third switch of dispatchState takes its NONE
        // branch for this preview.
        flowState = CheckState.CAMERA_PREVIEW_READY;
        recordState = BusinessState.NONE;
        refreshState();
    }

    @Override
    public void startRecord(CameraPreview cameraPreview) {
        // Ignored unless recordState is NONE, so repeated taps cannot start a second recording;
        // the preview is kept for startRecording and for the later stop.
        if (recordState == BusinessState.NONE) {
            // 开始录制
            this.cameraPreview = cameraPreview;
            recordState = BusinessState.RECORD_STARTING;
            refreshState();
        }
    }

    @Override
    public void stopRecord(CameraPreview cameraPreview) {
        // Only accepted in RECORD_ING; a stop request during RECORD_STARTING is ignored.
        if (recordState == BusinessState.RECORD_ING) {
            // 停止录制
            this.cameraPreview = cameraPreview;
            recordState = BusinessState.RECORD_STOPPING;
            refreshState();
        }
    }

    /**
     * 开始视频压缩和上传，从重置进度开始执行
     * */
    @Override
    public void startEncodingAndUploading() {
        // Retry entry point that resumes from the current state. Failures at or before compression
        // redo compression; failures after it restart the upload from the token request and reuse
        // the compressed file. UPLOAD_FINISHED only re-dispatches, which submits the answer again.
        // Example: a token failure leaves UPLOAD_NETWORK_ERROR, this sets UPLOAD_ING and
        // requestUploadToken runs once more. Any other state does nothing.
        switch (recordState) {
            // 刚录制完成，或压缩编码时出现的一些异常情况
            case BusinessState.RECORD_STOPPED:
            case BusinessState.ENCODE_UNKNOWN_ERROR:
            case BusinessState.ENCODE_EXTERNAL_STORAGE_PERMISSION_FAILED:
                beginEncoding();
                break;
            // 压缩完成，或上传时出现网络异常
            case BusinessState.ENCODE_FINISHED:
            case BusinessState.UPLOAD_NETWORK_ERROR:
                beginUploading();
                break;
            case BusinessState.UPLOAD_FINISHED:
                refreshState();
                break;
            default:
                break;
        }
    }

    // 开始视频的编码和压缩操作
    private void beginEncoding() {
        recordState = BusinessState.ENCODE_ING;
        refreshState();
    }

    // 开始视频的上传操作
    private void beginUploading() {
        recordState = BusinessState.UPLOAD_ING;
        refreshState();
    }

    // 获取屏幕常亮的锁
    private void acquireWakeLock() {
        // Created once and reused. FULL_WAKE_LOCK keeps the screen on at full brightness,
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and ON_AFTER_RELEASE keeps it
        // on a little longer after release. It is acquired without a timeout, so it stays held
        // until releaseWakeLock.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            int wakeFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE;
            wakeLock = powerManager.newWakeLock(wakeFlags, TAG);
        }
        // Wake locks are reference counted by default, so a second acquire would need a second
        // release; the isHeld check keeps the count at one.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
            Logger.info(TAG,"Acquired Full WAKE_LOCK!");
        }
    }

    // 释放屏幕常亮的锁
    private void releaseWakeLock() {
        // Releasing a reference-counted wake lock that is not held throws, so release only happens
        // when the lock is held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            Logger.info(TAG,"Released Full WAKE_LOCK!");
        }
    }

    // 刷新工作状态
    private void refreshState() {
        // dispatchState is only reached through here, so its throwable argument is always null.
        dispatchState(null);
    }
    // 状态分配
    private void dispatchState(Throwable networkError) {

        // Runs four switches over flowState in order. The first handles setup steps and returns.
        // The second restores a saved recording when camera params are loaded. The third and
        // fourth handle recording and post-recording steps, but only in CAMERA_PARAMS_LOADED,
        // CAMERA_PREVIEW_READY or EXTERNAL_STORAGE_PERMISSION_CHECKED. Many branches call
        // refreshState again, so a chain of synchronous transitions unfolds as nested calls.
        switch (flowState) {
            // 初始什么都没做的状态
            case CheckState.NONE:
                // detachView relies on this early return to make late callbacks do nothing.
                return;
            // 从网络加载参数
            case CheckState.LOADING_DADA_FROM_NETWORK:
                // 获取的是ppt地址
                loadPpt();
                return;
            // 检验相机硬件
            case CheckState.CHECK_CAMERA_HARDWARE:
                checkCameraHardware();
                return;
            // 相机硬件检查完成，检查相机授权
            case CheckState.CAMERA_HARDWARE_CHECKED:
                checkCameraPermission();
                return;
            //授权摄像机流程中
            case CheckState.REQUESTING_CAMERA_PERMISSION:
                return;
            // 相机授权完成的标志位
            case CheckState.CAMERA_PERMISSION_CHECKED:
                // 检查麦克风权限，再进行加载相机的参数流程
                checkMicrophonePermission();
                loadCameraParams();
                return;
            //授权麦克风流程中
            case CheckState.REQUESTING_MICROPHONE_PERMISSION:
               return;
            //麦克风权限授权完成流程
            case CheckState.MICROPHONE_PERMISSION_CHECKED:
                loadCameraParams();
                return;
            // 外部存储权限授权流程中
            case CheckState.REQUESTING_EXTERNAL_STORAGE_PERMISSION:
                return;
            default:
                // The remaining flow states fall through to the switches below.
                break;
        }

        switch (flowState) {
            // 相机参数加载完成了
            case CheckState.CAMERA_PARAMS_LOADED:
                // Only on the first arrival with recordState NONE: the recording is restored only
                // when both saved paths are non-empty, the duration is nonzero and both files
                // still exist. Example: the app is killed after recording and the saved files
                // remain, so recordState becomes RECORD_STOPPED and the third switch calls
                // showRecordEnd. If any check fails, the preview is shown and the later switches
                // are skipped.
                if (recordState == BusinessState.NONE) {
                    // 第一次进行录制
                    recordFinishedPath = SPUtils.getString(RecruitConfig.getInstance(activity).recordVideoThumb);
                    recordedPath = SPUtils.getString(RecruitConfig.getInstance(activity).recordVideo);
                    recordDuration = SPUtils.getLong(RecruitConfig.getInstance(activity).recordVideoDuration);
                    if (TextUtils.isEmpty(recordedPath) || TextUtils.isEmpty(recordFinishedPath)
                            || recordDuration == 0 || !new File(recordedPath).exists()
                            || !new File(recordFinishedPath).exists()) {
                        // 录制文件丢了，需要重新录制
                        view.showCameraPreview();
                        return;
                    } else {
                        // 录制文件还在，进入录制结束状态
                        recordState = BusinessState.RECORD_STOPPED;
                        // Breaks to the third switch, whose RECORD_STOPPED branch shows the
                        // restored recording.
                        break;
                    }
                }
                break;
            default:
                break;
        }

        switch (flowState) {
            // 相机参数加载完成了
            case CheckState.CAMERA_PARAMS_LOADED:
            // 开始录制
            case CheckState.CAMERA_PREVIEW_READY:
            // 外部存储权限授权完成
            case CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED:
                // 如果是 录制中，录制完成，或者开始编码
                switch (recordState) {
                    // 还没录制
                    case BusinessState.NONE:
                        view.showCameraPreview();
                        break;
                    case BusinessState.RECORD_STARTING:
                        // startRecording does not change recordState itself; RECORD_ING is set
                        // later in onRecordStarted.
                        startRecording();
                        break;
                    case BusinessState.RECORD_ING:
                        view.showRecordStart();
                        break;
                    case BusinessState.RECORD_EXTERNAL_STORAGE_PERMISSION_FAILED:
                        // 开启录制时出现录制权限问题
                        if (flowState == CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED) {
                            // 权限授权完成，可以开启录制
                            recordState = BusinessState.NONE;
                            refreshState();
                        } else {
                            // 请求录制权限
                            view.showRecordExternalStoragePermissionFailed(activity.getString(R.string.recruit_interview_request_external_storage));
                            recordState = BusinessState.NONE;
                        }
                        break;
                    // 录制过程发生未知错误
                    case BusinessState.RECORD_UNKNOWN_ERROR:
                        // The state goes back to NONE after the message so that the user can start
                        // recording again.
                        view.showRecordFailed(activity.getString(R.string.recruit_interview_record_unknown_error));
                        recordState = BusinessState.NONE;
                        break;
                    // 视频停止录制
                    case BusinessState.RECORD_STOPPING:
                        // 正在停止录制
                        CameraController.getInstance(activity).stopRecord(cameraPreview, false);
                        break;
                    // 录制结束
                    case BusinessState.RECORD_STOPPED:
                        // showRecordEnd
                        view.showRecordEnd(recordedPath, recordFinishedPath, recordDuration);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Post-recording steps, under the same three flow states as above; record states not
        // listed here fall to default and do nothing.
        switch (flowState) {
            // 相机参数加载完成了
            case CheckState.CAMERA_PARAMS_LOADED:
            // 开始编码处理
            case CheckState.CAMERA_PREVIEW_READY:
            // 外部存储权限授权完成
            case CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED:
                // 录制完了的视频开始编码和上传
                // 如果是编码中，编码失败，编码完成，或者开始上传
                switch (recordState) {
                    // 开始视频压缩
                    case BusinessState.ENCODE_ING:
                        // encodeVideo either finishes at once when compression is off or starts an
                        // asynchronous compression.
                        encodeVideo();
                        break;
                    case BusinessState.ENCODE_EXTERNAL_STORAGE_PERMISSION_FAILED:
                        // 开启编码时出现录制权限问题
                        if (flowState == CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED) {
                            // 权限授权完成，可以开启录制
                            recordState = BusinessState.RECORD_STOPPED;
                            refreshState();
                        } else {
                            // 请求录制权限
                            // 设置切换状态为可点击的
                            view.showCompressAndUploadReset();
                            view.showEncodeExternalStoragePermissionFailed(activity.getString(R.string.recruit_interview_request_external_storage));
                            recordState = BusinessState.RECORD_STOPPED;
                        }
                        break;
                    case BusinessState.ENCODE_UNKNOWN_ERROR:
                        // The state stays ENCODE_UNKNOWN_ERROR so that startEncodingAndUploading
                        // retries compression.
                        view.showEncodeFailed(activity.getString(R.string.recruit_interview_record_unknown_error));
                        break;
                    case BusinessState.ENCODE_FINISHED:
                        // The progress bar spans compression as 0 to 50 and completion as 100; 50
                        // is shown here because compression is done or was skipped.
                        view.showCompressingAndUploading(50);
                        // 已经压缩完毕，开始上传，界面进度就显示50%
                        recordState = BusinessState.UPLOAD_ING;
                        refreshState();
                        break;
                    case BusinessState.UPLOAD_ING:
                        // Each dispatch in UPLOAD_ING starts a new token request; the callbacks
                        // move the state on.
                        requestUploadToken();
                        break;
                    case BusinessState.UPLOAD_NETWORK_ERROR:
                        // The state stays UPLOAD_NETWORK_ERROR so that startEncodingAndUploading
                        // restarts the upload.
                        view.showUploadNetworkError(activity.getString(R.string.recruit_interview_upload_failed));
                        NetworkErrorHandler.handleError(activity, networkError);
                        break;
                    case BusinessState.UPLOAD_FINISHED:
                        // 提交答案
                        commitAnswer();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    // 加载ppt课件
    private void loadPpt() {
        // 显示网络等待和不可见按钮
        view.showLoadingView();
        Glide.with(activity).load(pptUrl)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        showPpt(resource, glideAnimation);
                    }


                    // 加载 PPT 成功
                    public void showPpt(GlideDrawable resource,
                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.showPPT(resource);

                        ConfigByModelRequest request = new ConfigByModelRequest();
                        // 通知服务端 机型信息
                        request.model = Build.MODEL;

                        Subscription subscription = ReferralGrpcCalls.getConfigByModel(activity, request).subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the flow carries on with the current values:
                                // resolution 0 by 0 and needCompress true.
                                view.hideLoadingView();
                                // 默认参数
                                flowState = CheckState.CHECK_CAMERA_HARDWARE;
                                refreshState();
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((TimedEvent) o);
                            }

                            // Field mapping of the reply: index is the width, timestampMillis cast
                            // to int is the height, flagged is needCompress. Example: index 720
                            // and timestampMillis 1280 give a 720 by 1280 recording.
                            private void handleResponse(TimedEvent o) {
                                view.hideLoadingView();
                                // 确定录制分辨率
                                resolutionWidth = o.index;
                                resolutionHeight = (int) o.timestampMillis;
                                needCompress = o.flagged;
                                flowState = CheckState.CHECK_CAMERA_HARDWARE;
                                refreshState();

                            }


                        });
                        // Added so that detachView cancels the config request if the screen closes
                        // first.
                        subscriptions.add(subscription);
                        // 埋点
                        TeacherEventReporter.reportTeacherTriggerResultOnly(activity, "tr_interview_load_ppt", 1L,pptUrl);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        view.hideLoadingView();
                        view.showNetworkErrorView();
                        // 埋点
                        TeacherEventReporter.reportTeacherTriggerResultOnly(activity, "tr_interview_load_ppt", 0L, e.toString());
                    }

                });
    }


    // 检查系统硬件(判断是否有前置摄像头)
    private void checkCameraHardware() {
        // Both a camera and a front camera are required; otherwise a message is shown and the
        // activity finishes.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            flowState = CheckState.CAMERA_HARDWARE_CHECKED;
            refreshState();
        } else {
            // 没有硬件
            view.showCameraMsg(activity.getString(R.string.recruit_interview_no_front_camera));
            activity.finish();
        }
    }

    // 检查并请求相机权限
    private void checkCameraPermission() {
        // Three outcomes. If already granted, the flow advances at once. If Android asks for a
        // rationale (after an earlier denial), a dialog offers to request the permission or to
        // finish. Otherwise the request is made directly.
        int permissionCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 没有相机权限
            cameraPermissionGranted = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)) {
                // 请求权限会提示用户
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                DialogUtils.showTwoButtonDialog(activity,
                        activity.getString(R.string.recruit_permission_camera),
                        activity.getString(R.string.recruit_permission_confirm),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestCameraPermission();
                            }
                        },activity.getString(R.string.recruit_permission_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        }, new DialogInterface.OnDismissListener() {
                            // Dismissing the dialog without a button leaves flowState at
                            // CAMERA_HARDWARE_CHECKED.
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        }
                );
            } else {
                // 请求权限不会提示用户
                // No explanation needed, we can request the permission.
                requestCameraPermission();
            }
        } else {
            // 已经有相机权限
            cameraPermissionGranted = true;
            flowState = CheckState.CAMERA_PERMISSION_CHECKED;
            refreshState();
        }
    }

    // 直接请求相机权限
    private void requestCameraPermission() {
        // The result arrives in handleOnRequestPermissionsResult under REQUEST_CODE_CAMERA; the
        // REQUESTING state set here makes dispatchState wait until then.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE_CAMERA);
        flowState = CheckState.REQUESTING_CAMERA_PERMISSION;
        // 点击授权按钮，埋点
        TeacherEventReporter.reportTeacherClick(activity, "tr_interview_camera");
    }

    // 检查并请求麦克风权限
    private void checkMicrophonePermission() {
        // Same three outcomes as checkCameraPermission, for RECORD_AUDIO.
        int permissionCheck =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 没有麦克风权限
            microphonePermissionGranted = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)) {
                // 请求权限会提示用户
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                DialogUtils.showTwoButtonDialog(activity,
                        activity.getString(R.string.recruit_permission_microphone),
                        activity.getString(R.string.recruit_permission_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestMicrophonePermission();
                            }
                        }, activity.getString(R.string.recruit_permission_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        }
                );
            } else {
                // 请求权限不会提示用户
                // No explanation needed, we can request the permission.
                requestMicrophonePermission();
            }
        } else {
            // 已经有麦克风权限
            microphonePermissionGranted = true;
            flowState = CheckState.MICROPHONE_PERMISSION_CHECKED;
            refreshState();
        }
    }

    // 直接请求麦克风权限
    private void requestMicrophonePermission() {
        // The result arrives under REQUEST_CODE_MICROPHONE, and dispatchState waits in
        // REQUESTING_MICROPHONE_PERMISSION.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_CODE_MICROPHONE);
        flowState = CheckState.REQUESTING_MICROPHONE_PERMISSION;
        // 点击授权按钮，埋点
        TeacherEventReporter.reportTeacherClick(activity, "tr_interview_microphone");
    }

    // 检查并请求外部存储读写权限
    @Override
    public void checkExternalStoragePermission() {
        // Unlike the camera and microphone checks there is no rationale dialog. Once granted,
        // flowState becomes EXTERNAL_STORAGE_PERMISSION_CHECKED, which the third and fourth
        // switches accept, so a redispatch can clear the RECORD_ and ENCODE_ permission-failure
        // states.
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            //没有外部写入权限
            storagePermissionGranted = false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_EXTERNAL_STORAGE);
            flowState = CheckState.REQUESTING_EXTERNAL_STORAGE_PERMISSION;
            // 点击授权按钮，埋点
            TeacherEventReporter.reportTeacherClick(activity, "tr_interview_external_storage");
        }else{
            // 已经有外部存储写入权限
            storagePermissionGranted = true;
            flowState = CheckState.EXTERNAL_STORAGE_PERMISSION_CHECKED;
            refreshState();
        }
    }

    // 加载相机的参数
    private void loadCameraParams() {
        // When the controller reports params already loaded, the flow advances synchronously;
        // otherwise it waits for the load callback. A load failure shows the exception text and
        // finishes the activity.
        if (CameraController.getInstance(activity).isParamsLoaded()) {
            flowState = CheckState.CAMERA_PARAMS_LOADED;
            refreshState();
        } else {
            CameraController.getInstance(activity).loadParams(new CameraController.CameraParamsLoadCallback() {
                @Override
                public void onLoadFinished() {
                    flowState = CheckState.CAMERA_PARAMS_LOADED;
                    refreshState();
                }

                @Override
                public void onLoadFailed(Exception e) {
                    view.showCameraMsg(e.toString());
                    activity.finish();
                }
            });
        }
    }

    // 开始录制
    private void startRecording() {
        // cleanVideoCache first deletes the previous recorded, compressed and finished files and
        // clears their saved paths, so only one recording is kept at a time. The new file is named
        // after the current epoch milliseconds, as in <millis>.mp4.
        cleanVideoCache();
        recordedPath = new File(FileUtil.getVideoDirPath(activity),
                System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The arguments go in the order width, orientation, height.
        CameraController.getInstance(activity).startRecord(
                cameraPreview, recordedPath, resolutionWidth, recordOrientation, resolutionHeight, new CameraController.CameraRecordCallback() {

                    // Set in onRecordStarted; the tracking events report the time since then in
                    // whole seconds by integer division.
                    private long recordStartTime;

                    @Override
                    public void onRecordStarted() {
                        recordState = BusinessState.RECORD_ING;
                        refreshState();
                        recordStartTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onRecordCancelled() {
                    }

                    @Override
                    public void onRecordFinished(String videoPath, long videoDurationMs) {
                        // All three values are saved before recordState becomes RECORD_STOPPED so
                        // that the restore check in dispatchState can find them after a restart.
                        recordFinishedPath = videoPath;
                        SPUtils.setString(RecruitConfig.getInstance(activity).recordVideoThumb, recordFinishedPath);
                        recordDuration = videoDurationMs;
                        SPUtils.setLong(RecruitConfig.getInstance(activity).recordVideoDuration, videoDurationMs);
                        SPUtils.setString(RecruitConfig.getInstance(activity).recordVideo, recordedPath);
                        recordState = BusinessState.RECORD_STOPPED;
                        refreshState();
                        // 打点
                        TeacherEventReporter.reportTeacherTriggerResult(activity,
                                "tr_interview_video_record",
                                (SystemClock.elapsedRealtime()-recordStartTime)/1000, 1L, null, identityToken);
                    }

                    @Override
                    public void onRecordFailed(Exception e) {
                        // An IOException while write permission is missing counts as a
                        // storage-permission failure; every other error, including an IOException
                        // with the permission granted, counts as unknown.
                        if (e instanceof IOException && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 权限不足
                            recordState = BusinessState.RECORD_EXTERNAL_STORAGE_PERMISSION_FAILED;
                            refreshState();
                        } else {
                            recordState = BusinessState.RECORD_UNKNOWN_ERROR;
                            refreshState();
                        }
                        // 打点
                        TeacherEventReporter.reportTeacherTriggerResult(activity,
                                "tr_interview_video_record", (SystemClock.elapsedRealtime()-recordStartTime)/1000, 0L, e.toString(), identityToken);
                    }
                }
        );
    }

    // 压缩视频
    private void encodeVideo() {
            // 不需要压缩，直接取最原始的最清晰版本
        if (!needCompress){
            compressedPath = recordedPath;
            recordState = BusinessState.ENCODE_FINISHED;
            refreshState();
            return;
        }


        // 压缩到的文件路径
        compressedPath = new File(FileUtil.getVideoDirPath(activity),
                System.currentTimeMillis() + ".mp4").toString();
        // 先重置界面显示和点击状态
        view.showCompressAndUploadReset();
        // 使用压缩器进行压缩
        final long encodeStartTime = SystemClock.elapsedRealtime();

        try {
            // Whole megabytes, e.g. 5,500,000 bytes gives 5; if reading the size throws, 0 is
            // used.
            fileSizeMb=new File(recordedPath).length()/1024/1024;
        }catch (Exception e){
            fileSizeMb=0;
        }
        Subscription subscription = VideoCompressor.getInstance().compress(recordedPath, compressedPath, 0, 0, resolutionHeight, resolutionWidth,
                new VideoConverter.CompressProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        // The code treats percent as a fraction and maps it onto the first half of
                        // the bar, e.g. 0.4 gives 20.
                        view.showCompressingAndUploading((int) (percent*50f));
                    }
                },
                new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof IOException && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 权限不足
                            recordState = BusinessState.ENCODE_EXTERNAL_STORAGE_PERMISSION_FAILED;
                            refreshState();
                        } else {
                            recordState = BusinessState.ENCODE_UNKNOWN_ERROR;
                            refreshState();
                        }
                        // 打点
                        TeacherEventReporter.reportTeacherTriggerResultStr1(activity, "tr_interview_video_encode",
                                String.valueOf(fileSizeMb),(SystemClock.elapsedRealtime() - encodeStartTime) / 1000,
                                0L, e.toString(), identityToken);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Integer) o);
                    }

                    // The result code 0 means success; any other code is sent to onError as an
                    // IOException carrying the code, where the permission check decides the state.
                    // Example: code 3 with write permission granted gives ENCODE_UNKNOWN_ERROR.
                    private void handleResponse(Integer o) {
                        if (o == 0) {
                            recordState = BusinessState.ENCODE_FINISHED;
                            refreshState();
                            // 打点
                            TeacherEventReporter.reportTeacherTriggerResultStr1(activity, "tr_interview_video_encode",
                                    String.valueOf(fileSizeMb),(SystemClock.elapsedRealtime() - encodeStartTime) / 1000,
                                    1L, null, identityToken);

                        } else {
                            onError(new IOException(String.valueOf(o)));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    // 上传 vos 使用的参数

    private long vosStartTime, tokenEndTime, uploadStartTime, uploadEndTime, urlStartTime
            , urlEndTime;

    /**
     * Error details and labels filled by the failure callbacks and by the token and URL steps,
     * then sent by reportUploadTiming.
     */
    private String exceptionMessage,errorCode,businessName,cloud,urlKey;

    // 获取上传 token，然后上传视频文件
    private void requestUploadToken() {
        // The request fields carry values: name holds the URL-safe Base64 of the upload bean's
        // JSON wrapped in dots, phone holds the business name, email holds a dot plus the
        // lower-cased extension of compressedPath, and avatar holds the account token. Example: a
        // compressedPath ending in 123.MP4 gives .mp4.
        vosStartTime = System.currentTimeMillis();
        businessName = "interview";

        //从vos获取上传token，上报vos_url_key时需要使用的bean
        VkosUploadBean vkosUploadBean = VkosUploadBean.getVkosUploadBean(activity);

       UserInfo userInfo = new UserInfo();
        userInfo.name = "." + com.qiniu.android.utils.UrlSafeBase64.encodeToString(gson.toJson(vkosUploadBean).getBytes()) + ".";
        userInfo.phone = "interview";
        String[] arr= this.compressedPath.split("\\.");
        userInfo.email = "."+arr[arr.length-1].toLowerCase();
        String token = AccountManagerImpl.getInstance(activity).getToken();
        userInfo.avatar = token;



        Subscription subscription = ReferralGrpcCalls.getVosAccessToken(activity, userInfo)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        tokenEndTime = System.currentTimeMillis();
                        //上报上传失败错误提示
                        if(e instanceof GrpcException){
                            // gRPC failures report the server code; any other failure reports -1.
                            exceptionMessage = ((GrpcException)e).getMessage();
                            errorCode = String.valueOf(((GrpcException)e).getCode());
                        }else{
                            exceptionMessage = e.getMessage();
                            errorCode = "-1";
                        }

                        recordState = BusinessState.UPLOAD_NETWORK_ERROR;
                        refreshState();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ContentItem) o);
                    }

                    // The reply's title is the upload token and its summary is the upload key;
                    // both must be non-empty. The token's second dot-separated segment is URL-safe
                    // Base64 JSON read into VkosAccessToken to get cloud, and any parse failure is
                    // treated like an empty token.
                    private void handleResponse(ContentItem o) {
                        tokenEndTime = System.currentTimeMillis();
                        if (TextUtils.isEmpty(o.title) || TextUtils.isEmpty(o.summary)) {
                            // token 为空
                            recordState = BusinessState.UPLOAD_NETWORK_ERROR;
                            refreshState();
                        } else {
                            try {
                                // 账号信息
                                String encodedAccountInfo = o.title;
                                VkosAccessToken vkosAccessToken = gson.fromJson(new String(com.qiniu.android.utils.UrlSafeBase64.decode(encodedAccountInfo.split("\\.")[1])), VkosAccessToken.class);
                                cloud = vkosAccessToken.cloud;
                                // 上传视频
                                uploadKey = o.summary;
                                uploadVideo(o.title, uploadKey, compressedPath);
                            } catch (Exception e) {
                                // 解析token失败，当做token空来处理
                                recordState = BusinessState.UPLOAD_NETWORK_ERROR;
                                refreshState();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    // 上传视频文件到vos
    private ResumeUploadManager resumeUploadManager;

    private String uploadKey;


    private void uploadVideo(String uploadToken, String key, String filePath) {


        // Whole megabytes as text for tracking; stays "0" if reading the size throws.
        String sizeText = "0";
        try {
            long  fileSize=new File(filePath).length();
            sizeText=String.valueOf(fileSize/1024/1024);
        } catch (Exception e) {
        }

        uploadStartTime = SystemClock.elapsedRealtime();
        final String finalSizeText = sizeText;
        // Upload progress is not forwarded, so the bar stays at 50 during the upload. Success
        // moves on to requestVideoUrl; an error sets UPLOAD_NETWORK_ERROR and the redispatch shows
        // the upload error.
        resumeUploadManager.upload(uploadToken, key, filePath, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onProgress(long uploadSize, long totalSize) {
                //进度
            }

            @Override
            public void onComplete(String responseInfo) {
                uploadEndTime = System.currentTimeMillis();
                TeacherEventReporter.reportTeacherTriggerStr1Result(activity, "tr_interview_video_upload", finalSizeText,
                        (SystemClock.elapsedRealtime() - uploadStartTime) / 1000, 1L,cloud, null);
                // 上传成功，下一步获取文件url
                requestVideoUrl();
            }

            @Override
            public void onError(int code, Throwable e) {
                uploadEndTime = System.currentTimeMillis();
                errorCode = String.valueOf(code);
                exceptionMessage = e.getMessage();

                recordState = BusinessState.UPLOAD_NETWORK_ERROR;
                refreshState();
                TeacherEventReporter.reportTeacherTriggerStr1Result(activity, "tr_interview_video_upload", finalSizeText,
                        (SystemClock.elapsedRealtime() - uploadStartTime) / 1000, 0L,cloud, code + " "+e.toString());
            }

            @Override
            public void onPause() {
                //暂停
            }
        });
    }


    // 获取视频文件的下载地址
    private String videoUrl;

    /**
     * Resolves the uploaded key to a video URL. On success the URL is stored, the timing report is
     * sent and the redispatch in UPLOAD_FINISHED calls commitAnswer.
     */
    private void requestVideoUrl() {
        urlStartTime = System.currentTimeMillis();

        UserToken2 request = new UserToken2();
        request.token = uploadKey;

        Subscription subscription = ReferralGrpcCalls.getVosUrl(activity, request)
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        urlEndTime = System.currentTimeMillis();
                        //上报获取URL失败错误提示
                        if(e instanceof GrpcException){
                            exceptionMessage = ((GrpcException) e).getMessage();
                            errorCode = String.valueOf(((GrpcException)e).getCode());
                        }else{
                            exceptionMessage = e.getMessage();
                            errorCode = "-1";
                        }
                        recordState = BusinessState.UPLOAD_NETWORK_ERROR;
                        refreshState();
                        // 打点
                        TeacherEventReporter.reportTeacherTriggerResultOnly(activity, "tr_interview_video_get_url", 0L, null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ContentDetail) o);
                    }

                    private void handleResponse(ContentDetail o) {

                        urlEndTime = System.currentTimeMillis();
                        recordState = BusinessState.UPLOAD_FINISHED;
                        // urlKey must be set before reportUploadTiming, which reads it.
                        videoUrl = o.tag.text;
                        urlKey = videoUrl;
                        // 打点
                        reportUploadTiming();
                        refreshState();
                        TeacherEventReporter.reportTeacherTriggerResultOnly(activity, "tr_interview_video_get_url", 1L, videoUrl);
                    }


                });
        subscriptions.add(subscription);
    }

    //上报上传视频总耗时，vos接口耗时，视频上传耗时

    private void reportUploadTiming() {
        // Durations are in milliseconds, sent as strings. Example: vosStartTime 1000, tokenEndTime
        // 1300, urlStartTime 5000 and urlEndTime 5200 give a token time of 300 and a URL time of
        // 200. JSONObject.put with a null value removes the key, so any detail field still null is
        // left out of the report.
        JSONObject json = new JSONObject();
        try {
            json.put("vos_total_time",String.valueOf(uploadEndTime - vosStartTime));
            json.put("vos_token_time",String.valueOf(tokenEndTime - vosStartTime));
            json.put("vos_upload_time",String.valueOf(uploadEndTime - uploadStartTime));
            json.put("vos_url_time",String.valueOf(urlEndTime - urlStartTime));
            json.put("vos_businessName",businessName);
            json.put("vos_url_key",urlKey);
            json.put("vos_cloud",cloud);
            json.put("vos_exception", exceptionMessage);
            json.put("vos_code",errorCode);
            Tracker.getInstance().report("vos",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 答案作答完成，提交答案
    private void commitAnswer() {
        Logger.debug(TAG, "video url: " + videoUrl);
        // Builds a submit request with one event holding the fixed code 2, the video URL and
        // questionId; flowTeacherId, recruitId and questionType go in startTime, endTime and
        // count. If the submit fails, recordState stays UPLOAD_FINISHED, so
        // startEncodingAndUploading resubmits without uploading again.
        view.showCompressingAndUploading(100);
        QuizSubmitRequest request = new QuizSubmitRequest();
        request.detail = new EventBatch();
        request.detail.events = new ListItemMessage[1];
        request.detail.events[0] = new ListItemMessage();
        // code 参数
        request.detail.events[0].code = 2;
        request.detail.events[0].label = videoUrl;
        request.detail.events[0].amount = questionId;
        request.detail.startTime = flowTeacherId;
        request.detail.endTime = recruitId;
        // 问题类型
        request.detail.count = questionType;
        Subscription subscription = QuizFlowGrpcCalls.commitQuizUsingPost(activity, request)
                .subscribe(new Subscriber<RequestMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // 提交失败，打包上传失败
                        view.showCommitAnswerError(activity.getString(R.string.recruit_interview_upload_failed));
                        NetworkErrorHandler.handleError(activity, e);
                    }

                    @Override
                    public void onNext(RequestMessage questionAnswerResponse) {
                        handleResponse(questionAnswerResponse);
                    }

                    private void handleResponse(RequestMessage questionAnswerResponse) {
                        // The files are deleted and their saved paths cleared first, so the
                        // restore check will not resume this recording. In the question flow, a
                        // non-null InterviewManager.next(true) opens the next question, otherwise
                        // the report route with flow_teacher_id. Outside it, the browser route
                        // opens h5Url with FLAG_ACTIVITY_SINGLE_TOP; showCommitAnswerComplete is
                        // called after navigation.
                        cleanVideoCache();
                        if (isQuestionFlow) {
                            if (InterviewManager.getInstance().next(true) != null) {
                                // 开启下一题
                                Router.getInstance()
                                        .build("/recruit/interview_question")
                                       .navigation();
                            } else {
                                // 获取答疑报告
                                Router.getInstance()
                                        .build("/recruit/interview_report")
                                        .withLong("flow_teacher_id", flowTeacherId )
                                        .navigation();
                            }
                             }

                        else {
                            Router.getInstance()
                                    .build("/h5container/browser")
                                    .withString("url", h5Url)
                                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation();
                        }
                        view.showCommitAnswerComplete();
                    }
                });
        subscriptions.add(subscription);
    }

    // 清理视频缓存
    @Override
    public void cleanVideoCache() {
        // File.delete returns false rather than throwing for a missing file; each delete is still
        // wrapped so one failure does not stop the others.
        if (recordedPath != null) {
            try {
                new File(recordedPath).delete();
            } catch (Exception e) {
            }
        }

        if (compressedPath != null) {
            try {
                new File(compressedPath).delete();
            } catch (Exception e) {
            }
        }

        if (recordFinishedPath != null) {
            try {
                new File(recordFinishedPath).delete();
            } catch (Exception e) {
            }

        }

        // Only the two path keys are cleared and the duration is kept; the restore check already
        // fails once a path is empty.
        SPUtils.setString(RecruitConfig.getInstance(activity).recordVideoThumb, "");
        SPUtils.setString(RecruitConfig.getInstance(activity).recordVideo, "");
    }

    /**
     *
     * 停止答题
     */
    @Override
    public void stopQuestion() {
        // Sends flowTeacherId wrapped in a LongMessage; both the result and any error are ignored.
        // This subscription is not added to subscriptions, so detachView does not cancel it.
        NestedLongMessage request = new NestedLongMessage();
        request.payload = new LongMessage();
        request.payload.value = flowTeacherId;
        QuizFlowGrpcCalls.stopUsingPost(activity,request).subscribe(new Subscriber<RequestMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RequestMessage questionAnswerResponse) {
                handleResponse(questionAnswerResponse);
            }

            private void handleResponse(RequestMessage questionAnswerResponse) {

            }

        });
    }

    @Override
    public boolean isRecording() {
        // RECORD_STARTING also counts, since a recording has already been requested from the
        // controller in that state.
        return recordState==BusinessState.RECORD_ING||recordState==BusinessState.RECORD_STARTING;
    }
}
