/*
 * Backs an education-record form by turning its fields into add or edit requests through a
 * MeDataSource and reporting each result with a loading view and a toast. A certificate picture is
 * uploaded as a chain of three steps: request upload credentials over gRPC, send the file through
 * ResumeUploadManager, then exchange the returned key for a value handed to the view. Location
 * options are requested silently on start and with a loading view through uploadAddressDate. The
 * calls share the view and subscription list from AbstractPresenter, and the upload manager is
 * cancelled on detach.
 */
package com.cyvonex.me.activity.edit_education;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.me.bean.AddEducation;
import com.cyvonex.me.repo.MeDataSource;
import com.cyvonex.me.repo.MeRepository;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.upload.upload.constants.VkosUploadBean;
import com.cyvonex.utils.network.NetworkUtils;

import javax.inject.Inject;

import rx.Subscriber;

public class EditEducationPresenter extends AbstractPresenter<EditEducationContract.View> implements EditEducationContract.Presenter {


    private Context context;
    private Gson gson;
    /**
     * Comes from the shared ResumeUploadManager instance, initialised with this context and false;
     * detachView cancels everything it is running.
     */
    private ResumeUploadManager uploadManager;
    private MeDataSource dataSource;
    /**
     * Builds its own Gson, used only to serialise the upload bean, and a MeRepository that serves
     * the add and edit requests.
     */
    @Inject
    public EditEducationPresenter(Context context) {
        this.context = context;
        gson = new Gson();
        uploadManager = ResumeUploadManager.getInstance().init(context, false);
        dataSource = new MeRepository();
    }

    @Override
    public void start() {
        super.start();
        // Passes false, so the first location request runs without showing or hiding the loading
        // view.
        loadEducationList(false);
    }

    @Override
    public void addEducationBackground(String level, String school, String major, String graduationTime, String graduationCertificate, boolean graduated, String additionalGraduateCertificate, String regionCode) {
        view.showLoadingView();
        // Drops the subscriptions registered so far before registering the save request, after the
        // loading view is already up.
        clearSubscriptions();
        AddEducation param = new AddEducation();
        param.setDegree(level);
        // The graduated flag is sent as isHighestDegree; additionalGraduateCertificate is not
        // copied into the request.
        param.setIsHighestDegree(graduated);
        param.setInstitute(school);
        param.setConcentration(major);
        param.setEndDate(graduationTime);
        param.setCertification(graduationCertificate);
        param.setRegionCode(regionCode);
        // Every outcome hides the loading view first, so the one shown at the top of the method is
        // dismissed on success and on both error paths; only success notifies the view through
        // addEducationBackgroundSuccess.
        addSubscription(dataSource.addEducation(param).subscribe(new EmptyResponseSubscriber<Object>(context) {
            @Override
            protected boolean onGenericError(Throwable e) {
                view.hideLoadingView();
                Toast.makeText(EditEducationPresenter.this.context, EditEducationPresenter.this.context.getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected boolean onResponseError(int status, ResponseException e) {
                view.hideLoadingView();
                Toast.makeText(EditEducationPresenter.this.context, EditEducationPresenter.this.context.getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected void onRemoteData(Object data) {
                view.hideLoadingView();
                Toast.makeText(EditEducationPresenter.this.context, EditEducationPresenter.this.context.getString(R.string.save_success),Toast.LENGTH_SHORT).show();
                view.addEducationBackgroundSuccess();
            }
        }));
    }

    @Override
    public void editEducationBackground(long id, String level, String school, String major, String graduationTime, String graduationCertificate, boolean graduated, String additionalGraduateCertificate, String regionCode) {
        view.showLoadingView();
        clearSubscriptions();
        AddEducation param = new AddEducation();
        // Unlike the add path, the edit request carries the record id. Both send the graduated flag
        // as isHighestDegree.
        param.setId(id);
        param.setDegree(level);
        param.setIsHighestDegree(graduated);
        param.setInstitute(school);
        param.setConcentration(major);
        param.setEndDate(graduationTime);
        param.setCertification(graduationCertificate);
        param.setRegionCode(regionCode);
        // Mirrors the add flow callback for callback, except that success calls
        // editEducationBackgroundSuccess.
        addSubscription(dataSource.editEducation(param).subscribe(new EmptyResponseSubscriber<Object>(context) {
            @Override
            protected boolean onGenericError(Throwable e) {
                view.hideLoadingView();
                Toast.makeText(EditEducationPresenter.this.context, EditEducationPresenter.this.context.getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected boolean onResponseError(int status, ResponseException e) {
                view.hideLoadingView();
                Toast.makeText(EditEducationPresenter.this.context, EditEducationPresenter.this.context.getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected void onRemoteData(Object data) {
                view.hideLoadingView();
                Toast.makeText(EditEducationPresenter.this.context, EditEducationPresenter.this.context.getString(R.string.save_success),Toast.LENGTH_SHORT).show();
                view.editEducationBackgroundSuccess();
            }
        }));
    }

    @Override
    public void uploadPicture(String filePath) {
        view.showLoadingView();
        // Without a network the chain stops here with the network_error message and no token
        // request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.hideLoadingView();
            view.showUploadPictureFailed(context.getString(R.string.network_error));

            return;
        }
        requestUploadToken(filePath);
    }

    /**
     * 获取上传凭证
     */
    private void requestUploadToken(String filePath) {
        // The loading view stays up across all three upload steps and is hidden only on a failure.
        view.showLoadingView();
        VkosUploadBean uploadBean = VkosUploadBean.getVkosUploadBean(context);

        UserInfo param = new UserInfo();
        // UserInfo fields carry the upload parameters: name holds the URL-safe Base64 of the
        // upload bean's JSON, wrapped in a leading and trailing dot.
        param.name = "." + UrlSafeBase64.encodeToString(gson.toJson(uploadBean).getBytes()) + ".";
        // phone carries the fixed tag "educationFile".
        param.phone = "educationFile";
        // The extension is the text after the last dot, lowercased with a dot prepended:
        // "/sdcard/IMG_01.JPG" splits into ["/sdcard/IMG_01", "JPG"] and gives ".jpg"; a path with
        // no dot yields the whole path after the dot.
        String[] paths = filePath.split("\\.");
        param.email = "." + paths[paths.length - 1].toLowerCase();
        // avatar carries the account token.
        param.avatar = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(MeGrpcApi.getVosAccessToken(context, param)
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        view.hideLoadingView();
                        // When NetworkErrorHandler reports the error as handled, no upload failure
                        // message is shown.
                        if (NetworkErrorHandler.handleError(context, ex)) {
                            return;
                        }

                        if (ex instanceof GrpcException) {
                            // A GrpcException shows the server's message unless its code is 4 or
                            // the message is empty, in which case the generic
                            // upload_picture_failed text is used.
                            if (((GrpcException) ex).getCode() != 4 && !TextUtils.isEmpty(ex.getMessage())) {
                                view.showUploadPictureFailed(ex.getMessage());
                            } else {
                                view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
                            }
                            return;
                        }
                        view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The stream is expected to emit a ContentItem; any other type would fail
                        // this cast.
                        ContentItem newItem = (ContentItem) obj;
                        handleUploadInfo(newItem);
                    }

                    private void handleUploadInfo(ContentItem item) {

                        // title serves as the upload token and summary as the storage key, so an
                        // empty value in either ends the chain with a failure.
                        if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.summary)) {
                            view.hideLoadingView();
                            view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
                            return;
                        }

                        uploadToQiniu(item.title, item.summary, filePath);
                    }
                }));
    }

    /**
     * 上传到七牛
     */
    private void uploadToQiniu(String uploadToken, final String key, String filePath) {

        // Progress and pause events are ignored; only error and completion move the chain forward.
        uploadManager.upload(uploadToken, key, filePath, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onProgress(long processingSize, long totalSize) {
            }

            @Override
            public void onError(int index, Throwable throwable) {
                view.hideLoadingView();
                view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete(String completeKey) {
                // Confirms with the key from the token response, not the completeKey reported by
                // the upload manager.
                confirmUpload(key);
            }
        });
    }

    private void confirmUpload(String uploadKey) {
        UserToken2 param = new UserToken2();
        // The uploaded file's key travels in the token field of UserToken2.
        param.token = uploadKey;

        addSubscription(MeGrpcApi.getVosUrl(context, param)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        view.hideLoadingView();
                        // Same error handling as the token request: handled network errors end
                        // silently, GrpcException messages are shown unless the code is 4 or the
                        // text is empty.
                        if (NetworkErrorHandler.handleError(context, ex)) {
                            return;
                        }

                        if (ex instanceof GrpcException) {
                            if (((GrpcException) ex).getCode() != 4 && !TextUtils.isEmpty(ex.getMessage())) {
                                view.showUploadPictureFailed(ex.getMessage());
                            } else {
                                view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
                            }
                            return;
                        }

                        view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The stream is expected to emit a ContentDetail.
                        ContentDetail newResponse = (ContentDetail) obj;
                        handleDetail(newResponse);
                    }

                    private void handleDetail(ContentDetail detail) {
                        // A missing label counts as a failed upload; otherwise label.value goes to
                        // the view, and this success path does not call hideLoadingView itself.
                        if (detail.label == null) {
                            view.hideLoadingView();
                            view.showUploadPictureFailed(context.getString(R.string.upload_picture_failed));
                            return;
                        }
                        view.uploadPictureSuccess(detail.label.value);
                    }
                }));
    }
    @Override
    public void uploadAddressDate() {
        // Same request as on start, but with true so the loading view is shown and hidden around
        // it.
        loadEducationList(true);
    }

    private void loadEducationList(boolean requestData) {
        // requestData decides whether this call touches the loading view at all; with false,
        // neither success nor failure changes it.
        if (requestData) {
            view.showLoadingView();
        }
        TokenRequest param = new TokenRequest();
        param.token = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(MeGrpcApi.getLocationOptions(context, param)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable ex) {
                        if (requestData) {
                            view.hideLoadingView();
                        }
                        // Errors go only to NetworkErrorHandler; its result is ignored and the
                        // view gets no message.
                        NetworkErrorHandler.handleError(context, ex);
                    }

                    @Override
                    public void onNext(Object obj) {
                        CompositeMessage newResponse = (CompositeMessage) obj;
                        handleList(newResponse);
                    }
                    private void handleList(CompositeMessage message) {
                        // The loading view is hidden before the null check, so a null response
                        // still dismisses it.
                        if (requestData) {
                            view.hideLoadingView();
                        }
                        if (message == null) {
                            return;
                        }

                    }

                }));
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancels any upload still running once the view is detached, so its listener does not
        // report back after detachment.
        if (uploadManager != null) {
            uploadManager.cancelAll();
        }
    }
}
