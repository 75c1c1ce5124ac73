package com.cyvonex.recruit.activity.interview.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.commonui.loading.CircleProgressView;
import com.cyvonex.log.Logger;
import com.cyvonex.media.recorder.video.camera.CameraView;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.record.view.RecordButton;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

@Route(path = "/recruit/record_video")
public class InterviewRecordActivity extends BaseActivity implements InterviewRecordContract.View, SensorEventListener {

    // activity layout views
    private View contentView;
    private View loadingView;
    private NetworkErrorView networkErrorView;
    private View videoContainer;
    private View toolbar;
    private ImageView closeButton;
    private TextView currentTitleView;
    private TextView totalTitleView;
    private ImageView materialImage;
    private FrameLayout cameraContainer;
    /**
     * Null until showCameraPreview creates it, and null again after releaseCamera. The click and
     * pause handlers check it before asking for the camera session.
     */
    private CameraView cameraView;
    private RecordButton recordButton;
    private ImageView resetButton;
    private ImageView uploadButton;
    /**
     * Covers the player while no playback is running. It is hidden on play and shown again when
     * the thumbnail loads or playback completes.
     */
    private ImageView videoThumb;

    // dialog
    private Dialog uploadDialog;
    /**
     * Sits inside uploadDialog's content. showCompressingAndUploading updates it and
     * showCompressAndUploadReset sets it back to 0.
     */
    private CircleProgressView uploadProgressView;

    // action bar
    private ImmersionBar immersionBar;

    // PPT上方距离，用于设置两个预览view的translationY值
    private int previewTopOffset;
    // 预览区域放大到全屏的缩放比例
    private float scaleRatio;

    /**
     * Created and attached in onCreate and detached in onDestroy; onSensorChanged is the only
     * place that checks it for null.
     */
    private InterviewRecordContract.Presenter presenter;

    // 录制时长上限（传入为秒）
    @Autowired(name = "recordTimeLimit")
    int recordTimeLimit;

    // 是否正在播放视频
    private boolean isVideoPlaying;
    // 添加播放器
    private PLVideoTextureView videoView;
    // 视频播放的方向--------PLOnInfoListener
    private int videoOrientation;

    @Autowired(name = "quizId")
    long quizId;
    // 题目ID
    @Autowired(name = "questionId")
    long questionId;

    // data from intent extra
    @Autowired(name = "comeFromApp")
    boolean fromApp;
    @Autowired(name = "currOrder")
    String currentOrder;
    @Autowired(name = "totalNum")
    String totalCount;
    @Autowired(name = "imgUrl")
    String imageUrl;
    @Autowired(name = "version")
    int version;
    @Autowired(name = "flowTeacherId")
    long flowTeacherId;
    @Autowired(name = "analysisUrl")
    String analysisUrl;

    // 重力感应
    private SensorManager sensorManager;
    /**
     * Null on a device without a gravity sensor. onResume and onPause then skip registration, so
     * onSensorChanged never fires.
     */
    private Sensor gravitySensor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_interview_record);

        // 录制时长转化为毫秒
        recordTimeLimit *= 1000;

        // Runs after the seconds-to-milliseconds conversion, so setupViews hands the record button
        // a limit in milliseconds; an extra of 60 becomes 60000.
        initViews();
        setupViews();

        // Action Bar
        immersionBar = ImmersionHelper.immersionBar(this).statusBarDarkFont(true);
        immersionBar.init();

        // 设置presenter监听
        presenter = new InterviewRecordPresenter(this, fromApp, imageUrl, quizId, questionId, version, flowTeacherId, recordTimeLimit, analysisUrl);
        // The view is attached before start is called and detached again in onDestroy.
        presenter.attachView(this);
        presenter.start();

        // 获取重力传感器
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is told first; then playback that onPause interrupted restarts only if
        // isVideoPlaying is still true.
        presenter.handleOnResume();
        // 如果当前正在播放，就继续播放并显示暂停播放按钮
        if (isVideoPlaying) {
            videoView.start();
            recordButton.startPlay();
        }

        //Sensor重新开启监听
        if(gravitySensor != null){
            // Registered here and unregistered in onPause, so orientation updates only arrive
            // while the screen is in the foreground.
            sensorManager.registerListener(this,gravitySensor,SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Chooses how the camera container is mirrored from whichever gravity axis dominates. The z
     * component is read but plays no part in the choice.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 三轴加速度：加速度方向和大小所组成的空间向量在X、Y、Z轴的三个分量值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 加速度的绝对值
        float ax = Math.abs(x);
        float ay = Math.abs(y);

        // 录制中不翻转预览
        if(presenter!=null&&presenter.isRecording()){
            // Returning early keeps the mirroring fixed for the whole clip once recording has
            // started.
            return;
        }

        // y方向绝对值大，说明设备摆放为竖直方向，y轴正方向为竖直向上
        // 将camera preview 竖直翻转，达到和x轴正方向水平放置时同样的效果
        // 映射关系 场景坐标->显示坐标
        if (ay >= ax) {
            if (cameraContainer != null) {
                // Each setter is guarded by a comparison, so repeated events with the same result
                // do not reapply the same transform.
                if (cameraContainer.getScaleX() != -1)
                    cameraContainer.setScaleX(-1);
                if (cameraContainer.getScaleY() != 1)
                    cameraContainer.setScaleY(1);
            }
        } else {
            if (cameraContainer != null) {
                if (cameraContainer.getScaleX() != 1) {
                    cameraContainer.setScaleX(1);
                }
                if (cameraContainer.getScaleY() != -1) {
                    cameraContainer.setScaleY(-1);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // The camera session goes to the presenter only while a camera view exists; after a
        // recording ends the camera has been released and the field is null.
        super.onPause();

        // 页面压入后台，交给presenter处理录制
        if (null != cameraView)
            presenter.handleOnPause(cameraView.getCameraSession());
        // 页面压入后台，暂停播放视频
        if (isVideoPlaying) {
            // Playback is paused and its position stored on the button, but isVideoPlaying stays
            // true so that onResume restarts it.
            videoView.pause();
            recordButton.pausePlay(videoView.getCurrentPosition());
        }

        //Sensor取消注册（释放资源）
        if(gravitySensor!=null){
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded unchanged, since permission checks are started through
        // the presenter, for example checkExternalStoragePermission.
        presenter.handleOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped, the status bar helper released, and the presenter detached so it no
        // longer calls back into this activity; the camera is released last.
        super.onDestroy();
        // 释放播放资源
        videoView.stopPlayback();

        immersionBar.destroy();
        presenter.detachView();
        releaseCamera();
    }

    /**
     * Only looks up views and builds the upload dialog. Sizing, text and listeners are applied in
     * setupViews, which onCreate calls afterwards.
     */
    private void initViews() {
        contentView = findViewById(R.id.cl_content);
        loadingView = findViewById(R.id.rl_loading);
        networkErrorView = findViewById(R.id.view_network_error);
        videoContainer = findViewById(R.id.fl_video_container);
        toolbar = findViewById(R.id.toolbar);
        closeButton = findViewById(R.id.iv_close);
        currentTitleView = findViewById(R.id.tv_title_curr);
        totalTitleView = findViewById(R.id.tv_title_total);
        materialImage = findViewById(R.id.iv_material);
        // The camera view is not part of the layout; showCameraPreview creates it and inserts it
        // into this container.
        cameraContainer = findViewById(R.id.fl_camera_container);
        recordButton = findViewById(R.id.btn_record);

        resetButton = findViewById(R.id.iv_reset_record);
        uploadButton = findViewById(R.id.iv_upload_video);

        // 显示缩略图
        videoThumb = findViewById(R.id.iv_video_thumb);

        // 压缩与上传的进度框
        uploadDialog = new Dialog(this, R.style.AppTransluteTheme);
        // Integer.MIN_VALUE is 0x80000000, which ColorDrawable reads as black with alpha 0x80,
        // about half opacity behind the progress view.
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        View uploadView = LayoutInflater.from(this).inflate(R.layout.recruit_view_compress_and_upload, null);
        uploadDialog.setContentView(uploadView);
        uploadProgressView = uploadView.findViewById(R.id.view_progress);
        // Neither back nor an outside tap closes the dialog. Only the error and completion
        // callbacks below dismiss it.
        uploadDialog.setCancelable(false);
        uploadDialog.setCanceledOnTouchOutside(false);

        // video preview
        videoView = findViewById(R.id.plvideo_view);

        // 网络错误试图
        networkErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry restarts the presenter from the beginning, the same call onCreate makes.
                presenter.start();
            }
        });
    }

    private void setupViews() {
        // 设置内容页的高度，避免被状态栏遮挡
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // A top margin equal to the status bar height pushes the content below the status bar.
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        contentView.setLayoutParams(params);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });

        // fix camera or video preview view's height and top position

        // 按16:9求出顶部区域高度
        int videoWidth = (int) ((DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 32)));
        // The material area above the preview is the screen width minus 32dp at a 16:9 ratio, and
        // the int cast truncates. With width 1080 and 32dp = 96px, the width is 984 and the height
        // is 984/16*9 = 553.
        int videoHeight = (int) (videoWidth / 16.0f * 9);

        // 求出可预览的高度
        int avaliableHeight = DensityUtils.getScreenHeight(this) - ImmersionBar.getStatusBarHeight(this) -
                DensityUtils.dp2px(this, 44) - videoHeight -
                DensityUtils.dp2px(this, 16) * 2;

        // 求出最大可放大倍数，预览局中
        previewTopOffset = (DensityUtils.getScreenHeight(this) - avaliableHeight) / 2;
        // The playback info listener later applies this ratio to videoContainer for clips tagged 0
        // or 180 degrees.
        scaleRatio = DensityUtils.getScreenHeight(this) / (float) avaliableHeight;

        // camera容器、video播放容器居中实际可预览区域
        cameraContainer.setTranslationY(previewTopOffset);
        videoContainer.setTranslationY(previewTopOffset);

        // PPT
        currentTitleView.setText(currentOrder);
        totalTitleView.setText("/" + totalCount);

        // recordView
        recordButton.reset();
        // recordTimeLimit is already in milliseconds here.
        recordButton.setMaxDuration(recordTimeLimit);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's integer state picks the action: 0 starts recording, 1 stops it, 3
                // pauses playback, and 2 or 4 start playback. Any other state does nothing.
                if (recordButton.getState() == 1) {
                    // A recording needs a live camera session. After a clip ends the camera is
                    // released, so taps in states 0 or 1 are ignored until showCameraPreview
                    // recreates it.
                    if(cameraView == null){
                        return;
                    }
                    presenter.stopRecord(cameraView.getCameraSession());
                    //录制结束
                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_finishrecording");
                } else if (recordButton.getState() == 0) {
                    if(cameraView == null){
                        return;
                    }
                    presenter.startRecord(cameraView.getCameraSession());
                    //录制
                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_recording");
                } else if (recordButton.getState() == 3) {
                    // 正在播放，点击之后需要暂停
                    videoView.pause();
                    recordButton.pausePlay(videoView.getCurrentPosition());
                    // isVideoPlaying records whether playback should run, which onPause and
                    // onResume rely on to decide whether to resume.
                    isVideoPlaying = false;
                } else if (recordButton.getState() == 2 || recordButton.getState() == 4) {
                    // 暂停播放，点击之后需要开始播放
                    videoView.start();
                    recordButton.startPlay();
                    isVideoPlaying = true;
                    // hide the thumbnail while playing
                    videoThumb.setVisibility(View.GONE);
                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_play");
                }
            }
        });
        resetButton.setVisibility(View.GONE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clip of at least 15 seconds (the duration set in showRecordEnd is in
                // milliseconds) asks for confirmation before it is discarded. Shorter clips are
                // reset at once.
                if (recordButton.getVideoDuration() / 1000 >= 15) {
                    // Playback is paused first so the clip does not keep playing behind the
                    // dialog.
                    videoView.pause();
                    recordButton.pausePlay(videoView.getCurrentPosition());
                    isVideoPlaying = false;
                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this,"tr_interview_back_pop");
                    DialogUtils.showTwoButtonDialog(InterviewRecordActivity.this,
                            getResources().getString(R.string.recruit_interview_record_delete),
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this,"tr_interview_back_popyes");
                                    /**
                                     * 点击回退按钮
                                     */
                                    resetRecordingState();
                                }
                            },
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_back_popno");
                                }
                            },
                            null);
                } else {
                    resetRecordingState();
                }
                // The back event is reported on every tap, whether or not the confirmation was
                // shown.
                TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_back");
            }
        });


        uploadButton.setVisibility(View.GONE);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause(); //点击上传暂停播放
                recordButton.pausePlay(videoView.getCurrentPosition());
                isVideoPlaying = false;
                videoView.seekTo(0);//进度返回0

                /**
                 * 短视频上传15s提醒
                 */
                //小于15s
                if (recordButton.getVideoDuration() / 1000 < 15) {/**点击上传 <15s*/
                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_upload_duration");
                    // show duration not enough dialog
                    DialogUtils.showMessageWithDismiss(InterviewRecordActivity.this,
                            getResources().getString(R.string.recruit_interview_15_seconds),
                            getResources().getString(R.string.recruit_interview_record_again),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Any dismissal of this notice clicks the reset button.
                                    // Because the clip is under 15 seconds, that handler skips its
                                    // own confirmation and resets straight away.
                                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_upload_redo");
                                    // reset recording state
                                    resetButton.performClick();
                                }
                            });
                } else {/**点击上传 不小于15s*/
                    // 开始编码并上传视频
                    presenter.startEncodingAndUploading();
                    TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_upload");
                }
            }
        });
        // video view
        videoView.setVisibility(View.GONE);
        videoThumb.setVisibility(View.GONE);

        // 配置视频播放参数
        AVOptions options = new AVOptions();
        // The player gives up preparing after 10000 ms.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        // mediaCodec is read directly from the intent rather than injected. It defaults to 0 and
        // is passed unchanged to the player as KEY_MEDIACODEC.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        videoView.setAVOptions(options);

        // 监听播放状态
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // The clip's rotation tag decides how it is shown. For 90 and 270 the view is
                // turned the other way (270 and 90) and the container stays at scale 1. For 0 and
                // 180 the container is scaled by scaleRatio to fill the screen. Any other value
                // changes nothing.
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    videoOrientation = extra;
                    Logger.log("InterviewRecordActivity", "videoOrientation " + videoOrientation);
                    if (videoOrientation == 0) {
                        videoView.setDisplayOrientation(0);
                        videoContainer.setScaleX(scaleRatio);
                        videoContainer.setScaleY(scaleRatio);
                    } else if (videoOrientation == 90) {
                        videoView.setDisplayOrientation(270);
                        videoContainer.setScaleX(1);
                        videoContainer.setScaleY(1);
                    } else if (videoOrientation == 270) {
                        videoView.setDisplayOrientation(90);
                        videoContainer.setScaleX(1);
                        videoContainer.setScaleY(1);
                    } else if (videoOrientation == 180) {
                        videoView.setDisplayOrientation(180);
                        videoContainer.setScaleX(scaleRatio);
                        videoContainer.setScaleY(scaleRatio);
                    }
                }
            }
        });
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
    }

    /**
     * Returns to a fresh recording. It stops and hides playback, clears the cached clip through
     * the presenter, resets the button and controls, and rebuilds the camera preview that
     * showRecordEnd released.
     */
    private void resetRecordingState() {
        // Re-enables clicks in case showRecordEnd disabled the button and the player never reached
        // onPrepared.
        recordButton.setClickable(true);
        videoView.stopPlayback();
        isVideoPlaying = false;
        videoView.setVisibility(View.GONE);
        videoThumb.setVisibility(View.GONE);
        // 清理视频缓存
        presenter.cleanVideoCache();
        //显示开始录制的按钮状态
        showRecordReset();
        // 显示摄像头内容
        showCameraPreview();
    }

    /**
     * 点击回退按钮
     */
    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the close button, so the screen never
        // finishes here without the user confirming.
        showExitConfirm();
    }

    /**
     * Confirming stops the current question, clears the cached clip, opens the interview home when
     * the launch came from inside the app or the H5 interview page otherwise, and then finishes.
     * Cancelling only reports the event.
     */
    private void showExitConfirm() {
        TeacherEventReporter.reportTeacherClick(this, "tr_interview_close62");
        DialogUtils.showTwoButtonDialog(this,
                getString(R.string.recruit_interview_exit_dialog_tips),
                getString(R.string.recruit_permission_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.stopQuestion();
                        presenter.cleanVideoCache();
                        if (fromApp) {
                            Router.getInstance().build("/recruit/interview_home").navigation();
                        } else {
                            // FLAG_ACTIVITY_SINGLE_TOP reuses the browser activity if it is
                            // already at the top of its task instead of stacking a new copy.
                            Router.getInstance().build("/h5container/browser")
                                    .withString("url", getResources().getString(R.string.recruit_interview_h5_interview))
                                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation();
                        }
                        TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this,"tr_interview_closeyes");
                        finish();
                    }
                },
                getString(R.string.recruit_permission_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TeacherEventReporter.reportTeacherClick(InterviewRecordActivity.this, "tr_interview_closeno");
                    }
                }, null);
    }

    @Override
    public void showPPT(Drawable drawable) {
        materialImage.setImageDrawable(drawable);
    }

    @Override
    public void showCameraPreview() {
        // Only the first call after creation or release builds a CameraView; later calls just hide
        // the reset and upload buttons.
        if (cameraView == null) {
            cameraView = new CameraView(this, true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places the camera beneath any other children of the container.
            cameraContainer.addView(cameraView, 0, layoutParams);
            cameraView.setDelegate(new CameraView.CameraViewDelegate() {
                @Override
                public void onCameraCreated(Camera camera) {

                }

                @Override
                public void onCameraInit() {
                    showToast3(getString(R.string.recruit_video_record_hint));
                    // The presenter learns the preview is ready only when the camera reports
                    // initialisation, not when the view is added.
                    presenter.notifyCameraPreviewReady();
                }
            });
        }
        resetButton.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
    }

    @Override
    public void showRecordStart() {
        recordButton.startRecord(recordTimeLimit);
        // The thumbnail, reset and upload controls stay hidden while recording.
        videoThumb.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
    }

    /**
     * Switches from the camera to playback of the finished clip. It sets the duration, loads the
     * thumbnail, releases the camera, shows reset and upload, and registers the player listeners
     * before the path is set.
     */
    @Override
    public void showRecordEnd(String videoPath, String imgPath, long videoTime) {
        //使用真实播放时间
        recordButton.setOnLastDurationListener(new RecordButton.OnLastDurationListener() {
            @Override
            public long onLastDuration() {
                // The button asks the player for its real position instead of relying on its own
                // timer.
                return videoView.getCurrentPosition();
            }
        });
        // 设置视频时长，不超过录制时长上限
        recordButton.setVideoDuration(Math.min(recordTimeLimit, videoTime * 1000));
        recordButton.stopRecord();
        videoView.setVisibility(View.VISIBLE);

        // 初始化缩略图
        Glide.with(this).load(imgPath).fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation animation) {
                        showThumbnail((GlideDrawable) resource, animation);
                    }

                    public void showThumbnail(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        videoThumb.setImageDrawable(resource);
                        videoThumb.setVisibility(View.VISIBLE);
                    }
                });
        // 释放Camera资源
        releaseCamera();
        // 显示重置与上传按钮
        resetButton.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);
        // 禁用RecordButton，等待播放准备完毕后再启用
        recordButton.setClickable(false);
        videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int what) {
                // Clicks return only once the player has prepared the clip, so a play tap never
                // reaches an unprepared player.
                recordButton.setClickable(true);
            }
        });

        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // At the end the button shows paused, the player rewinds to 0 and the thumbnail
                // returns, so the next play tap starts from the beginning.
                recordButton.pausePlay(videoView.getCurrentPosition());
                videoView.seekTo(0);
                isVideoPlaying = false;
                videoThumb.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                // After the error message is dismissed, resetRecordingState discards the clip and
                // reopens the camera.
                recordButton.pausePlay(videoView.getCurrentPosition());
                isVideoPlaying = false;
                DialogUtils.showMessageWithDismiss(InterviewRecordActivity.this,
                        getString(R.string.recruit_interview_record_unknown_error),
                        "OK",
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                resetRecordingState();
                            }
                        });
                return true;
            }
        });
        // Setting the path last means the prepared, completion and error listeners above are
        // already in place when preparation starts.
        videoView.setVideoPath(videoPath);
    }

    /**
     * Does nothing when no camera exists. Otherwise it destroys the camera, removes it from the
     * container and nulls the field, so showCameraPreview builds a new one and the click handlers
     * stop using it.
     */
    private void releaseCamera() {
        if (cameraView != null) {
            cameraView.destroy(true, null);
            cameraContainer.removeView(cameraView);
            cameraView = null;
        }
    }

    @Override
    public void showRecordFailed(String reason) {
        DialogUtils.showMessageWithDismiss(InterviewRecordActivity.this,
                reason,
                "OK",
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After the failure message the button and playback controls return to
                        // their start state; the camera and cached clip are left untouched.
                        showRecordReset();
                    }
                });
    }

    @Override
    public void showRecordExternalStoragePermissionFailed(String reason) {
        DialogUtils.showMessageWithDismiss(InterviewRecordActivity.this,
                reason,
                "OK",
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Resets the controls, then asks the presenter to check storage permission
                        // again.
                        showRecordReset();
                        presenter.checkExternalStoragePermission();
                    }
                });
    }

    @Override
    public void showRecordReset() {
        // Unlike resetRecordingState, this neither clears the cached clip nor recreates the
        // camera.
        recordButton.reset();
        videoView.setVisibility(View.GONE);
        videoThumb.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
    }

    @Override
    public void showCompressAndUploadReset() {
        uploadProgressView.setCurrentProgress(0);
    }

    @Override
    public void showCompressingAndUploading(int progress) {
        // 显示进度条
        uploadDialog.show();
        uploadProgressView.setVisibility(View.VISIBLE);
        // Each progress callback calls show again, which simply keeps the dialog up.
        uploadProgressView.setCurrentProgress(progress);

        // Reset and upload remain shown so they are back in place once an error callback dismisses
        // the dialog.
        resetButton.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Yes restarts the whole encode-and-upload step. No passes a null listener, so the dialog just
     * closes and the recorded clip is kept.
     */
    @Override
    public void showUploadNetworkError(String reason) {
        // dismiss upload dialog
        uploadDialog.dismiss();
        // show retry dialog
        DialogUtils.showTwoButtonDialog(InterviewRecordActivity.this,
                reason,
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //重新触发编码与上传
                        presenter.startEncodingAndUploading();
                    }
                },
                "No",
                null,
                null);
    }

    /**
     * Same retry pattern as a network error: Yes runs encoding and uploading again from the start.
     */
    @Override
    public void showEncodeFailed(String reason) {
        // dismiss upload dialog
        uploadDialog.dismiss();
        // show compress failed dialog
        DialogUtils.showTwoButtonDialog(InterviewRecordActivity.this,
                reason,
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //重新触发编码与上传
                        presenter.startEncodingAndUploading();
                    }
                },
                "No",
                null,
                null);
    }

    @Override
    public void showEncodeExternalStoragePermissionFailed(String reason) {
        uploadDialog.dismiss();
        // show permission failed dialog
        DialogUtils.showTwoButtonDialog(InterviewRecordActivity.this,
                reason,
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes re-runs the storage permission check rather than the upload itself.
                        presenter.checkExternalStoragePermission();
                    }
                },
                "No",
                null,
                null);
    }

    @Override
    public void showCameraMsg(String reason) {
        showToast3(reason);
    }

    @Override
    public void showCommitAnswerError(String reason) {
        // dismiss upload dialog
        uploadDialog.dismiss();
        // show retry dialog
        DialogUtils.showTwoButtonDialog(InterviewRecordActivity.this,
                reason,
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying a failed commit re-runs the whole encode-and-upload step, not
                        // only the commit.
                        presenter.startEncodingAndUploading();
                    }
                },
                "No",
                null,
                null);
    }

    @Override
    public void showCommitAnswerComplete() {
        // The dialog is dismissed before finish, and the screen closes without navigating
        // anywhere.
        uploadDialog.dismiss();
        finish();
    }

    @Override
    public void showNetworkErrorView() {
        // The error and loading views are kept exclusive: showing either one hides the other.
        networkErrorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideNetworkErrorView() {
        // Only the error view is hidden; the loading view keeps whatever state it had.
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingView() {
        // Only the loading view is hidden; the error view is left as it is.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Accuracy changes are ignored; only onSensorChanged acts on sensor data.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
