/*
 * Runs a screen that takes one video, compresses it to a timestamped file, shows its cover frame
 * and then posts it as a feed with text of up to 140 characters. Extras bound by ARouter and a
 * Dagger-injected presenter are set up in onCreate, and compression starts at once on the extra
 * path. The presenter reports back through the SendFeedView callbacks, which switch the add,
 * compressing and cover states. Posting runs in two phases: the first click uploads the file, and
 * showUploadSucceeded then sends the feed with the returned URL. The flags uploadSucceeded and
 * compressSucceeded are shared across these callbacks and the click handlers, and updateSendButton
 * reads compressSucceeded.
 */
package com.cyvonex.operation.feed.send_feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.media.utils.MediaSelectViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.operation.R;
import com.cyvonex.operation.account.AccountManager;
import com.cyvonex.operation.feed.jsbridge.HyperFeedModule;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.VideoFrameUtils;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.io.File;

import javax.inject.Inject;

@Route(path = "/operation/feed_send_video")
public class SendFeedActivity extends SuperActivity implements SendFeedContract.SendFeedView {

    private TextView postButton;

    @Autowired(name = "video_path")
    String videoPath;

    @Autowired(name = "framerate")
    int frameRate = 0;

    @Autowired(name = "duration")
    int duration = 0;

    @Autowired(name = "coderate")
    int codeRate = 0;

    @Autowired(name = "forbidconvert")
    boolean forbidConvert;

    @Autowired(name = "title")
    String feedTitle;

    @Autowired(name = "activityId")
    int activityId;

    @Autowired(name = "tag")
    String hint;

    @Autowired(name = "maxsize")
    int maxSize;

    @Inject
    SendFeedPresenterImpl presenter;

    private EditText feedEditText;
    private HtmlTextView countText;
    private ImageView addVideoView;
    private View compressingView;
    private ProgressBar compressingProgress;
    private ImageView coverView;
    private ImageView playView;
    private ImageView deleteView;
    private TextView tickText;
    private ImageView tickView;
    private View uploadingView;

    private MediaSelectViewPresenter mediaSelectPresenter;


    /**
     * Frame taken from the source video in startCompress and shown only once compression succeeds.
     */
    private Bitmap coverBitmap;
    /**
     * Target of the current compression, regenerated with a new timestamp on every startCompress
     * unless forbidConvert is set.
     */
    private String compressedPath;
    private String uploadedUrl;

    /**
     * Once true, a post click skips the upload and only resends the feed with uploadedUrl. For
     * example, after a failed send, the next click retries just sendFeed.
     */
    private boolean uploadSucceeded;
    private boolean compressSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_operation_send_feed);
        // Injection must come before presenter.setView. initViews must come before startCompress,
        // because compression and its callbacks use the views found in initViews.
        injectAndInitMedia();
        presenter.setView(this);
        initViews();
        startCompress();

        PageEventReporter.reportAppPageView(this, "feed_send");
    }

    private void injectAndInitMedia() {
        // Builds the operation component on top of the app-wide component, with a module bound to
        // this activity, and injects the presenter field.
        DaggerOperationComponent.builder()
                .appComponent(BaseRuntime.getComponent())
                .operationModule(new OperationModule(this))
                .build()
                .inject(this);
        mediaSelectPresenter = new MediaSelectViewPresenter(this);
        mediaSelectPresenter.setBtnClickListener(new MediaSelectViewPresenter.MediaBtnClickListener() {
            public void onVideoSelectClick() {
                // The album is limited to the same duration. Its result comes back to
                // onActivityResult with request code 203.
                Router.getInstance().build("/media/album_video")
                        .withInt("duration", duration)
                        .navigation(SendFeedActivity.this, 203);
            }

            public void onVideoRecordClick() {
                // The recorder gets the same frame rate, duration and code rate used for
                // compression. Its result returns with request code 202.
                Router.getInstance().build("/media/camera")
                        .withInt("framerate", frameRate)
                        .withInt("duration", duration)
                        .withInt("coderate", codeRate)
                        .navigation(SendFeedActivity.this, 202);
            }

            public void onImageCaptureClick() {

            }

            public void onImageSelectClick() {

            }
        });
        mediaSelectPresenter.setSelectListener(new MediaSelectViewPresenter.MediaSelectListener() {
            // A newly chosen video restarts the whole pipeline. startCompress clears both success
            // flags, so the earlier upload is not reused.
            public void onSelectVideo(VideoInfo video) {
                videoPath = video.path;
                startCompress();
            }

            public void onSelectImg(String path) {
            }
        });
    }

    private void initViews() {
        setTitle(feedTitle);

        // The bar's back button shows the same discard confirmation as onBackPressed. Only the
        // "yes" button finishes the activity.
        showBar(true, "", new View.OnClickListener() {
            public void onClick(View v) {
                DialogUtils.showTwoButtonDialog(SendFeedActivity.this, getString(R.string.module_operation_discard_feed_msg),
                        getString(R.string.module_operation_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, getString(R.string.module_operation_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
            }
        });

        postButton = new TextView(this);
        RelativeLayout.LayoutParams postButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        postButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        postButton.setText(R.string.module_operation_post);
        postButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        postButton.setTextColor(0xffb7bfc5);
        postButton.setGravity(Gravity.CENTER);
        // Without an upload, the file goes to presenter.upload, and sending then follows from
        // showUploadSucceeded. After an upload, the click only calls sendFeed.
        postButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PageEventReporter.reportAppClickWithContent(SendFeedActivity.this,
                        "feed_send", "feed_send", String.valueOf(activityId));
                hideKeyboard();
                if (!uploadSucceeded) {
                    // Uses the same choice of file as the play button, so the user uploads what
                    // they previewed.
                    String finalVideoPath = forbidConvert ? videoPath : compressedPath;
                    presenter.upload(finalVideoPath);
                } else {
                    String content = feedEditText.getText().toString().trim();
                    presenter.sendFeed("VIDEO", content, new String[]{uploadedUrl}, activityId);
                }
            }
        });
        addCommonView(postButton);
        // This has to follow setOnClickListener, because setting a listener makes a View clickable
        // again. The button starts disabled until updateSendButton enables it.
        postButton.setClickable(false);

        feedEditText = (EditText) findViewById(R.id.et_feed);
        countText = (HtmlTextView) findViewById(R.id.tv_count);
        addVideoView = (ImageView) findViewById(R.id.iv_video_add);
        compressingView = findViewById(R.id.ll_compressing);
        compressingProgress = (ProgressBar) findViewById(R.id.pb_compressing);
        coverView = (ImageView) findViewById(R.id.iv_video_cover);
        playView = (ImageView) findViewById(R.id.iv_play);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
        tickText = (TextView) findViewById(R.id.tv_tick);
        tickView = (ImageView) findViewById(R.id.iv_tick);
        uploadingView = findViewById(R.id.rl_uploading);

        feedEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts and limits the trimmed text, so leading and trailing spaces do not count
                // toward 140.
                String input = s.toString().trim();
                if (input.length() > 140) {
                    // For example, pasting text that trims to 150 characters keeps the first 140
                    // and moves the cursor to the end. The setText call fires onTextChanged again,
                    // which then takes the 140 branch.
                    input = input.substring(0, 140);
                    feedEditText.setText(input);
                    feedEditText.setSelection(input.length());
                    countText.setHtmlTxt("<font color=\"red\">140</font>/140");
                } else if (input.length() == 140) {
                    countText.setHtmlTxt("<font color=\"red\">140</font>/140");
                } else {
                    countText.setText(input.length() + "/140");
                }
                // Re-runs on every edit, because empty text disables posting.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The layout's own hint stays when no "tag" extra was given.
        if (!TextUtils.isEmpty(hint)) {
            feedEditText.setHint(hint);
        }
        countText.setText("0/140");
        countText.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        addVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaSelectPresenter.showSelectMenu();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirming calls presenter.cancelCompress whether compression is still running
                // or has already finished.
                DialogUtils.showTwoButtonDialog(SendFeedActivity.this, getString(R.string.module_operation_delete_video_msg),
                        getString(R.string.module_operation_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.cancelCompress();
                            }
                        }, getString(R.string.module_operation_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
            }
        });

        playView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Router.getInstance().build("/media/video_player")
                        .withString("video_path", forbidConvert ? videoPath : compressedPath)
                        .navigation();
            }
        });

        // The agreement tick toggles its selected state and icon. It stores the choice under the
        // account's feedAgreementKey so the choice persists for later visits to this screen.
        tickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (tickView.isSelected()) {
                    tickView.setSelected(false);
                    tickView.setImageResource(R.drawable.bg_module_operation_tick_unselected);
                    SPUtils.setBoolean(AccountManager.getInstance(SendFeedActivity.this).feedAgreementKey, false);
                } else {
                    tickView.setSelected(true);
                    tickView.setImageResource(R.drawable.bg_module_operation_tick_selected);
                    SPUtils.setBoolean(AccountManager.getInstance(SendFeedActivity.this).feedAgreementKey, true);
                }
                updateSendButton();
            }
        });

        // The label only opens the agreement page and does not change the tick.
        tickText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Router.getInstance().build("/operation/feed_agreement").navigation();
            }
        });

        // Restores the tick from the stored preference so the selection carries over from an
        // earlier visit.
        boolean selected = SPUtils.getBoolean(AccountManager.getInstance(this).feedAgreementKey);
        if (selected) {
            tickView.setSelected(true);
            tickView.setImageResource(R.drawable.bg_module_operation_tick_selected);
        } else {
            tickView.setSelected(false);
            tickView.setImageResource(R.drawable.bg_module_operation_tick_unselected);
        }
    }

    private void startCompress() {
        // Both flags are cleared before any work starts. A post click during a new compression
        // then cannot reuse an older upload.
        uploadSucceeded = false;
        compressSucceeded = false;
        coverBitmap = VideoFrameUtils.extractFrame(videoPath);
        File videoDir = new File(FileUtil.getVideoDirPath(this));
        // listFiles returns null when the directory is missing or unreadable, and the loop is then
        // skipped.
        File[] files = videoDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String filename = file.getName();
                // Removes earlier compressed outputs, including any from past sessions, before a
                // new one is written.
                if (filename.endsWith("_compressed.mp4")) {
                    file.delete();
                }
            }
        }
        if (forbidConvert) {
            // With conversion forbidden, success is reported at once using the original file.
            showCompressSucceeded();
        } else {
            // For example, the target is "<video dir>/<current millis>_compressed.mp4", which the
            // cleanup above removes on the next run.
            compressedPath = FileUtil.getVideoDirPath(this) + "/" + System.currentTimeMillis() + "_compressed.mp4";

            // Width and height are passed as 0, while the bitrate and frame rate come from the
            // extras.
            presenter.compress(videoPath, compressedPath, 0, 0, codeRate, frameRate);
        }
    }

    /**
     * The delete icon stays visible during compression so the user can cancel it.
     */
    public void showCompressing() {
        addVideoView.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        deleteView.setVisibility(View.VISIBLE);
        compressingView.setVisibility(View.VISIBLE);
        compressingProgress.setVisibility(View.VISIBLE);
    }
    @Override
    public void retryLoad() {

    }
    /**
     * Returns to the empty "add video" state and disables posting.
     */
    public void showCompressingCancelled() {
        uploadSucceeded = false;
        compressSucceeded = false;
        updateSendButton();
        addVideoView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        compressingView.setVisibility(View.GONE);
        compressingProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running compression before the view is detached from the presenter.
        presenter.cancelCompress();
        presenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the album (203) and the camera (202) are handed to mediaSelectPresenter,
        // which owns the select listener set in injectAndInitMedia.
        mediaSelectPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    public void showCompressSucceeded() {
        if (!forbidConvert) {
            File videoFile = new File(compressedPath);
            try {
                // The limit is in megabytes. For example, a maxSize of 20 gives 20 × 1024 × 1024 =
                // 20,971,520 bytes. An oversized file triggers an alert and a reset to the add
                // state, and compressSucceeded stays false.
                if (maxSize != 0 && videoFile.length() > maxSize * 1024 * 1024) {
                    DialogUtils.showAlert(this, getString(R.string.module_operation_video_too_large_msg), getString(R.string.module_operation_close));
                    showCompressingCancelled();
                    return;
                }
            } catch (Exception e) {
            }
        }

        // Posting is enabled only through this flag, together with the text and the tick.
        compressSucceeded = true;
        addVideoView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        compressingView.setVisibility(View.GONE);
        compressingProgress.setVisibility(View.GONE);
        coverView.setImageBitmap(coverBitmap);
        updateSendButton();
    }

    /**
     * compressSucceeded is already false from startCompress, so posting stays disabled without
     * updating the flag here.
     */
    public void showCompressFailed() {
        addVideoView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        compressingView.setVisibility(View.GONE);
        compressingProgress.setVisibility(View.GONE);
        showToast2(R.string.module_operation_video_compression_failed);
    }

    /**
     * The upload overlay replaces the generic loading and network-error views, and showLoadingView
     * hides it again. Only one of them shows at a time.
     */
    public void showUploading() {
        uploadingView.setVisibility(View.VISIBLE);
        hideLoadingView();
        hideNetworkErrorView();
    }

    public void hideUploading() {
        uploadingView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        super.showLoadingView();
        uploadingView.setVisibility(View.GONE);
    }

    /**
     * A successful upload sends the feed straight away with the text as it is now. The stored URL
     * lets a later click resend without uploading again.
     */
    public void showUploadSucceeded(String url) {
        uploadedUrl = url;
        uploadSucceeded = true;
        String content = feedEditText.getText().toString().trim();
        presenter.sendFeed("VIDEO", content, new String[]{uploadedUrl}, activityId);
    }

    public void showUploadFailed() {
        showToast2(R.string.network_error);
    }

    private void updateSendButton() {
        // Posting needs non-blank text, a successful compression and the agreement tick. If any is
        // missing, the button falls through to the disabled grey state.
        if (!TextUtils.isEmpty(feedEditText.getText().toString().trim()) && compressSucceeded) {
            if (tickView.isSelected()) {
                postButton.setClickable(true);
                postButton.setTextColor(0xff596876);
                return;
            }
        }
        postButton.setClickable(false);
        postButton.setTextColor(0xffb7bfc5);
    }

    /**
     * The feed list is refreshed and the screen closed only when the success dialog is dismissed.
     */
    public void showSendFeedSucceeded() {
        DialogUtils.showAlertWithDismiss(this, getString(R.string.module_operation_feed_send_succeeded_title),
                getString(R.string.module_operation_feed_send_succeeded_msg),
                getString(R.string.ok_btn_text), new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        HyperFeedModule.invokeRefresh();
                        finish();
                    }
                });
        PageEventReporter.reportAppTriggerContent(this, "feed_send",
                "feed_send_success", String.valueOf(activityId));
    }

    public void showSendFeedFailed() {
        showToast2(R.string.network_error);
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        DialogUtils.showTwoButtonDialog(SendFeedActivity.this, getString(R.string.module_operation_discard_feed_msg),
                getString(R.string.module_operation_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, getString(R.string.module_operation_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }
}
