/*
 * Declares the two sides of the interview recording screen: a Presenter that takes recording,
 * question, encode and upload requests plus pause, resume and permission-result events, and a View
 * that the presenter drives through show callbacks for the camera preview, recording progress,
 * encoding, upload and answer commit results.
 */
package com.cyvonex.recruit.activity.interview.record;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.media.recorder.video.camera.CameraPreview;

public interface InterviewRecordContract {

    interface Presenter extends BasePresenter<View> {

        void checkExternalStoragePermission();

        void startRecord(CameraPreview videoCamera);

        void stopRecord(CameraPreview videoCamera);

        void stopQuestion();

        void startEncodingAndUploading();

        void cleanVideoCache();

        void handleOnPause(CameraPreview videoCamera);

        void handleOnResume();

        /**
         * Takes the three arguments of the Android permission-result callback; both arrays are
         * marked non-null.
         */
        void handleOnRequestPermissionsResult(
                int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void notifyCameraPreviewReady();

        boolean isRecording();
    }

    interface View extends BaseSuperView {

        void showPPT(Drawable pptDrawable);

        void showCameraPreview();

        void showRecordStart();

        /**
         * Hands over the thumbnail path, the video path and a time value for the finished
         * recording.
         */
        void showRecordEnd(String thumbPath, String videoPath, long time);

        void showRecordReset();

        void showRecordFailed(String msg);

        void showRecordExternalStoragePermissionFailed(String msg);

        void showEncodeFailed(String msg);

        void showEncodeExternalStoragePermissionFailed(String msg);

        void showCompressingAndUploading(int duration);

        void showUploadNetworkError(String jsonStr);

        void showCommitAnswerError(String errorMsg);

        void showCommitAnswerComplete();

        void showCameraMsg(String msg);

        void showCompressAndUploadReset();
    }
}
