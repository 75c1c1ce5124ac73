/*
 * Runs the recording screen on top of CameraActivity's preview. It takes framerate, duration,
 * coderate and an output path from the route, and lets the user record, switch camera, cancel or
 * open the album picker. One button toggles between startRecording and stopRecording, and the
 * CameraRecordCallback passed to startRecording drives the UI from then on: it starts the timer,
 * opens the preview screen when a take finishes, and restores the controls on failure or cancel.
 * Button clickability keeps taps from overlapping camera work: it is cleared before each camera
 * operation and set again in onCameraReady or the callbacks. OK results from the preview (202) and
 * album (203) screens are handed to this screen's caller.
 */
package com.cyvonex.media.recorder.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.media.R;
import com.cyvonex.media.recorder.video.camera.CameraController;
import com.cyvonex.media.recorder.video.view.VideoRecordButton;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.utils.identity.IdentityManager;
import me.lanvitia.lib.tracker.media.MediaTracker;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

@Route(path = "/media/camera")
public class CameraControllerActivity extends CameraActivity {

    /**
     * ARouter injection fills these from launch extras, and they stay zero when an extra is
     * absent; only duration gets a replacement for zero in onCreate.
     */
    @Autowired(name = "framerate")
    int framerate = 0;

    @Autowired(name = "duration")
    int duration = 0;

    @Autowired(name = "coderate")
    int coderate = 0;

    /**
     * Output file for the recording; when no extra supplies it, a path is built on the first
     * record tap and reused for later takes in this activity.
     */
    @Autowired(name = "video_path")
    String videoPath;

    private TextView albumButton;
    private TextView cancelButton;
    private ImageView switchCameraButton;
    private VideoRecordButton recordButton;
    private TextView recordTimeView;
    /**
     * Wall-clock millis taken in onRecordStarted; the timer subtracts it to get elapsed time.
     */
    private long recordStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addControllerView(R.layout.activity_lib_media_camera_controller);
        // A zero limit becomes 60 * 1000 = 60000 ms, which is then passed to both startRecording
        // and the album picker.
        if (duration == 0) {
            duration = 60 * 1000;
        }
        bindViews();
        MediaTracker.trackMediaPageView(this, "camera");
    }

    private void bindViews() {
        albumButton = this.findViewById(R.id.tv_album);
        cancelButton = this.findViewById(R.id.tv_cancel);
        switchCameraButton = this.findViewById(R.id.iv_switch_camera);
        recordButton = this.findViewById(R.id.btn_video_record);
        recordTimeView = findViewById(R.id.tv_record_time);
        // The album picker gets the same duration limit, and its OK result under request 203
        // closes this screen in onActivityResult.
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 203: pick a video from the album
                Router.getInstance().build("/media/album_video")
                        .withInt("duration", duration)
                        .navigation(CameraControllerActivity.this, 203);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both buttons are locked so no tap reaches the camera mid-switch; onCameraReady sets them
        // clickable again.
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
                switchCameraButton.setClickable(false);
                recordButton.setClickable(false);
            }
        });
        // Switching stays unavailable until onCameraReady first runs.
        switchCameraButton.setClickable(false);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recording is state inherited from CameraActivity; a tap while it is true stops
                // the take and locks both buttons until a callback arrives.
                if (recording) {
                    stopRecording(false);
                    recordButton.setClickable(false);
                    switchCameraButton.setClickable(false);
                } else {
                    // Locking before startRecording keeps a double tap from starting twice;
                    // onRecordStarted re-enables only the record button, so switching stays off
                    // during a take.
                    recordButton.setClickable(false);
                    switchCameraButton.setClickable(false);
                    if (videoPath == null) {
                        // Example result: the app's video directory followed by "/<current
                        // millis>.mp4".
                        videoPath = FileUtil.getVideoDirPath(CameraControllerActivity.this) + "/" + System.currentTimeMillis() + ".mp4";
                    }
                    startRecording(videoPath, framerate, duration, coderate, new CameraController.CameraRecordCallback() {
                        @Override
                        public void onRecordStarted() {
                            recordButton.startRecord(duration);
                            recordButton.setClickable(true);
                            recordTimeView.setVisibility(View.VISIBLE);
                            albumButton.setEnabled(false);
                            recordStartTime = System.currentTimeMillis();
                            // With zero millis this gives 0 minutes and 0 - 0 = 0 seconds, so the
                            // label starts at "00:00".
                            recordTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(0L),
                                    TimeUnit.MILLISECONDS.toSeconds(0L) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0L))));
                            timerHandler.sendEmptyMessageDelayed(0, 100);
                        }

                        @Override
                        public void onRecordFinished(String thumbnailPath, long duration) {
                            recordButton.stopRecord();
                            recordButton.setClickable(false);
                            switchCameraButton.setClickable(false);
                            recordTimeView.setVisibility(View.GONE);
                            albumButton.setEnabled(true);
                            // Passing null removes every pending timer message, which ends the 100
                            // ms loop.
                            timerHandler.removeCallbacksAndMessages(null);
                            // The preview screen gets the file, its thumbnail and the recording
                            // settings, and its result comes back under request 202.
                            Intent intent = new Intent(CameraControllerActivity.this, CameraRecordFinishedActivity.class);
                            intent.putExtra("video_path", videoPath);
                            intent.putExtra("video_thumbnail", thumbnailPath);
                            intent.putExtra("duration", CameraControllerActivity.this.duration);
                            intent.putExtra("framerate", CameraControllerActivity.this.framerate);
                            intent.putExtra("coderate", CameraControllerActivity.this.coderate);
                            // 202: preview of the recorded video
                            CameraControllerActivity.this.startActivityForResult(intent, 202);
                            // Zero animations make the switch to the preview instant.
                            overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onRecordFailed(Exception e) {
                            // Failure puts all controls back to idle so the user can record again
                            // to the same videoPath.
                            recordButton.reset();
                            recordButton.setClickable(true);
                            switchCameraButton.setClickable(true);
                            recordTimeView.setVisibility(View.GONE);
                            albumButton.setEnabled(true);
                            timerHandler.removeCallbacksAndMessages(null);
                            showToast2(R.string.lib_media_record_unknown_error_msg);
                            // Logs the failure with the decoded identity parameters and a settings
                            // string such as "framerate=30,coderate=0,duration=60000"; any
                            // exception from decoding or tracking is ignored, so the reset above
                            // still stands.
                            try {
                                MediaTracker.trackMediaTrigger(CameraControllerActivity.this, "camera", "camera_record_failed",
                                        URLDecoder.decode(IdentityManager.getInstance().getEncodedParams(),"UTF-8"), "framerate=" + CameraControllerActivity.this.framerate + ",coderate=" + CameraControllerActivity.this.coderate + ",duration="
                                                + CameraControllerActivity.this.duration);
                            } catch (Exception e1) {}
                        }

                        @Override
                        public void onRecordCancelled() {
                            // Same reset as on failure, but with no message and no tracking.
                            recordButton.reset();
                            recordButton.setClickable(true);
                            switchCameraButton.setClickable(true);
                            recordTimeView.setVisibility(View.GONE);
                            albumButton.setEnabled(true);
                            timerHandler.removeCallbacksAndMessages(null);
                        }
                    });

                }
            }
        });
        // Recording stays locked until onCameraReady.
        recordButton.setClickable(false);
    }

    @Override
    protected void onCameraReady() {
        super.onCameraReady();
        recordButton.setClickable(true);
        switchCameraButton.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the preview (202) or the album (203) passes its data to this screen's
        // caller and closes it; any other result, including leaving the preview without choosing,
        // resets the record button.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            recordButton.reset();
        }
    }

    // Updates the elapsed recording time every 100 ms
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();
            // Example: a delta of 75300 ms gives toMinutes 1 and toSeconds 75, and 75 - 60 = 15,
            // so the label shows "01:15".
            long delta = currentTime - recordStartTime;
            recordTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(delta),
                    TimeUnit.MILLISECONDS.toSeconds(delta) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(delta))));
            // Each tick schedules the next, so the loop runs until a callback calls
            // removeCallbacksAndMessages.
            sendEmptyMessageDelayed(0, 100);
        }
    };
}
