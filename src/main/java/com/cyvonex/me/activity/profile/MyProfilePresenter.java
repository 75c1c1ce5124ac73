/*
 * Runs the profile screen's media work: it loads the account's media info and drives a multi-step
 * image upload for either an avatar or a life photo. An upload first asks the server for an access
 * token, then hands the file to the resumable upload manager, then exchanges the upload key for a
 * URL. After that, avatars go to a rating request and life photos are saved directly. The mutable
 * uploadType field decides, at every step, whether avatarView or the main view receives progress
 * and errors, and each new upload overwrites it along with the timing and error fields. Those
 * timing fields are filled in as the steps run and are reported once the URL arrives.
 */
package com.cyvonex.me.activity.profile;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.me.bean.AvatarRequsetBody;
import com.cyvonex.me.bean.AvatarResfrsh;
import com.cyvonex.me.bean.MediaInfo;
import com.cyvonex.me.repo.MeDataSource;
import com.cyvonex.me.repo.MeRepository;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Tag2;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.request.common.nano.RequestDetail;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.upload.upload.constants.VkosAccessToken;
import com.cyvonex.upload.upload.constants.VkosUploadBean;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Activity-scoped presenter that keeps per-upload state in fields, so every callback below reads
 * the values set by the most recent uploadImage call.
 */
@PerActivity
public class MyProfilePresenter extends AbstractPresenter<MyProfileContract.View> implements MyProfileContract.Presenter {

    /**
     * Values for uploadType; only UPLOAD_AVATAR is tested, so anything else, including the initial
     * 0, routes to the main view.
     */
    public static final int UPLOAD_AVATAR = 1;
    public static final int UPLOAD_PHOTO = 2;
    private String TAG = "MyProfilePresenter";
    private final Activity activity;
    private Gson gson;
    private MeDataSource mediaDataSource;
    /**
     * Null until bindAvatarView is called; every avatar path dereferences it except uploadImage,
     * which checks it first.
     */
    private AvatarSettingContract.View avatarView;

    private ResumeUploadManager uploadManager;

    /**
     * Written by uploadAvatar or uploadLifePhoto immediately before uploadImage, and read again in
     * each asynchronous callback of that upload.
     */
    private int uploadType = 0;
    /**
     * Start of the whole upload, taken in uploadImage; the token and total durations in
     * reportUploadTimings are measured from here.
     */
    private long uploadStartTime;

    private long uploadRequestStartTime;
    private long uploadEndTime;
    private String cloud;
    private String urlKey;
    private String businessName;
    /**
     * Filled only by failure handlers, but read by reportUploadTimings.
     */
    private String exceptionMessage;
    private String errorCode;
    private long tokenFetchEndTime;
    private long urlRequestStartTime;
    private long urlRequestEndTime;

    @Inject
    public MyProfilePresenter(Activity activity) {
        this.activity = activity;
        gson = new Gson();
        // The same manager is told to cancel all its uploads in detachView.
        uploadManager = ResumeUploadManager.getInstance().init(activity, false);
        mediaDataSource = new MeRepository();
    }

    @Override
    public void showMyMediaFiles() {
        view.showLoadingView();

        // The loading view is hidden on error; on success the media info is passed to the view for
        // display.
        addSubscription(mediaDataSource.getAccountMediaInfo()
                .subscribe(new EmptyResponseSubscriber<MediaInfo>(activity) {
                    @Override
                    protected boolean onGenericError(Throwable e) {
                        view.hideLoadingView();
                        return false;
                    }

                    @Override
                    protected void onRemoteData(MediaInfo accountMediaInfo) {
                        super.onRemoteData(accountMediaInfo);
                        view.hideUploading();
                        view.getMediaDataSuccess(accountMediaInfo);
                    }

                }));

    }


    @Override
    public void uploadAvatar(String filePath) {
        this.uploadType = UPLOAD_AVATAR;
        uploadImage(filePath);
    }

    @Override
    public void saveAvatar(final String avatarUrl) {
        avatarView.showUploading();
        RequestDetail requestDetail = new RequestDetail();
        requestDetail.studentId = AccountManagerImpl.getInstance(activity).getToken();
        requestDetail.contextInfo = new Tag2();
        requestDetail.contextInfo.text = avatarUrl;
        requestDetail.note = "picture";
        addSubscription(MeGrpcApi.saveAvatar(activity, requestDetail).subscribe(new Subscriber<StatusMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                avatarView.hideUploading();
                // When handleError returns true, no further message is shown.
                if (NetworkErrorHandler.handleError(activity, e)) {
                    return;
                }
                if (e instanceof GrpcException) {
                    GrpcException ve = (GrpcException) e;
                    // Only code 92 with a non-empty message shows the server's text; every other
                    // failure shows the generic error (null).
                    if (ve.getCode() == 92) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            avatarView.showSaveAvatarError(e.getMessage());
                            return;
                        }
                    }
                }
                avatarView.showSaveAvatarError(null);
            }

            @Override
            public void onNext(StatusMessage statusMessage) {
                handleSaveResult(statusMessage);
            }

            public void handleSaveResult(StatusMessage responseMessage) {
                avatarView.hideUploading();
                avatarView.saveAvatarSuccess(avatarUrl);
            }

        }));
    }

    @Override
    public void avatarRating(final String url) {
        avatarView.showUploading();
        AvatarRequsetBody avatarRequsetBody = new AvatarRequsetBody(url);
        addSubscription(mediaDataSource.avatarRating(avatarRequsetBody).subscribe(new EmptyResponseSubscriber<AvatarResfrsh>(activity) {

            @Override
            protected boolean onGenericError(Throwable e) {
                avatarView.hideUploading();
                avatarView.showSaveAvatarError(null);
                return false;
            }

            @Override
            protected void onRemoteData(AvatarResfrsh data) {
                super.onRemoteData(data);
                if(data.getResult()){
                    avatarView.circleGetAiScore(url);
                }else {
                    avatarView.hideUploading();
                    if(!TextUtils.isEmpty(data.getMessage())){
                        Toast.makeText(activity,data.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    avatarView.showDefaultScoreState();
                }
            }
        }));
    }


    @Override
    public void uploadLifePhoto(String filePath) {
        // Same order as uploadAvatar: the type is set first so the callbacks pick the main view.
        this.uploadType = UPLOAD_PHOTO;
        uploadImage(filePath);
    }

    /**
     * Step one of the upload: builds a UserInfo describing the upload and requests a token. On
     * success it goes on to uploadToCloud; on failure it reports the error to whichever view
     * uploadType selects.
     */
    private void uploadImage(final String filePath) {
        if (uploadType == UPLOAD_AVATAR) {
            // For avatar uploads with no bound avatar view the method returns silently and no
            // request is made.
            if (avatarView == null) return;
            avatarView.showUploading();
        } else {
            view.showUploading();
        }
        VkosUploadBean vkosUploadBean = VkosUploadBean.getVkosUploadBean(activity);
        UserInfo userInfo = new UserInfo();
        // The name field carries the upload bean as Gson JSON, URL-safe Base64 encoded and wrapped
        // in dots.
        userInfo.name = "." + UrlSafeBase64.encodeToString(gson.toJson(vkosUploadBean).getBytes()) + ".";
        uploadStartTime = System.currentTimeMillis();
        if (uploadType == UPLOAD_AVATAR) {
            userInfo.phone = "avatar";
        } else {
            userInfo.phone = "lifePicture";
        }
        // Kept only for the timing report, as "avatar" or "lifePicture".
        businessName = userInfo.phone;
        // The extension is the text after the last dot, lowercased: "/x/photo.JPG" gives ".jpg". A
        // path with no dot uses the whole path, and a dot in a directory name with none in the
        // file name yields that directory tail.
        String[] split = filePath.split("\\.");
        userInfo.email = "." + split[split.length - 1].toLowerCase();
        userInfo.avatar = AccountManagerImpl.getInstance(activity).getToken();
        addSubscription(MeGrpcApi.getVosAccessToken(activity, userInfo).subscribe(new Subscriber<ContentItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The token time is stamped on failure too, so a later report covers this attempt.
                tokenFetchEndTime = System.currentTimeMillis();

                // Non-gRPC errors are recorded with code "-1".
                if (e instanceof GrpcException) {
                    GrpcException ve = (GrpcException) e;
                    exceptionMessage = ve.getMessage();
                    errorCode = String.valueOf(ve.getCode());
                } else {
                    exceptionMessage = e.getMessage();
                    errorCode = "-1";
                }

                if (uploadType == UPLOAD_AVATAR) {
                    avatarView.hideUploading();
                } else {
                    view.hideUploading();
                }

                if (NetworkErrorHandler.handleError(activity, e)) {
                    return;
                }
                if (e instanceof GrpcException) {
                    GrpcException ve = (GrpcException) e;
                    // Code 4, or an empty message, falls through to the generic error below.
                    if (ve.getCode() != 4) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            if (uploadType == UPLOAD_AVATAR) {
                                avatarView.showSaveAvatarError(e.getMessage());
                            } else {
                                view.showSaveLifePhotoError(e.getMessage());
                            }
                            return;
                        }
                    }
                }

                if (uploadType == UPLOAD_AVATAR) {
                    avatarView.showSaveAvatarError(null);
                } else {
                    view.showSaveLifePhotoError(null);
                }

            }

            @Override
            public void onNext(ContentItem contentItem) {
                handleUploadResult(contentItem);
            }

            public void handleUploadResult(ContentItem contentItem) {
                // Both fields are required: title is passed on as the upload token and summary as
                // the key.
                tokenFetchEndTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(contentItem.title) && !TextUtils.isEmpty(contentItem.summary)) {
                    // The upload starts before the token is parsed, so a parse failure only leaves
                    // cloud unset and does not stop the upload.
                    uploadToCloud(contentItem.title, contentItem.summary, filePath);
                    try {
                        // The cloud name is read from the second dot-separated segment of the
                        // token; for "a.b.c" that is "b", decoded from URL-safe Base64 into
                        // VkosAccessToken. Fewer than two segments throws, which the catch
                        // swallows.
                        String[] split = contentItem.title.split("\\.");
                        VkosAccessToken vkosAccessToken = gson.fromJson(new String(UrlSafeBase64.decode(split[1])), VkosAccessToken.class);
                        cloud = vkosAccessToken.cloud;
                    } catch (Exception e) {
                        // the cloud name is only used for reporting
                    }
                } else {
                    if (uploadType == UPLOAD_AVATAR) {
                        avatarView.hideUploading();
                    } else {
                        view.hideUploading();
                    }


                    if (uploadType == UPLOAD_AVATAR) {
                        avatarView.showSaveAvatarError(null);
                    } else {
                        view.showSaveLifePhotoError(null);
                    }
                }
            }

        }));
    }

    /**
     * Step two: uploads the file through the resumable manager. The completion callback ignores
     * the key it receives and fetches the URL with the summary it was given.
     */
    private void uploadToCloud(final String uploadToken, final String summary, final String filePath) {
        uploadRequestStartTime = System.currentTimeMillis();
        uploadManager.upload(uploadToken, summary, filePath, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onComplete(String key) {
                uploadEndTime = System.currentTimeMillis();
                fetchUploadUrl(summary);
            }

            @Override
            public void onProgress(long percent, long allPercent) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // Upload failures record the manager's numeric code and the exception message,
                // then always show the generic error.
                uploadEndTime = System.currentTimeMillis();

                errorCode = String.valueOf(code);
                // e is dereferenced here, so this handler needs a non-null Throwable.
                exceptionMessage = e.getMessage();

                if (uploadType == UPLOAD_AVATAR) {
                    avatarView.hideUploading();
                    avatarView.showSaveAvatarError(null);
                } else {
                    view.hideUploading();
                    view.showSaveLifePhotoError(null);
                }
            }

            @Override
            public void onPause() {

            }
        });
    }

    /**
     * Step three: trades the upload key for a final URL, then either rates it (avatar) or saves it
     * (life photo).
     */
    private void fetchUploadUrl(String uploadKey) {
        urlRequestStartTime = System.currentTimeMillis();
        UserToken2 userToken2 = new UserToken2();
        userToken2.token = uploadKey;
        addSubscription(MeGrpcApi.getVosUrl(activity, userToken2).subscribe(new Subscriber<ContentDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Error handling mirrors the token step: record the code and message, hide the
                // indicator, then choose between the server message and the generic error.
                urlRequestEndTime = System.currentTimeMillis();

                if (e instanceof GrpcException) {
                    GrpcException ve = (GrpcException) e;
                    exceptionMessage = ve.getMessage();
                    errorCode = String.valueOf(ve.getCode());
                } else {
                    exceptionMessage = e.getMessage();
                    errorCode = "-1";
                }

                if (uploadType == UPLOAD_AVATAR) {
                    avatarView.hideUploading();
                } else {
                    view.hideUploading();
                }

                if (NetworkErrorHandler.handleError(activity, e)) {
                    return;
                }
                if (e instanceof GrpcException) {
                    GrpcException ve = (GrpcException) e;
                    if (ve.getCode() != 4) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            if (uploadType == UPLOAD_AVATAR) {
                                avatarView.showSaveAvatarError(e.getMessage());
                            } else {
                                view.showSaveLifePhotoError(e.getMessage());
                            }
                            return;
                        }
                    }
                }

                if (uploadType == UPLOAD_AVATAR) {
                    avatarView.showSaveAvatarError(null);
                } else {
                    view.showSaveLifePhotoError(null);
                }
            }

            @Override
            public void onNext(ContentDetail contentDetail) {
                handleUrlResult(contentDetail);
            }

            public void handleUrlResult(ContentDetail result) {
                urlRequestEndTime = System.currentTimeMillis();
                // A missing tag is treated as failure. When a tag is present, the timings are
                // reported before branching, so both upload types send a report.
                if (result.tag != null) {
                    urlKey = result.tag.text;
                    reportUploadTimings();
                    if (uploadType == UPLOAD_AVATAR) {
                        // The avatar view gets the URL before rating; avatarRating calls
                        // showUploading again, so the indicator stays up through rating.
                        avatarView.setSubmitUrl(result.tag.text);
                        avatarRating(result.tag.text);
                    } else {
                        //保存生活照
                        saveLifePhoto(result.tag.text);
                    }
                } else {
                    if (uploadType == UPLOAD_AVATAR) {
                        avatarView.hideUploading();
                        avatarView.showSaveAvatarError(null);
                    } else {
                        view.hideUploading();
                        view.showSaveLifePhotoError(null);
                    }
                }
            }

        }));
    }

    /**
     * Reports durations measured from the stamps set along the upload. For example, start 1000,
     * token end 1300, upload request 1310, upload end 2310 and URL request 2320 to 2400 give total
     * 1310, token 300, upload 1000 and url 80. The org.json put removes a key when its value is
     * null, so an unset cloud or error field is left out.
     */
    private void reportUploadTimings() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("vosTotalTime", uploadEndTime - uploadStartTime);
            properties.put("vosTokenTime", tokenFetchEndTime - uploadStartTime);
            properties.put("vosUploadTime", uploadEndTime - uploadRequestStartTime);
            properties.put("vosUrlTime", urlRequestEndTime - urlRequestStartTime);
            properties.put("vos_businessName", businessName);
            properties.put("vos_url_key", urlKey);
            properties.put("vos_cloud", cloud);
            properties.put("vos_exception", exceptionMessage);
            properties.put("vos_code", errorCode);
            com.cyvonex.monitor.Tracker.getInstance().report("vos", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as saveAvatar, but the result goes to the main view, and success only
     * calls saveLifePhotoSuccess.
     */
    private void saveLifePhoto(String url) {
        RequestDetail requestDetail = new RequestDetail();
        requestDetail.studentId = AccountManagerImpl.getInstance(activity).getToken();
        requestDetail.contextInfo = new Tag2();
        requestDetail.contextInfo.text = url;
        requestDetail.note = "picture";
        addSubscription(MeGrpcApi.saveLifePhoto(activity, requestDetail).subscribe(new Subscriber<StatusMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideUploading();
                if (NetworkErrorHandler.handleError(activity, e)) {
                    return;
                }
                if (e instanceof GrpcException) {
                    GrpcException ve = (GrpcException) e;
                    // As in saveAvatar, only code 92 with a non-empty message shows the server's
                    // text.
                    if (ve.getCode() == 92) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            view.showSaveLifePhotoError(e.getMessage());
                            return;
                        }
                    }
                }
                view.showSaveLifePhotoError(null);
            }

            @Override
            public void onNext(StatusMessage statusMessage) {
                handleLifePhotoResult(statusMessage);
            }

            public void handleLifePhotoResult(StatusMessage responseMessage) {
                view.saveLifePhotoSuccess();
            }

        }));
    }

    @Override
    public void detachView() {
        super.detachView();
        if (null != uploadManager) {
            uploadManager.cancelAll();
        }
    }

    /**
     * Must be called before uploadAvatar, saveAvatar or avatarRating, since they use avatarView;
     * an unbound view makes uploadImage return early.
     */
    public void bindAvatarView(@NotNull final AvatarSettingActivity view) {
        avatarView = view;
    }
}
