/*
 * Checks a chosen video, shows its thumbnail, duration and name, and drives its upload through
 * VideoUploadPresenter, mirroring the presenter's callbacks on screen. onCreate builds the views,
 * creates and attaches the presenter, then bindVideoInfo validates the VideoInfo route field and
 * either asks about mobile data or calls startUpload. startUpload picks an action from the
 * presenter's upload state code. The presenter reports back through the contract's View methods
 * for progress, pause, error and success. onPause pauses a running upload, and onDestroy detaches
 * the presenter, which cancels every upload in its manager.
 */
package com.cyvonex.me.activity.video.upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.video.GreetingVideoActivity;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.utils.VideoFrameUtils;
import com.cyvonex.utils.network.NetworkUtils;
import com.cyvonex.utils.ui.DialogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Show the process of upload video
 */
@Route(path = "/user/upload_video")
public class UploadProgressActivity extends SuperActivity implements View.OnClickListener, UploadProgressContract.View {

    /**
     * Path taken from videoInfo; startUpload passes it to presenter.uploadVideo.
     */
    private String videoPath;
    private File videoFile;
    private ImageView snapView;
    private TextView lengthView;
    private TextView fileNameView;
    /**
     * First frame pulled from the video for the thumbnail; when it is null, a default image is
     * shown instead.
     */
    private Bitmap snapBitmap;
    VideoUploadPresenter presenter;

    private ProgressBar progressBar;
    private TextView speedView;
    private TextView stateView;
    private RelativeLayout progressContainer;

    private Button continueButton;
    private RelativeLayout retryContainer;
    private Button retryButton;

    /**
     * Route parameter; when it is null, bindVideoInfo shows an error dialog and the screen closes.
     */
    @Autowired(name = "video_info")
    VideoInfo videoInfo;

    @Autowired(name = "video_id")
    String videoId;

    /**
     * Makes the mobile data prompt appear at most once per activity instance.
     */
    private boolean networkDialogShown;
    /**
     * Set when startUpload finds state 2; showUploadVideoPaused reads it to resume as soon as the
     * pause lands, then clears it.
     */
    private boolean resumeAfterPause;
    /**
     * Baseline time and byte count for speed sampling in showUploadProcess, updated only when a
     * sample is taken.
     */
    private long lastSpeedTime;
    private long lastUploadedBytes;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; any larger file is refused before upload.
     */
    private final long maxUploadBytes = 100 * 1024 * 1024L;
    /**
     * Float divisors, so updateSpeed divides without integer truncation before its final int cast.
     */
    private final float bytesPerMb = 1024 * 1024f;
    private final float bytesPerKb = 1024f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the screen on prevents the screen-off onPause, which would pause a running
        // upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_upload_video);

        // The toolbar back action goes through the quit dialog rather than closing the screen
        // directly.
        showBar(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });

        // Seeds the speed baseline, so the first sample measures from screen creation.
        lastSpeedTime = System.currentTimeMillis();
        lastUploadedBytes = 0;

        initViews();
        // The presenter must exist before bindVideoInfo, because startUpload queries its state.
        presenter = new VideoUploadPresenter(this);
        presenter.attachView(this);

        bindVideoInfo();
    }

    private void initViews() {
        snapView = findViewById(R.id.videoSnap);
        progressBar = findViewById(R.id.video_upload_progress);
        progressBar.setProgress(0);
        speedView = findViewById(R.id.video_upload_speed);
        stateView = findViewById(R.id.video_upload_state);
        fileNameView = findViewById(R.id.video_file_name);
        lengthView = findViewById(R.id.video_length);
        progressContainer = findViewById(R.id.video_upload_progress_container);
        retryContainer = findViewById(R.id.video_upload_tryagain_container);
        continueButton = findViewById(R.id.continue_upload_video);
        continueButton.setOnClickListener(this);
        retryButton = findViewById(R.id.retry_upload_video);
        retryButton.setOnClickListener(this);
    }

    /**
     * Each failed check shows a dialog whose dismissal finishes the activity, then returns so that
     * no upload starts.
     */
    private void bindVideoInfo() {
        if (videoInfo == null) {
            showErrorDialog(getString(R.string.get_video_failed), getString(R.string.ok_btn_text));
            return;
        }

        // formatDuration treats this value as milliseconds; a value of 0 hides the length view.
        long duration = videoInfo.durationStr;
        if (duration == 0) {
            lengthView.setVisibility(View.GONE);
        } else {
            String length = formatDuration(duration);
            lengthView.setText(length);
        }

        videoPath = videoInfo.path;
        if (TextUtils.isEmpty(videoPath)) {
            showErrorDialog(getString(R.string.file_not_found), getString(R.string.ok_btn_text));
            return;
        }

        videoFile = new File(videoPath);
        // The extension check is case-insensitive and uses only the file name.
        if (!isSupportedVideoType(videoFile.getName())) {
            showErrorDialog(getString(R.string.wrong_file_type), getString(R.string.ok_btn_text));
            return;
        }

        snapBitmap = VideoFrameUtils.extractFrame(videoPath);
        if (snapBitmap == null) {
            snapView.setImageResource(R.drawable.default_video_image);
        } else {
            snapView.setImageBitmap(snapBitmap);
        }

        String name = videoInfo.displayName;
        if (TextUtils.isEmpty(name)) {
            fileNameView.setText(videoFile.getName());
        } else {
            fileNameView.setText(name);
        }

        // When VideoInfo reports size 0, the size falls back to FileInputStream.available() on the
        // file; if that throws, a toast appears and size stays 0, so the limit check passes.
        long size = videoInfo.size;
        if (size == 0 && videoFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(videoFile);
                size = fis.available();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.get_video_failed, Toast.LENGTH_SHORT).show();
            }
        }

        // Example: a 150 MB file is 157,286,400 bytes, which exceeds 104,857,600 and gets the
        // error dialog.
        if (size > maxUploadBytes) {
            showErrorDialog(getString(R.string.greeting_video_not_regular), getString(R.string.ok_btn_text));
            return;
        }

        stateView.setText("Uploading...");

        // On mobile data the user confirms first: yes calls startUpload, no finishes the screen.
        if (NetworkUtils.isMobileNetwork(this)) {
            showMobileDataDialog();
        } else {
            startUpload();
        }
    }

    /**
     * Called from binding, the dialogs, and both buttons. With no network it shows the retry view
     * and an error. Otherwise state 3 resumes, 2 defers resuming until the pause callback, and 0
     * or 6 start via uploadVideo; any other state does nothing. The presenter also returns 0
     * before any key exists, so the first call starts fresh.
     */
    private void startUpload() {
        // Resets to the progress view; it is switched back at once if the network is missing.
        setRetryVisible(false);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            setRetryVisible(true);
            showUploadVideoError(null);
        } else if (presenter.getUploadState() == 3) {
            // paused upload: continue it
            presenter.resumeUpload();
            setUploadingVisible(false);
        } else if (presenter.getUploadState() == 2) {
            // resume as soon as the pause has been reported
            resumeAfterPause = true;
        } else if (presenter.getUploadState() == 0 || presenter.getUploadState() == 6) {
            presenter.uploadVideo(videoPath);
        }
    }

    /**
     * Dismissing the dialog finishes the activity, so every validation failure leaves the screen.
     */
    private void showErrorDialog(String msg, String btn) {
        DialogUtils.showMessageWithDismiss(this, msg, btn, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Example: "Clip.MP4" becomes "clip.mp4" and passes; "video.mov" fails.
     */
    private boolean isSupportedVideoType(String name) {
        name = name.toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") ||
                name.endsWith(".wmv") || name.endsWith(".rmvb") ||
                name.endsWith(".mpg") || name.endsWith(".mpeg") ||
                name.endsWith(".flv") || name.endsWith(".avi");
    }

    @Override
    protected void onDestroy() {
        // The presenter's detachView also cancels all uploads in its manager.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Converts to bytes per second, then shows whole MB/S above 1,048,576 or KB/S above 1,024;
     * slower speeds leave the previous text. Example: 3,000,000 bytes in 2 s is 1,500,000 B/s,
     * shown as "1MB/S".
     */
    private void updateSpeed(float bytes, float seconds) {
        float speed = bytes / seconds;
        if (speed > bytesPerMb) {
            speedView.setText((int) (speed / bytesPerMb) + "MB/S");
        } else if (speed > bytesPerKb) {
            speedView.setText((int) (speed / bytesPerKb) + "KB/S");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a state-1 upload is paused; the resulting pause callback shows the continue button.
        if (presenter.getUploadState() == 1) {
            presenter.pauseUpload();
        }
    }

    @Override
    public void showUploadProcess(long uploadedBytes, long bytesTotal) {
        long currentTime = System.currentTimeMillis();
        float percent = uploadedBytes / (float) bytesTotal;
        int progress = (int) (percent * 100);
        progressBar.setProgress(progress);

        long uploadedTotal = bytesTotal * progress / 100;
        float addedBytes = uploadedTotal - lastUploadedBytes;
        float addedTime = currentTime - lastSpeedTime;
        if (addedTime > 500 && addedBytes > 0) {
            updateSpeed(addedBytes, addedTime / 1000f);
            lastSpeedTime = currentTime;
            lastUploadedBytes = uploadedTotal;
        }
    }

    @Override
    public void showUploadVideoSuccess() {
        setResult(GreetingVideoActivity.CHANGE_VIDEO_RESULT_CODE, new Intent());
        finish();
    }

    @Override
    public void showUploadVideoPaused() {
        if (resumeAfterPause) {
            presenter.resumeUpload();
            setUploadingVisible(false);
            resumeAfterPause = false;
        } else {
            setUploadingVisible(true);
        }
    }

    @Override
    public void showUploadVideoError(String msg) {
        setRetryVisible(true);

        DialogUtils.showTwoButtonDialog(
                this,
                TextUtils.isEmpty(msg) ? getString(R.string.uploading_error) : msg,
                getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UploadProgressActivity.this.startUpload();
                    }
                },
                getString(R.string.cancel),
                null,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_upload_video) {
            startUpload();
        } else if (id == R.id.retry_upload_video) {
            startUpload();
        }
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * "Continue" calls startUpload, so a paused upload resumes. "Quit" finishes the screen, and
     * destroying it cancels the uploads through the presenter.
     */
    private void showQuitDialog() {
        DialogUtils.showTwoButtonDialog(this,
                getString(R.string.video_quit_dialog_message),
                getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UploadProgressActivity.this.startUpload();
                    }
                },
                getString(R.string.quit_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UploadProgressActivity.this.finish();
                    }
                },
                null);
    }

    /**
     * Truncates to whole seconds and omits hours when they are zero. Example: 3,725,000 ms is 3725
     * s, giving "01:02:05"; 65,000 ms gives "01:05".
     */
    public static String formatDuration(long millis) {
        long duration = millis / 1000;
        long hours = (long) Math.floor(duration / 3600);
        duration = duration % 3600;
        long minutes = (long) Math.floor(duration / 60);
        long seconds = duration % 60;

        String hoursStr = hours + "";
        if (hours < 10) {
            hoursStr = "0" + hours;
        }

        String minutesStr = minutes + "";
        if (minutes < 10) {
            minutesStr = "0" + minutes;
        } else if (minutes == 0) {
            minutesStr = "00";
        }

        String secondsStr = seconds + "";
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        } else if (seconds == 0) {
            secondsStr = "00";
        }

        if (hours == 0) {
            return minutesStr + ":" + secondsStr;
        }

        return hoursStr + ":" + minutesStr + ":" + secondsStr;
    }

    @Override
    public void retryLoad() {

    }

    /**
     * true is the paused look (continue button visible, state text hidden); false is the reverse.
     */
    private void setUploadingVisible(boolean show) {
        if (!show) {
            continueButton.setVisibility(View.INVISIBLE);
            stateView.setVisibility(View.VISIBLE);
        } else {
            continueButton.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the progress and retry containers; INVISIBLE keeps both in the layout, so nothing
     * shifts.
     */
    private void setRetryVisible(boolean show) {
        if (show) {
            progressContainer.setVisibility(View.INVISIBLE);
            retryContainer.setVisibility(View.VISIBLE);
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            retryContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showMobileDataDialog() {
        if (!networkDialogShown) {
            networkDialogShown = true;
            DialogUtils.showTwoButtonDialog(this,
                    getString(R.string.network_info_of_mobile_text),
                    getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UploadProgressActivity.this.startUpload();
                        }
                    },
                    getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    },
                    null);
        }
    }
}
