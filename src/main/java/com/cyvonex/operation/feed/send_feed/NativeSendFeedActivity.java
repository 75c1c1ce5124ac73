/*
 * Checks a chosen video's size, uploads it and reports the outcome to the native_upload JavaScript
 * callback. onCreate builds the presenter and starts checkSizeAndCompress at once. The presenter
 * then drives the view methods here; showUploadSucceeded sends status 200 with the URL and closes
 * the screen. A file over maxSize is never uploaded: dismissing the warning sends 1100 and closes.
 * An upload failure only shows a toast, and leaving with back sends no result.
 */
package com.cyvonex.operation.feed.send_feed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.feed.jsbridge.HyperUploadModule;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.io.File;

@Route(path = "/operation/feed_send_photo")
public class NativeSendFeedActivity extends BaseActivity implements SendFeedContract.SendFeedView {

    @Autowired(name = "video_path") String videoPath;
    @Autowired(name = "framerate") int framerate = 0;
    @Autowired(name = "duration") int duration = 0;
    @Autowired(name = "coderate") int coderate = 0;
    @Autowired(name = "forbidconvert") boolean forbidConvert;
    /**
     * Compared with File.length(), so it is a byte count; 0 means no limit.
     */
    @Autowired(name = "maxsize") int maxSize;
    @Autowired(name = "businessName") String businessName = "order";
    private SendFeedPresenterImpl presenter;
    private String compressedPath;
    private View uploadingView;
    private String uploadUrl;


    /**
     * Only showUploadSucceeded sets this; once it is true, checkSizeAndCompress skips the upload.
     */
    private boolean uploadSucceeded;
    private boolean compressSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resource ids turn off the opening transition animation.
        overridePendingTransition(0,0);
        ImmersionHelper.immersionBar(this).init();
        setContentView(R.layout.activity_native_send_feed);
        // The presenter must exist before initViews, because initViews starts the upload through
        // it.
        presenter = new SendFeedPresenterImpl(this);
        presenter.setView(this);
        initViews();
        PageEventReporter.reportAppPageView(this, "feed_send");
    }

    private void initViews() {
        this.uploadingView = findViewById(R.id.rl_uploading);
        checkSizeAndCompress();
    }

    private void checkSizeAndCompress() {
        File f = new File(videoPath);
        try {
            // File.length() returns 0 for a missing file, so that case passes the check. For
            // example, with maxSize 5000000 a 6000000-byte file shows the warning.
            if (maxSize != 0 && f.length() > maxSize) {
                DialogUtils.showAlertWithDismiss(this, "",
                        getString(R.string.module_operation_video_too_large_msg),
                        getString(R.string.module_operation_close),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 1100 tells the page the file was too large; the empty URL marks
                                // that nothing was uploaded.
                                HyperUploadModule.uploadCallBack(1100, "");
                                NativeSendFeedActivity.this.finish();
                            }
                        });
                // Returning here keeps an oversized file from being uploaded.
                return;
            }
        } catch (Exception e) {
        }
        if (!uploadSucceeded) {
            presenter.uploadWithBusiness(videoPath,businessName);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compression is cancelled before the view is detached from the presenter.
        presenter.cancelCompress();
        presenter.detachView();
    }

    @Override
    public void showCompressing() {

    }

    @Override
    public void showCompressingCancelled() {

    }

    @Override
    public void showCompressFailed() {

    }

    @Override
    public void showCompressSucceeded() {
        // When conversion is forbidden, the compressed file is not checked. Otherwise an oversized
        // result shows an alert and returns before compressSucceeded is set.
        if (!forbidConvert) {
            File f = new File(compressedPath);
            try {
                if (maxSize != 0 && f.length() > maxSize) {
                    DialogUtils.showAlert(this,
                            getString(R.string.module_operation_video_too_large_msg),
                            getString(R.string.module_operation_close));
                    showCompressingCancelled();
                    return;
                }
            } catch (Exception e) {
            }
        }

        this.compressSucceeded = true;
    }



    @Override
    public void showUploading() {
        uploadingView.setVisibility(View.VISIBLE);

    }


    @Override
    public void showLoadingView() {
        uploadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        uploadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideUploading() {
        uploadingView.setVisibility(View.GONE);
    }

    @Override
    public void showUploadSucceeded(String url) {
        // The JS callback is invoked before finish, so the page receives the URL as the screen
        // closes.
        hideLoadingView();
        this.uploadUrl = url;
        this.uploadSucceeded = true;
        Logger.log("upload", uploadUrl);
        HyperUploadModule.uploadCallBack(200, uploadUrl);
        finish();
    }

    @Override
    public void showUploadFailed() {
        // No callback is sent on failure, and the screen stays open, so the page keeps waiting.
        showToast2(R.string.network_error);

    }

    @Override
    public void showSendFeedSucceeded() {

    }

    @Override
    public void showSendFeedFailed() {

    }

    @Override
    public void showNetworkErrorView() {

    }

    @Override
    public void hideNetworkErrorView() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The confirm button closes the screen; cancel and dismiss do nothing and leave it open.
        DialogUtils.showTwoButtonDialog
                (this, getString(R.string.module_operation_discard_feed_msg),
                        getString(R.string.module_operation_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes without calling uploadCallBack, so the page gets no
                                // result for this request.
                                NativeSendFeedActivity.this.finish();
                            }
                        },
                        getString(R.string.module_operation_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
    }
}
