/*
 * Runs an upload as a chain. getVosAccessToken returns a token and key, ResumeUploadManager
 * transfers the file with them, getVosUrl turns the key into a label, and saveIntroVideo saves
 * that label, ending in showUploadVideoSuccess. Token, key and a finished flag stay in fields, so
 * a later uploadVideo call skips steps already done. Timings and the last error collect in fields
 * and are reported through Tracker once the URL response has a label. Pause, resume and state
 * queries reach the manager by key and path.
 */
package com.cyvonex.me.activity.video.upload;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.log.Logger;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Label;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue;
import com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.upload.upload.constants.VkosAccessToken;
import com.cyvonex.upload.upload.constants.VkosUploadBean;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class VideoUploadPresenter extends AbstractPresenter<UploadProgressContract.View> implements UploadProgressContract.Presenter {

    /**
     * Taken from the token response's title and summary. Their presence lets uploadVideo skip the
     * token request, and uploadKey with filePath identifies the transfer in the manager.
     */
    private String uploadToken;
    private String uploadKey;

    private Activity activity;
    private String filePath;
    /**
     * Set when the transfer completes; from then on uploadVideo only retries the URL step, and
     * pauseUpload and resumeUpload do nothing.
     */
    private boolean uploadFinished;
    private ResumeUploadManager uploadManager;
    /**
     * Timestamps consumed only by reportUploadTiming.
     */
    private long uploadStartTime;
    private long tokenReceivedTime;
    private long resumeStartTime;
    private long uploadEndTime;
    private long urlRequestTime;
    private long urlReceivedTime;
    private String cloudName;
    private String businessName;
    private String videoUrlKey;
    private Gson gson;
    /**
     * Last error seen at any step; it is still included in the report if a later attempt succeeds.
     */
    private String errorMessage;
    private String errorCode;

    @Inject
    public VideoUploadPresenter(Activity activity) {
        this.activity = activity;
        gson = new Gson();
        // The manager is a shared instance obtained through getInstance and initialised with this
        // activity.
        uploadManager = ResumeUploadManager.getInstance().init(this.activity, false);
    }

    @Override
    public void uploadVideo(final String path) {
        filePath = path;

        if (uploadFinished) {
            requestVideoUrl(uploadKey);
            return;
        }

        if (!TextUtils.isEmpty(uploadToken) && !TextUtils.isEmpty(uploadKey)) {
            startResumableUpload(uploadToken, uploadKey, path);
            return;
        }

        uploadFinished = false;

        // Set only on the token path, so vosTotalTime after a retry still counts from the first
        // token request.
        uploadStartTime = System.currentTimeMillis();
        VkosUploadBean bean = VkosUploadBean.getVkosUploadBean(activity);
        // The request carries upload parameters in UserInfo fields: the URL-safe Base64 of the
        // JSON bean wrapped in dots, the business name, the dotted lowercase extension, and the
        // account token. Example: "/sdcard/clip.MP4" gives ".mp4".
        UserInfo userInfo = new UserInfo();
        userInfo.name = "." + UrlSafeBase64.encodeToString(gson.toJson(bean).getBytes()) + ".";
        userInfo.phone = "shortVideo";
        businessName = "shortVideo";
        String[] temp = path.split("\\.");
        userInfo.email = "." + temp[temp.length - 1].toLowerCase();
        userInfo.avatar = AccountManagerImpl.getInstance(activity).getToken();

        Subscription subscription = MeGrpcApi.getVosAccessToken(activity, userInfo)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tokenReceivedTime = System.currentTimeMillis();

                        boolean isGrpcException = e instanceof GrpcException;
                        if (isGrpcException) {
                            errorMessage = ((GrpcException) e).getMessage();
                            errorCode = String.valueOf(((GrpcException) e).getCode());
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }
                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(activity, e)) {
                            return;
                        }
                        if (isGrpcException && ((GrpcException) e).getCode() != 4 && !TextUtils.isEmpty(e.getMessage())) {
                            view.showUploadVideoError(e.getMessage());
                        } else {
                            view.showUploadVideoError(null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleContentItem((ContentItem) o);
                    }

                    // Title is the upload token and summary is the key; if either is empty, the
                    // upload fails. The token's second dot-separated segment is decoded as
                    // URL-safe Base64 JSON only to read the cloud name.
                    public void handleContentItem(ContentItem contentItem) {
                        tokenReceivedTime = System.currentTimeMillis();

                        if (TextUtils.isEmpty(contentItem.title) || TextUtils.isEmpty(contentItem.summary)) {
                            view.hideLoadingView();
                            view.showUploadVideoError(null);
                        } else {
                            try {
                                String payload = contentItem.title.split("\\.")[1];
                                VkosAccessToken accessToken = gson.fromJson(new String(UrlSafeBase64.decode(payload)), VkosAccessToken.class);
                                cloudName = accessToken.cloud;
                            } catch (Exception e) {
                                // the cloud name is only used for reporting
                            }
                            uploadToken = contentItem.title;
                            uploadKey = contentItem.summary;
                            startResumableUpload(uploadToken, contentItem.summary, path);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * If the manager already holds this key and path, it is resumed with the listener registered
     * earlier; otherwise a new upload starts with a fresh listener. resumeStartTime resets on each
     * call, so vosUploadTime measures the latest attempt.
     */
    private void startResumableUpload(final String token, final String key, final String path) {
        resumeStartTime = System.currentTimeMillis();
        if (uploadManager.isUploading(key, path)) {
            uploadManager.resumeUpload(key, path);
        } else {
            uploadManager.upload(token, key, path, new ResumeUploadManager.OnResumeUploadListener() {
                @Override
                public void onProgress(long currentBytes, long totalBytes) {
                    Logger.log("tttt", "onProgress  " + Thread.currentThread().getName());
                    view.showUploadProcess(currentBytes, totalBytes);
                }

                @Override
                public void onError(int code, Throwable error) {
                    uploadEndTime = System.currentTimeMillis();
                    errorCode = String.valueOf(code);
                    errorMessage = error.getMessage();
                    view.showUploadVideoError(null);
                }

                @Override
                public void onComplete(String resultInfo) {
                    Logger.log("tttt", "onComplete  " + Thread.currentThread().getName());
                    uploadEndTime = System.currentTimeMillis();

                    uploadFinished = true;
                    requestVideoUrl(key);
                }

                @Override
                public void onPause() {
                    uploadEndTime = System.currentTimeMillis();
                    view.showUploadVideoPaused();
                }
            });
        }
    }

    @Override
    public void pauseUpload() {
        if (!uploadFinished && uploadManager != null) {
            if (uploadManager.isUploading(uploadKey, filePath)) {
                uploadManager.pauseUpload(uploadKey, filePath);
            }
        }
    }

    @Override
    public void resumeUpload() {
        if (!uploadFinished && uploadManager != null) {
            if (!uploadManager.isUploading(uploadKey, filePath)) {
                uploadManager.resumeUpload(uploadKey, filePath);
            }
        }
    }

    /**
     * The upload key is sent as the UserToken2 token; the response's label is what gets saved.
     */
    private void requestVideoUrl(String token) {
        urlRequestTime = System.currentTimeMillis();
        UserToken2 userToken2 = new UserToken2();
        userToken2.token = token;

        Subscription subscription = MeGrpcApi.getVosUrl(activity, userToken2)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        urlReceivedTime = System.currentTimeMillis();

                        boolean isGrpcException = e instanceof GrpcException;
                        if (isGrpcException) {
                            errorMessage = ((GrpcException) e).getMessage();
                            errorCode = String.valueOf(((GrpcException) e).getCode());
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }

                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(activity, e)) {
                            return;
                        }
                        if (isGrpcException && ((GrpcException) e).getCode() != 4 && !TextUtils.isEmpty(e.getMessage())) {
                            view.showUploadVideoError(e.getMessage());
                        } else {
                            view.showUploadVideoError(null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleVideoUrl((ContentDetail) o);
                    }

                    public void handleVideoUrl(ContentDetail detail) {
                        urlReceivedTime = System.currentTimeMillis();

                        // A response without a label is reported as a failed upload, with no
                        // timing report.
                        if (detail.label == null) {
                            view.hideLoadingView();
                            view.showUploadVideoError(null);
                            return;
                        }
                        // Title is kept only as vos_url_key in the report.
                        videoUrlKey = detail.title;
                        reportUploadTiming();
                        commitVideo(detail.label);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Example: start 0, token 800, transfer start 900, end 10,900, URL request 11,000 and response
     * 11,400 give total 10,900, token 800, upload 10,000 and URL 400 ms. A JSON error is only
     * logged.
     */
    private void reportUploadTiming() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vosTotalTime", uploadEndTime - uploadStartTime);
            jsonObject.put("vosTokenTime", tokenReceivedTime - uploadStartTime);
            jsonObject.put("vosUploadTime", uploadEndTime - resumeStartTime);
            jsonObject.put("vosUrlTime", urlReceivedTime - urlRequestTime);
            jsonObject.put("vos_businessName", businessName);
            jsonObject.put("vos_url_key", videoUrlKey);
            jsonObject.put("vos_cloud", cloudName);
            jsonObject.put("vos_exception", errorMessage);
            jsonObject.put("vos_code", errorCode);

            Tracker.getInstance().report("vos", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the label with the account token as studentId. An error not handled by
     * NetworkErrorHandler shows the server message only for GrpcException code 92.
     */
    private void commitVideo(Label videoLabel) {
        RequestDetail requestDetail = new RequestDetail();
        requestDetail.studentId = AccountManagerImpl.getInstance(activity).getToken();
        requestDetail.ownerInfo = videoLabel;
        requestDetail.note = "video";

        Subscription subscription = MeGrpcApi.saveIntroVideo(activity, requestDetail)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (NetworkErrorHandler.handleError(activity, e)) {
                            return;
                        }
                        if (e instanceof GrpcException && ((GrpcException) e).getCode() == 92 && !TextUtils.isEmpty(e.getMessage())) {
                            view.showUploadVideoError(e.getMessage());
                        } else {
                            view.showUploadVideoError(null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleKindedValue((KindedValue) o);
                    }

                    // Any response counts as success; its value is not read.
                    public void handleKindedValue(KindedValue kindedValue) {
                        view.showUploadVideoSuccess();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public int getUploadState() {
        if (uploadManager == null || TextUtils.isEmpty(uploadKey) || TextUtils.isEmpty(filePath)) {
            return 0;
        }
        return uploadManager.getUploadState(uploadKey, filePath);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (uploadManager != null) {
            uploadManager.cancelAll();
        }
    }
}
