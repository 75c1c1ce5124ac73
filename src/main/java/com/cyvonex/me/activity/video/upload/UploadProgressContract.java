/*
 * Pairs the View callbacks for upload progress, error, pause and success with the Presenter's
 * start, pause, resume and state-query commands used between UploadProgressActivity and
 * VideoUploadPresenter.
 */
package com.cyvonex.me.activity.video.upload;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class UploadProgressContract {
    public interface View extends BaseSuperView {

        void showUploadProcess(long uploadedBytes, long bytesTotal);

        void showUploadVideoError(String error_info);

        void showUploadVideoPaused();

        void showUploadVideoSuccess();
    }

    public interface Presenter extends BasePresenter<View> {

        void uploadVideo(String path);

        void pauseUpload();

        void resumeUpload();

        int getUploadState();
    }
}
