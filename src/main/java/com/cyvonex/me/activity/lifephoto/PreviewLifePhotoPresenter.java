/*
 * Replaces a life photo in four steps. It requests an upload token with getVosAccessToken, uploads
 * the file with ResumeUploadManager, fetches the stored key with getVosUrl, and saves the record
 * with saveLifePhoto. Each step starts only from the success callback of the step before. Fields
 * that all callbacks share hold the stage timestamps, the last error, the cloud name and the photo
 * id, and reportUploadTiming reads them once the key fetch succeeds. setView or attachView has to
 * be called before uploadLifePhoto, and detachView unsubscribes every RPC and cancels the uploads.
 */
package com.cyvonex.me.activity.lifephoto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Tag2;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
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
import rx.subscriptions.CompositeSubscription;

public class PreviewLifePhotoPresenter implements PreviewLifePhotoContract.Presenter {
    private String TAG = "PreviewLifePhotoPresenter";

    /**
     * Collects each RPC subscription so that detachView can unsubscribe all of them at once.
     */
    private CompositeSubscription subscriptions;

    private Context context;

    private Gson gson = new Gson();

    private ResumeUploadManager resumeUploadManager;
    private PreviewLifePhotoContract.View view;
    /**
     * Every stage stamp comes from System.currentTimeMillis, and reportUploadTiming reports the
     * differences between them. For example, a start of 1000 and a token time of 1300 give a
     * vos_token_time of "300".
     */
    private long uploadStartTime;
    private long tokenTime;
    private long resumeStartTime;
    private long resumeEndTime;
    private long urlStartTime;
    private long urlEndTime;
    /**
     * These two fields are set only when a token, upload or key step fails, and they are never
     * reset. A later report can therefore carry the error from an earlier failed attempt.
     */
    private String errorCode;
    private String errorMessage;
    /**
     * Only the token parse in onNext sets this field, so if decoding fails it keeps its previous
     * value or stays null.
     */
    private String cloud;
    private String urlKey;
    private String businessName;
    private String lifePhotoId;


    @Override
    public void attachView(@NonNull PreviewLifePhotoContract.View baseSuperView) {
        setView(baseSuperView);
    }

    /**
     * ResumeUploadManager is a shared instance, initialised here with this presenter's context.
     */
    @Inject
    public PreviewLifePhotoPresenter(Activity context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
        resumeUploadManager = ResumeUploadManager.getInstance().init(context, false);
    }

    public void setView(@NonNull PreviewLifePhotoContract.View view) {
        this.view=view;
    }

    /**
     * Clears view and context, unsubscribes every RPC and cancels uploads that are still running.
     */
    @Override
    public void detachView() {
        this.view = null;
        this.context = null;
        subscriptions.clear();

        if (resumeUploadManager != null) {
            resumeUploadManager.cancelAll();
        }
    }

    @Override
    public void start() {

    }

    /**
     * Starts the chain. The id is stored because savePhotoRecord runs several callbacks later and
     * reads it from this field.
     */
    @Override
    public void uploadLifePhoto(final String fileName,String lifePhotoId) {
        this.lifePhotoId=lifePhotoId;
        view.showLoadingView();

        uploadStartTime = System.currentTimeMillis();
        businessName = "lifePicture";

        VkosUploadBean result = VkosUploadBean.getVkosUploadBean(context);

        UserInfo userInfo = new UserInfo();
        // The request reuses UserInfo fields. name holds the dot-wrapped, URL-safe Base64 of the
        // upload bean's JSON, phone holds the business name, email holds the file extension and
        // avatar holds the account token.
        userInfo.name = "." + UrlSafeBase64.encodeToString(gson.toJson(result).getBytes()) + ".";
        userInfo.phone = businessName;

        String[] split = fileName.split("\\.");
        // The last dot-separated part, lowercased, is used as the extension. For example,
        // "IMG_01.JPG" gives ".jpg", and a name with no dot gives "." followed by the whole name.
        userInfo.email = "." + split[split.length - 1].toLowerCase();
        userInfo.avatar = AccountManagerImpl.getInstance(context).getToken();

        Subscription subscription = MeGrpcApi.getVosAccessToken(context, userInfo)
                .subscribe(new Subscriber<ContentItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Records the time and keeps the gRPC code and message, or "-1" with the
                    // message for any other error. If NetworkErrorHandler handles the error, the
                    // method stops there. Otherwise a gRPC error with a code other than 4 and a
                    // non-empty message is shown as well, and the failure dialog follows.
                    @Override
                    public void onError(Throwable e) {
                        tokenTime = System.currentTimeMillis();
                        boolean isGrpcException = e instanceof GrpcException;

                        if (isGrpcException) {
                            GrpcException grpcException = (GrpcException) e;
                            errorMessage = grpcException.getMessage();
                            errorCode = String.valueOf(grpcException.getCode());
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }
                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(context, e)) {
                            return;
                        }
                        if (isGrpcException && ((GrpcException) e).getCode() != 4) {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                view.showErrorMsg(e.getMessage());
                            }
                        }
                        view.showChangeLifePhotoFailed(null);
                    }

                    @Override
                    public void onNext(ContentItem contentItem) {
                        tokenTime = System.currentTimeMillis();
                        // Both title and summary are needed: title becomes the upload token and
                        // summary becomes the storage key.
                        if (!TextUtils.isEmpty(contentItem.title) && !TextUtils.isEmpty(contentItem.summary)) {

                            try {
                                // The second dot-separated segment is decoded, so "a.b.c" gives
                                // "b". That segment is parsed only to read cloud, and any failure
                                // is ignored so the upload still goes ahead.
                                String token = contentItem.title.split("\\.")[1];
                                token = new String(UrlSafeBase64.decode(token));
                                VkosAccessToken bean = gson.fromJson(token, VkosAccessToken.class);
                                cloud = bean.cloud;
                            } catch (Exception e) {
                            }
                            resumeUpload(contentItem.title, contentItem.summary, fileName);
                        } else {
                            view.hideLoadingView();
                            view.showChangeLifePhotoFailed(null);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void resumeUpload(final String token, final String key, final String fileName) {
        resumeStartTime = System.currentTimeMillis();
        // Progress and pause events are ignored. An error ends the flow with the failure dialog,
        // and completion moves on to fetching the stored key.
        resumeUploadManager.upload(token, key, fileName, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onProgress(long uploadSize, long total) {
            }

            @Override
            public void onError(int errorCode, Throwable ex) {
                resumeEndTime = System.currentTimeMillis();
                PreviewLifePhotoPresenter.this.errorCode = String.valueOf(errorCode);
                errorMessage = ex.getMessage();
                view.hideLoadingView();
                view.showChangeLifePhotoFailed(null);
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete(String value) {
                resumeEndTime = System.currentTimeMillis();
                // The key from the token response, not the upload's returned value, is passed to
                // the next step.
                fetchPhotoUrl(key);
            }
        });
    }

    private void fetchPhotoUrl(String key) {
        urlStartTime = System.currentTimeMillis();

        UserToken2 userToken2 = new UserToken2();

        // The storage key travels in the token field of this request.
        userToken2.token = key;

        Subscription subscription = MeGrpcApi.getVosUrl(context, userToken2)
                .subscribe(new Subscriber<ContentDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        urlEndTime = System.currentTimeMillis();
                        boolean isGrpcException = e instanceof GrpcException;
                        if (isGrpcException) {
                            GrpcException grpcException = (GrpcException) e;
                            errorMessage = grpcException.getMessage();
                            errorCode = String.valueOf(grpcException.getCode());
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }
                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(context, e)) {
                            return;
                        }
                        if (isGrpcException && ((GrpcException) e).getCode() != 4) {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                view.showErrorMsg(e.getMessage());
                            }
                        }
                        view.showChangeLifePhotoFailed(null);
                    }

                    @Override
                    public void onNext(ContentDetail contentDetail) {
                        urlEndTime = System.currentTimeMillis();
                        // The returned tag's text is the key stored with the record. A null tag
                        // counts as a failure, and timing is not reported.
                        if (contentDetail.tag != null) {
                            urlKey = contentDetail.tag.text;
                            // Timing is reported before the save request, so the report is sent
                            // even if the save later fails.
                            reportUploadTiming();
                            savePhotoRecord(contentDetail.tag.text, lifePhotoId);
                        } else {
                            view.hideLoadingView();
                            view.showChangeLifePhotoFailed(null);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void savePhotoRecord(String key, String lifePhotoId) {
        // showLoadingView is called again, so the overlay and the disabled button stay in place
        // for the save request.
        view.showLoadingView();

        RequestDetail requestDetail = new RequestDetail();
        // The request reuses RequestDetail fields. studentId holds the account token, topic holds
        // the photo id, contextInfo.text holds the key and note holds "picture".
        requestDetail.studentId = AccountManagerImpl.getInstance(context).getToken();
        requestDetail.topic = lifePhotoId;

        requestDetail.contextInfo = new Tag2();
        requestDetail.contextInfo.text = key;

        requestDetail.note = "picture";

        Subscription subscription = MeGrpcApi.saveLifePhoto(context, requestDetail)
                .subscribe(new Subscriber<StatusMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(context, e)) {
                            return;
                        }
                        if (e instanceof GrpcException) {
                            GrpcException grpcException = (GrpcException) e;
                            // Only code 92 with a non-empty message passes the server's text to
                            // the failure dialog. Any other error gets the generic text.
                            if (grpcException.getCode() == 92) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    view.showChangeLifePhotoFailed(e.getMessage());
                                    return;
                                }
                            }
                        }
                        view.showChangeLifePhotoFailed(null);
                    }

                    @Override
                    public void onNext(StatusMessage statusMessage) {
                        view.hideLoadingView();
                        view.showChangeLifePhotoSuccess();
                    }
                });
        subscriptions.add(subscription);
    }

    //region 上传耗时上报
    private void reportUploadTiming() {
        // vos_total_time runs from the start to the end of the upload and leaves out the key
        // fetch. For example, start 0, token 200, upload 210 to 1510 and key fetch 1510 to 1600
        // give a total of 1510, token 200, upload 1300 and url 90.
        try {
            //采集vos上传各个阶段的耗时
            JSONObject attr = new JSONObject();
            attr.put("vos_total_time", String.valueOf(resumeEndTime - uploadStartTime));
            attr.put("vos_token_time", String.valueOf(tokenTime - uploadStartTime));
            attr.put("vos_upload_time", String.valueOf(resumeEndTime - resumeStartTime));
            attr.put("vos_url_time", String.valueOf(urlEndTime - urlStartTime));
            attr.put("vos_businessName", businessName);
            attr.put("vos_url_key", urlKey);
            attr.put("vos_cloud", cloud);
            attr.put("vos_exception", errorMessage);
            attr.put("vos_code", errorCode);
            Tracker.getInstance().report("vos", attr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion
}
