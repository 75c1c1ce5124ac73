/*
 * Drives the send-feed screen: it compresses a chosen video, uploads a file through a chain of
 * token request, resumable upload and URL lookup, and publishes the feed post, reporting each
 * outcome to the attached view. On the upload path, upload, handleUploadToken,
 * uploadFileResumable, requestVodUrl and handleVodUrl each start the next step from their success
 * callback, and each stamps a timing field that reportUploadTimings turns into durations. Every Rx
 * subscription goes into one shared CompositeSubscription, so cancelCompress and detachView
 * unsubscribe from every pending request, not just their own. A view must be attached before any
 * action method runs, because each action calls the view at once.
 */
package com.cyvonex.operation.feed.send_feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.tim.mediautils.video.VideoCompressor;
import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.operation.model.VKOSAccessToken;
import com.cyvonex.operation.model.VKOSUploadBean;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.utils.identity.IdentityManager;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.io.File;
import java.net.URLDecoder;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SendFeedPresenterImpl implements SendFeedContract.SendFeedPresenter {
    private Context context;
    private SendFeedContract.SendFeedView view;
    /**
     * Shared by both steps: it serializes the upload bean into the token request and parses the
     * decoded access token.
     */
    private Gson gson = new Gson();
    private ResumeUploadManager resumeUploadManager;
    /**
     * Cleared rather than unsubscribed, so the same composite keeps accepting subscriptions after
     * a cancel.
     */
    private CompositeSubscription subscriptions;

    /**
     * Wall-clock milliseconds stamped along the upload chain. reportUploadTimings subtracts pairs
     * of these, and each field keeps its old value until its own step runs again.
     */
    private long uploadStartTime;
    private long vosUploadStartTime;
    private long tokenResponseTime;
    private long uploadEndTime;
    private long urlRequestTime;
    private long urlResponseTime;
    /**
     * Sent as the business name with every token request until uploadWithBusiness replaces it; the
     * new value then stays for later plain upload calls.
     */
    private String businessName = "order";
    /**
     * These four fields only feed the timing report. The error pair is written by any failed step
     * and is never cleared.
     */
    private String urlKey;
    private String cloud;
    private String errorCode;
    private String errorMessage;

    /**
     * Only forwards to setView.
     */
    @Override
    public void attachView(@NonNull SendFeedContract.SendFeedView view) {

        setView(view);
    }

    /**
     * Built by the injector with the application Context; it also initializes the shared resumable
     * upload manager once per presenter.
     */
    @Inject
    public SendFeedPresenterImpl(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
        resumeUploadManager = ResumeUploadManager.getInstance().init(context, false);
    }

    @Override
    public void compress(String filePathIn, String filePathOut,int bitrate, int size,int dpi,int fps) {

        // Called before the compressor starts, so the view shows progress even if compression
        // fails immediately.
        view.showCompressing();

        long compressStartTime = System.currentTimeMillis();
        long videoSize = 0;
        try{
            // Integer division gives whole megabytes rounded down: 5,500,000 bytes / 1,048,576 =
            // 5. A missing file has length 0.
            videoSize = new File(filePathIn).length()/(1024*1024);
        }catch (Exception ignore){
        }
        String vosVideoSize = String.valueOf(videoSize);
        // The event records the fps argument as framerate and the dpi argument as coderate;
        // bitrate and size are not reported.
        String vosVideoParams = "framerate="+fps +",coderate="+dpi;

        Subscription subscription = VideoCompressor.getInstance().compress(filePathIn,filePathOut,bitrate, size,dpi,fps, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            // The view is updated first. Any failure while decoding the identity params or
            // reporting is swallowed, so it cannot undo the update.
            @Override
            public void onError(Throwable e) {
                view.showCompressFailed();

                try {

                    String vosParams = URLDecoder.decode(IdentityManager.getInstance().getEncodedParams(), "UTF-8");
                    PageEventReporter.reportAppTriggerDetail(context, "feed_send", "feed_video_compress_failed", vosParams, vosVideoSize, vosVideoParams);
                }catch (Exception ignore){

                }

            }

            // A result of 0 means success and any other value means failure. On success the event
            // carries elapsed whole seconds, e.g. 12,800 ms becomes 12.
            public void handleCompressResult(Integer trans){
                if(trans == 0){
                    view.showCompressSucceeded();

                    PageEventReporter.reportAppTriggerDetail(context, "feed_send", "feed_video_compress_succeeded", String.valueOf((System.currentTimeMillis() - compressStartTime)/1000), vosVideoSize, vosVideoParams);
                }else{
                    view.showCompressFailed();
                    try {

                        String vosParams = URLDecoder.decode(IdentityManager.getInstance().getEncodedParams(), "UTF-8");
                        PageEventReporter.reportAppTriggerDetail(context, "feed_send", "feed_video_compress_failed", vosParams, vosVideoSize, vosVideoParams);
                    }catch (Exception ignore){

                    }
                }
            }

            @Override
            public void onNext(Object o) {
                // The compressor's emission is treated as an Integer status code.
                handleCompressResult((Integer) o);
            }
        });

        subscriptions.add(subscription);
    }

    /**
     * Besides stopping the compressor, clearing the shared composite also drops any token, URL or
     * publish request still in flight.
     */
    @Override
    public void cancelCompress() {

        VideoCompressor.getInstance().cancel();
        subscriptions.clear();
        view.showCompressingCancelled();
    }

    public void uploadWithBusiness(String snapshot, String business){
        businessName = business;
        upload(snapshot);
    }

    /**
     * Starts the upload chain. uploadStartTime is the base for both the total duration and the
     * token duration in the report.
     */
    @Override
    public void upload(String pathInput) {

        view.showUploading();

        // vos upload start time
        uploadStartTime = System.currentTimeMillis();

        VKOSUploadBean vosUploadBean = new VKOSUploadBean();
        // Each call gets a fresh request ID; clouds lists the two storage backends the request
        // accepts.
        vosUploadBean.requestId = UUID.randomUUID().toString();
        vosUploadBean.client = this.context.getPackageName() + " Android " + IdentityManager.getInstance().getVersionName();
        vosUploadBean.clouds = new String[] { "kodo", "oss" };

        UserInfo userInfo = new UserInfo();
        // The token request reuses UserInfo fields. name carries the URL-safe Base64 of the bean's
        // JSON, wrapped in dots.
        userInfo.name = "." + UrlSafeBase64.encodeToString(gson.toJson(vosUploadBean).getBytes()) + ".";
        userInfo.phone = businessName;

        // The extension is the last dot-separated piece, lowercased: "/sdcard/Clip.MP4" gives
        // ".mp4". A path without a dot gives the whole path.
        String[] ss = pathInput.split("\\.");
        userInfo.email = "." + ss[ss.length - 1].toLowerCase();
        // avatar carries the signed-in account's token.
        userInfo.avatar = AccountManagerImpl.getInstance(context).getToken();


        Subscription subscription = ShopRpcApi.getVosAccessToken(context, userInfo).subscribe(
                new Subscriber<ContentItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Records when and why the token step failed. The report is only sent from
                    // handleVodUrl, so these values appear in a later successful run's report.
                    @Override
                    public void onError(Throwable e) {

                        // vos token response end time
                        tokenResponseTime = System.currentTimeMillis();

                        // A GrpcException supplies the server's code; any other failure gets the
                        // code "-1".
                        if (e instanceof GrpcException) {

                            errorMessage = ((GrpcException) e).getMessage();
                            errorCode = String.valueOf(((GrpcException) e).getCode());
                        }else{

                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }

                        view.hideUploading();
                        // The generic failure is shown only when NetworkErrorHandler.handleError
                        // returns false.
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            view.showUploadFailed();
                        }
                    }

                    // title is used as the upload token and summary as the object key; if either
                    // is empty the chain stops here.
                    public void handleUploadToken(ContentItem item) {

                        // vos token response end time
                        tokenResponseTime = System.currentTimeMillis();

                        if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.summary)) {

                            view.hideUploading();
                            view.showUploadFailed();

                        } else {

                            // The upload starts before the cloud is parsed, so an unexpected token
                            // format only loses the cloud field in the report.
                            uploadFileResumable(item.title, item.summary, pathInput);

                            try{
                                // The second dot-separated piece of the token is decoded from
                                // URL-safe Base64 and read as JSON; on any failure cloud keeps its
                                // previous value.
                                String aToken = item.title.split("\\.")[1];

                                VKOSAccessToken token = gson.fromJson(new String(UrlSafeBase64.decode(aToken)), VKOSAccessToken.class);
                                cloud = token.cloud;

                            } catch (Exception ignore) {

                            }
                        }
                    }

                    @Override
                    public void onNext(ContentItem item) {

                        handleUploadToken(item);
                    }
                }
        );


        subscriptions.add(subscription);
    }

    /**
     * key is passed on to requestVodUrl once the upload completes, so the URL lookup names the
     * object that was just uploaded.
     */
    private void uploadFileResumable(final String aToken, String key, String pathInput) {

        // vos video upload start time
        vosUploadStartTime = System.currentTimeMillis();

        // A local start time for the per-upload page event, separate from the vosUploadStartTime
        // field that the report uses.
        long videoUploadStartTime = System.currentTimeMillis();
        long videoSize = 0;
        try{
            videoSize = new File(pathInput).length()/(1024*1024);
        }catch (Exception ignore){
        }
        String vosVideoSize = String.valueOf(videoSize);

        resumeUploadManager.upload(aToken, key, pathInput, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onProgress(long allOffset, long allSize) {
            }

            // Ends the chain: no URL is requested, and the upload manager's code replaces any
            // earlier error code.
            @Override
            public void onError(int errorCode, Throwable e) {

                // vos upload end time
                uploadEndTime = System.currentTimeMillis();

                SendFeedPresenterImpl.this.errorCode = String.valueOf(errorCode);
                SendFeedPresenterImpl.this.errorMessage = e.getMessage();

                view.hideUploading();
                view.showUploadFailed();

                PageEventReporter.reportAppTriggerClickContent(context, "feed_send", "feed_video_upload_failed", String.valueOf((System.currentTimeMillis() - videoUploadStartTime)/1000), vosVideoSize);
            }

            @Override
            public void onPause() {


            }

            // The result string is not used; the same key is what resolves the URL.
            @Override
            public void onComplete(String result) {

                // vos upload end time
                uploadEndTime = System.currentTimeMillis();

                requestVodUrl(key);

                PageEventReporter.reportAppTriggerClickContent(context, "feed_send", "feed_video_upload_succeeded", String.valueOf((System.currentTimeMillis() - videoUploadStartTime)/1000), vosVideoSize);
            }
        });
    }


    /**
     * The object key is sent in UserToken2's token field.
     */
    private void requestVodUrl(String key) {

        // vod url request start time
        urlRequestTime = System.currentTimeMillis();

        UserToken2 param = new UserToken2();
        param.token = key;

        Subscription subscription = ShopRpcApi.getVosUrl(context, param).subscribe(
                new Subscriber<ContentDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Same error bookkeeping as the token step, but stamped as the URL response
                    // time.
                    @Override
                    public void onError(Throwable e) {

                        // vos url response end time
                        urlResponseTime = System.currentTimeMillis();

                        if (e instanceof GrpcException) {

                            errorMessage = ((GrpcException) e).getMessage();
                            errorCode = String.valueOf(((GrpcException) e).getCode());
                        }else{

                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }

                        view.hideUploading();
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            view.showUploadFailed();
                        }
                    }

                    // urlKey must be set before reportUploadTimings reads it, and the same text
                    // goes to the view as the uploaded file's address.
                    public void handleVodUrl(ContentDetail contentDetail){

                        // vos url response end time
                        urlResponseTime = System.currentTimeMillis();

                        urlKey = contentDetail.tag.text;

                        // vos upload timing reporting
                        reportUploadTimings();

                        view.showUploadSucceeded(contentDetail.tag.text);
                    }

                    @Override
                    public void onNext(ContentDetail contentDetail) {

                        handleVodUrl(contentDetail);
                    }
                }
        );

        subscriptions.add(subscription);
    }

    /**
     * report vos upload timings from token fetch to vod url fetch
     */
    private void reportUploadTimings(){

        // Example: start 1000, token response 1300, upload start 1300, upload end 5000, URL
        // request 5000, URL response 5200 gives total 4000, token 300, upload 3700, url 200. The
        // total stops at the upload end, so it leaves out the URL lookup. org.json drops keys
        // whose value is null.
        try{
            JSONObject vosParams = new JSONObject();
            vosParams.put("vosTotalTime", uploadEndTime - uploadStartTime);
            vosParams.put("vosTokenTime", tokenResponseTime - uploadStartTime);
            vosParams.put("vosUploadTime", uploadEndTime - vosUploadStartTime);
            vosParams.put("vosUrlTime", urlResponseTime - urlRequestTime);

            vosParams.put("vos_businessName", businessName);
            vosParams.put("vos_url_key", urlKey);
            vosParams.put("vos_cloud", cloud);
            vosParams.put("vos_exception", errorMessage);
            vosParams.put("vos_code", errorCode);

            Tracker.getInstance().report("vos", vosParams);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Independent of the upload chain: it publishes the given url, cover, images and feed type,
     * and records no timings.
     */
    @Override
    public void sendFeed(String url, String cover ,String[] images, int feedType) {

        view.showUploading();

        PublishRequest param = new PublishRequest();
        param.url = url;
        param.cover = cover;

        param.images = images;
        param.feedType = feedType;


        Subscription subscription = ShopRpcApi.publish(context, param).subscribe(
                new Subscriber<ResultMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        view.hideUploading();
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            view.showSendFeedFailed();
                        }
                    }

                    // The ResultMessage is not inspected; any emitted result counts as success.
                    public void handleSendFeed(ResultMessage resultMessage) {

                        view.hideUploading();
                        view.showSendFeedSucceeded();
                    }

                    @Override
                    public void onNext(ResultMessage result) {

                        handleSendFeed(result);
                    }
                }
        );


        subscriptions.add(subscription);
    }

    @Override
    public void start() {

    }

    public void setView(@NonNull SendFeedContract.SendFeedView view) {

        this.view = view;
    }

    /**
     * Cancels the resumable uploads and Rx requests before the view is dropped, so that stopped
     * work can no longer reach the view.
     */
    @Override
    public void detachView() {

        if(resumeUploadManager != null){
            resumeUploadManager.cancelAll();
        }

        subscriptions.clear();

        this.view = null;
    }
}
