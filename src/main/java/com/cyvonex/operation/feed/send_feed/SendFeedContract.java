/*
 * Defines the callbacks between the send-feed screen and its presenter. The presenter exposes
 * compress, cancel, upload and send operations, and the view receives one pair of state callbacks
 * for each of the compression, upload and send phases.
 */
package com.cyvonex.operation.feed.send_feed;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public interface SendFeedContract {
    interface SendFeedView extends BaseSuperView {
        void showCompressing();
        void showCompressingCancelled();
        void showCompressSucceeded();
        void showCompressFailed();
        void showUploading();
        void hideUploading();
        void showUploadSucceeded(String url);
        void showUploadFailed();
        void showSendFeedSucceeded();
        void showSendFeedFailed();
    }

    interface SendFeedPresenter extends BasePresenter<SendFeedView> {
        /**
         * Takes the source and target file paths, the target dimensions, the bitrate and the frame
         * rate.
         */
        void compress(String sourcePath, String targetPath, int targetWidth, int targetHeight, int bitrate, int frameRate);
        void cancelCompress();
        void upload(String path);
        /**
         * filenames carries the uploaded URL, and the screen passes a single-element array.
         */
        void sendFeed(String type, String content, String[] filenames, int activityId);
    }
}
