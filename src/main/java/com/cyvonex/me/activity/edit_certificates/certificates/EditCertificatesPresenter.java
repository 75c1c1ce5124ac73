/*
 * Drives the certificate edit screen: it saves a certificate by creating or updating it through
 * the repository, and it uploads a certificate picture in chained steps before handing a result
 * string to the view. A picture goes through uploadPicture, then getUploadToken asks the server
 * for a storage domain and token, then uploadToStorage sends the file through the shared upload
 * manager, and finally notifyUploadComplete trades the token for the value the view receives.
 * Every step on that path shows or hides the view's loading indicator, and each failure ends with
 * hideLoadingView plus a message. editCertificates, addCertificates and uploadPicture call view at
 * once, so a view must be attached first.
 */
package com.cyvonex.me.activity.edit_certificates.certificates;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.me.bean.Certificate;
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

public class EditCertificatesPresenter extends AbstractPresenter<EditCertificatesContract.View> implements EditCertificatesContract.Presenter {

    /**
     * Used for toasts, string resources, the network check, the account token and every gRPC call.
     */
    private Context context;
    /**
     * Shared resumable-upload manager; detachView is the only place this presenter stops its
     * uploads.
     */
    private ResumeUploadManager uploadManager;
    private MeDataSource dataSource;
    /**
     * Only used to turn the upload bean into JSON in getUploadToken.
     */
    private Gson gson;


    @Inject
    public EditCertificatesPresenter(Context context) {
        this.context = context;
        this.gson = new Gson();
        // The manager comes from the singleton's init call, which runs again each time a presenter
        // is built.
        uploadManager = ResumeUploadManager.getInstance().init(context, false);
        // The repository is created here rather than injected, so Context is the only thing the
        // @Inject constructor receives.
        dataSource = new MeRepository();
    }

    @Override
    public void start() {
        super.start();
        // The first load of location options runs without the loading indicator; uploadAddressDate
        // repeats the load with it.
        loadCertificates(false);
    }

    @Override
    public void editCertificates(long id, String type, String issueAuthority, String hours, String certifiedClasses, String certifiedGrades, String certification, String licenseNumber, String issueDateTime, String expiredTime, String regionCode, String issuingAgency) {
        view.showLoadingView();
        clearSubscriptions();
        Certificate certificate = new Certificate();
        certificate.setId(id);
        certificate.setType(type);
        certificate.setIssueAuthority(issueAuthority);
        certificate.setHours(hours);
        certificate.setCertifiedGrades(certifiedGrades);
        certificate.setCertifiedClasses(certifiedClasses);
        certificate.setCertification(certification);
        certificate.setLicenseNumber(licenseNumber);
        certificate.setIssueDateTime(issueDateTime);
        certificate.setExpiredTime(expiredTime);
        certificate.setRegionCode(regionCode);
        certificate.setIssuingAgency(issuingAgency);
        addSubscription(dataSource.editCertificate(certificate).subscribe(new EmptyResponseSubscriber<Object>(context) {
            @Override
            protected boolean onGenericError(Throwable error) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected boolean onResponseError(int code, ResponseException error) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected void onRemoteData(Object data) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                view.editCertificatesSuccess();
            }
        }));
    }

    @Override
    public void addCertificates(String type, String issueAuthority, String hours, String certifiedClasses, String certifiedGrades, String certification, String licenseNumber, String issueDateTime, String expiredTime, String regionCode, String issuingAgency) {
        view.showLoadingView();
        clearSubscriptions();
        Certificate certificate = new Certificate();
        certificate.setType(type);
        certificate.setIssueAuthority(issueAuthority);
        certificate.setHours(hours);
        certificate.setCertifiedGrades(certifiedGrades);
        certificate.setCertifiedClasses(certifiedClasses);
        certificate.setCertification(certification);
        certificate.setLicenseNumber(licenseNumber);
        certificate.setIssueDateTime(issueDateTime);
        certificate.setExpiredTime(expiredTime);
        certificate.setRegionCode(regionCode);
        certificate.setIssuingAgency(issuingAgency);
        addSubscription(dataSource.addCertificate(certificate).subscribe(new EmptyResponseSubscriber<Object>(context) {
            @Override
            protected boolean onGenericError(Throwable error) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected boolean onResponseError(int code, ResponseException error) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            protected void onRemoteData(Object data) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                view.addCertificatesSuccess();
            }
        }));
    }

    @Override
    public void uploadPicture(String path) {
        view.showLoadingView();
        // With no network the request is never made: the indicator is hidden again and the
        // network_error text is shown as the upload failure.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.hideLoadingView();
            view.showUploadPictureFailed(context.getString(R.string.network_error));
            return;
        }
        getUploadToken(path);
    }


    // Requests upload credentials for the file; on success the file itself is uploaded.
    private void getUploadToken(final String imageFilePath) {
        view.showLoadingView();
        VkosUploadBean bean = VkosUploadBean.getVkosUploadBean(context);
        UserInfo params = new UserInfo();
        // name carries the upload bean as Gson JSON, encoded with URL-safe Base64 and wrapped in
        // dots; phone carries the fixed label certificateFile.
        params.name = "." + UrlSafeBase64.encodeToString(gson.toJson(bean).getBytes()) + ".";
        params.phone = "certificateFile";
        // The extension is the text after the last dot, lower-cased and prefixed with a dot:
        // /sdcard/cert.PNG gives .png. A path with no dot at all puts the whole lower-cased path
        // after the dot.
        String[] fileArr = imageFilePath.split("\\.");
        int fileArrLength = fileArr.length;
        params.email = "." + fileArr[fileArrLength - 1].toLowerCase();
        // avatar carries the signed-in account's token.
        params.avatar = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(MeGrpcApi.getVosAccessToken(context, params)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        // When NetworkErrorHandler takes the error, nothing more is shown.
                        // Otherwise a GrpcException whose code is not 4 and whose message is
                        // non-empty shows that message, and any other error falls back to
                        // upload_picture_failed.
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            if (e instanceof GrpcException && ((GrpcException) e).getCode() != 4 && !TextUtils.isEmpty(e.getMessage())) {
                                view.showUploadPictureFailed(e.getMessage());
                            } else {
                                view.showUploadPictureFailed(context.getResources().getString(R.string.upload_picture_failed));
                            }
                        }
                    }


                    @Override
                    public void onNext(Object response) {
                        handleUploadToken((ContentItem) response);
                    }

                    private void handleUploadToken(ContentItem response) {
                        // title is used as the storage domain and summary as the upload token. If
                        // either is empty, the chain stops here with upload_picture_failed.
                        if (!TextUtils.isEmpty(response.title) && !TextUtils.isEmpty(response.summary)) {
                            uploadToStorage(response.title, response.summary, imageFilePath);
                        } else {
                            view.hideLoadingView();
                            view.showUploadPictureFailed(context.getResources().getString(R.string.upload_picture_failed));
                        }
                    }
                }));
    }

    // After the upload finishes, the second value is reported back to the server.
    private void uploadToStorage(String domain, String token, final String pictureUrl) {
        // onPause and onProgress do nothing, so the loading indicator stays up through the whole
        // transfer until onError or the follow-up request hides it.
        uploadManager.upload(domain, token, pictureUrl, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(long uploadedSize, long totalSize) {

            }

            @Override
            public void onError(int errorCode, Throwable t) {
                view.hideLoadingView();
                view.showUploadPictureFailed(context.getResources().getString(R.string.upload_picture_failed));
            }

            @Override
            public void onComplete(String key) {
                // notifyUploadComplete is handed the token from the credentials step, which
                // arrives there under the parameter name pictureUrl.
                notifyUploadComplete(token);
            }
        });
    }

    /**
     * Sends the token as UserToken2.token to getVosUrl and turns the reply into the final success
     * or failure shown by the view. Its error branch follows the same rules as getUploadToken's.
     */
    private void notifyUploadComplete(String pictureUrl) {
        UserToken2 newUserToken = new UserToken2();
        newUserToken.token = pictureUrl;
        addSubscription(MeGrpcApi.getVosUrl(context, newUserToken)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(context, e)) {
                            return;
                        }
                        if (e instanceof GrpcException && ((GrpcException) e).getCode() != 4 && !TextUtils.isEmpty(e.getMessage())) {
                            view.showUploadPictureFailed(e.getMessage());
                        } else {
                            view.showUploadPictureFailed(context.getResources().getString(R.string.upload_picture_failed));
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        handleUploadDetail((ContentDetail)response);
                    }

                    private void handleUploadDetail(ContentDetail response) {
                        // The view hears of success only when the response carries a tag, and it
                        // is handed tag.firstValue. A null tag is reported as a failed upload.
                        view.hideLoadingView();
                        if(response.tag != null){
                            // The view receives response.tag.text as the uploaded picture's value.
                            view.uploadPictureSuccess(response.tag.text);
                        } else {
                            view.showUploadPictureFailed(context.getResources().getString(R.string.upload_picture_failed));
                        }
                    }
                }));

    }


    @Override
    public void uploadAddressDate() {
        loadCertificates(true);

    }

    /**
     * isShowLoading decides whether the indicator is toggled, both on a reply and on an error. The
     * request carries only the account token.
     */
    private void loadCertificates(boolean isShowLoading) {
        if (isShowLoading)
            view.showLoadingView();
        TokenRequest request = new TokenRequest();
        request.token = AccountManagerImpl.getInstance(context).getToken();

        addSubscription(MeGrpcApi.getLocationOptions(context, request).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleCertificates((CompositeMessage) o);
            }

            @Override
            public void onError(Throwable e) {
                if (isShowLoading)
                    view.hideLoadingView();
                // Errors go only to NetworkErrorHandler; this presenter adds no message of its own
                // when the handler declines an error.
                NetworkErrorHandler.handleError(context, e);
            }

            @Override
            public void onCompleted() {

            }

            private void handleCertificates(CompositeMessage data) {
                if (isShowLoading)
                    view.hideLoadingView();
                if(data == null) return;

            }
        }));
    }


    @Override
    public void detachView() {
        // After the superclass detach, any uploads held by the shared manager are cancelled
        // through cancelAll.
        super.detachView();
        if (uploadManager != null) {
            uploadManager.cancelAll();
        }
    }
}
