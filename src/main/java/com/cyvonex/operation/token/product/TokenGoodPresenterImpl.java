/*
 * Drives a token-goods screen: it loads a goods detail through the repository, lists shipping
 * addresses, submits an order and uploads an image, and reports each outcome to the attached view.
 * attachView must run before any request method, since every one of them calls the view at once.
 * detachView clears the view, unsubscribes every pending request and cancels uploads. An image
 * upload runs as three chained steps: uploadImg fetches an access token, uploadToCloud sends the
 * file with it, and commitUpload exchanges the key for a URL. Timing and error fields are shared
 * across these steps and reported together by trackUploadMetrics after a success.
 */
package com.cyvonex.operation.token.product;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.qiniu.android.utils.UrlSafeBase64;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.monitor.Tracker;
import com.cyvonex.network.GrpcException;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.operation.model.VKOSAccessToken;
import com.cyvonex.operation.model.VKOSUploadBean;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.operation.token.product.data.GoodsDetail;
import com.cyvonex.operation.token.product.data.TokenDataSource;
import com.cyvonex.operation.token.product.data.TokenRepository;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.PlanWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.CommonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SubmitOrdersRequest;
import com.cyvonex.upload.upload.ResumeUploadManager;
import com.cyvonex.utils.identity.IdentityManager;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TokenGoodPresenterImpl implements TokenGoodContract.TokenGoodPresenter {

    /**
     * Holds every request subscription so detachView can unsubscribe them together; clear() leaves
     * it usable for requests made after the view is attached again.
     */
    private CompositeSubscription subscriptions;

    /**
     * Null until attachView runs and again after detachView.
     */
    private TokenGoodContract.TokenGoodView view;
    private Context context;
    private TokenDataSource dataSource;
    private ResumeUploadManager uploadManager;


    @Override
    public void attachView(@NonNull TokenGoodContract.TokenGoodView view) {
        setView(view);
    }

    /**
     * The data source is created here rather than injected, and the upload manager is the shared
     * singleton, initialised with this context.
     */
    @Inject
    public TokenGoodPresenterImpl(Context context) {
        this.context = context;
        this.subscriptions = new CompositeSubscription();
        this.dataSource = new TokenRepository();
        uploadManager = ResumeUploadManager.getInstance().init(context, false);
    }

    @Override
    public void start() {

    }

    @Override
    public void getGoodDetail(long goodsId) {
        view.showLoadingView();
        // On success the detail is shown before the error and loading views are hidden; on failure
        // the loading view is hidden and the network error view shown. In both cases the base
        // subscriber's own handling runs first.
        final Subscription subscription = dataSource.getGoodsDetail(goodsId)
                .subscribe(new EmptyResponseSubscriber<GoodsDetail>(context) {
                    @Override
                    protected void onRemoteData(GoodsDetail goodsDetail) {
                        super.onRemoteData(goodsDetail);
                        view.showGoodDetail(goodsDetail);
                        view.hideNetworkErrorView();
                        view.hideLoadingView();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        super.handleError(e);
                        view.hideLoadingView();
                        view.showNetworkErrorView();
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void getUserAddrs() {
        view.showLoadingView();
        final CommonRequest commonRequest = new CommonRequest();
        // An empty CommonRequest is sent; the raw Subscriber receives Object, so onNext casts the
        // result to NodeList.
        final Subscription subscription = ShopRpcApi.getShippingAddressList(context, commonRequest)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        // The view's own failure message appears only when
                        // NetworkErrorHandler.handleError returns false.
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            view.showGetUserAddrsFailed();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleAddrs((NodeList) o);
                    }

                    public void handleAddrs(NodeList nodeList) {
                        view.hideLoadingView();
                        view.showUserAddrs(nodeList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitOrder(final SubmitOrdersRequest commonRequest) {
        view.showLoadingView();
        final Subscription subscription = ShopRpcApi.submitOrders(context, commonRequest)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        if (!NetworkErrorHandler.handleError(context, e)) {
                            view.showOrderFailed();
                        }
                        // The redeem-failed event always fires, but carries details only for gRPC
                        // errors: code 5 with message "denied" gives "5denied". Any other
                        // throwable sends an empty string.
                        String error = "";
                        if (e instanceof GrpcException) {
                            GrpcException exception = (GrpcException) e;
                            error = exception.getCode() + exception.getMessage();
                        }
                        // Event ids embed the goods id, so goodsId 42 gives "token_product_42".
                        PageEventReporter.reportAppTriggerContent(context, "token_product_" + commonRequest.goodsId, "token_product_redeem_failed", error);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOrderResult((PlanWrapper) o);
                    }

                    public void handleOrderResult(PlanWrapper planWrapper) {
                        view.hideLoadingView();
                        view.showOrderSucceeded();
                        // Uses the same event id as the failure report, so success and failure can
                        // be matched per goods.
                        PageEventReporter.reportAppTrigger(context, "token_product_" + commonRequest.goodsId, "token_product_redeem_succeeded");
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void uploadImg(String path) {
        // startTime and businessName open a new set of shared metrics; a second upload started
        // before the first one ends overwrites them.
        startTime = System.currentTimeMillis();
        businessName = "order";
        view.showLoadingView();
        // The request description gets a fresh random id, a client string made of package name,
        // platform and app version, and two cloud names, and is then serialised to JSON by gson.
        VKOSUploadBean project = new VKOSUploadBean();
        project.requestId = UUID.randomUUID().toString();
        project.client = context.getPackageName() + " Android " + IdentityManager.getInstance().getVersionName();
        project.clouds = new String[]{"kodo", "oss"};
        final UserInfo userInfo = new UserInfo();

        // UserInfo serves as the request carrier: name holds the URL-safe Base64 of that JSON
        // wrapped in dots, phone the business name, email the file extension and avatar the
        // account token.
        userInfo.name = "." + UrlSafeBase64.encodeToString(gson.toJson(project).getBytes()) + ".";
        userInfo.phone = "order";
        // The extension is the text after the last dot, lowercased: "/x/photo.JPG" gives ".jpg". A
        // path with no dot yields "." plus the whole path, because split returns a single element.
        String[] split = path.split("\\.");
        userInfo.email = "." + split[split.length - 1].toLowerCase();
        userInfo.avatar = AccountManagerImpl.getInstance(context).getToken();

        final Subscription subscription = ShopRpcApi.getVosAccessToken(context, userInfo)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors at the token step record the gRPC code and message, or "-1" and
                        // the throwable's message for anything else; only trackUploadMetrics reads
                        // these fields.
                        tokenReceivedTime = System.currentTimeMillis();
                        if (e instanceof GrpcException) {
                            GrpcException exception = (GrpcException) e;
                            errorMessage = exception.getMessage();
                            errorCode = String.valueOf(exception.getCode());
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }

                        view.hideLoadingView();
                        // The handler's return value is passed straight to showUploadFailed as its
                        // flag.
                        if (NetworkErrorHandler.handleError(context, e)) {
                            view.showUploadFailed(true);
                        } else {
                            view.showUploadFailed(false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUploadToken((ContentItem) o);
                    }


                    public void handleUploadToken(ContentItem contentItem) {
                        tokenReceivedTime = System.currentTimeMillis();
                        // title serves as the upload token and summary as the key; if either is
                        // empty, the upload fails without contacting the cloud.
                        if (TextUtils.isEmpty(contentItem.title) || TextUtils.isEmpty(contentItem.summary)) {
                            view.hideLoadingView();
                            view.showUploadFailed(false);
                            return;
                        }

                        // The upload starts before the cloud name is parsed, so a parse failure
                        // never blocks it.
                        uploadToCloud(contentItem.title, contentItem.summary, path);

                        // Any failure here is swallowed, including a title with no dot, where
                        // index 1 throws; cloud then keeps its earlier value, or null.
                        try {
                            // the second dot-separated part of the token is a Base64 JSON payload naming the cloud
                            VKOSAccessToken vkosAccessToken = gson.fromJson(new String(UrlSafeBase64.decode(contentItem.title.split("\\.")[1])), VKOSAccessToken.class);
                            cloud = vkosAccessToken.cloud;
                        } catch (Exception e) {
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Millisecond timestamps set along the upload chain; each new attempt overwrites them.
     */
    private long startTime;
    private long tokenReceivedTime;
    private long uploadStartTime;
    private long uploadEndTime;
    private long urlStartTime;
    private long urlEndTime;
    private String businessName;
    /**
     * urlKey, errorMessage, errorCode and cloud are written only during uploads and read only in
     * trackUploadMetrics.
     */
    private String urlKey;
    private String errorMessage;
    private String errorCode;
    private String cloud;

    private Gson gson = new Gson();

    /**
     * The token authorises the cloud upload and vosKey names the file. On completion the same
     * vosKey, not the key returned to the listener, goes to commitUpload.
     */
    private void uploadToCloud(String token, final String vosKey, String path) {
        uploadStartTime = System.currentTimeMillis();

        uploadManager.upload(token, vosKey, path, new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onProgress(long finishedByte, long totalBytes) {

            }

            // A cloud upload failure always reports showUploadFailed(false) and does not consult
            // NetworkErrorHandler.
            @Override
            public void onError(int code, Throwable e) {
                uploadEndTime = System.currentTimeMillis();
                errorCode = String.valueOf(code);
                errorMessage = e.getMessage();
                view.hideLoadingView();
                view.showUploadFailed(false);
            }

            @Override
            public void onComplete(String key) {
                uploadEndTime = System.currentTimeMillis();
                commitUpload(vosKey);
            }

            @Override
            public void onPause() {

            }
        });
    }

    /**
     * Sends the key as UserToken2.token and expects a ContentDetail whose tag.text is passed to
     * the view as the uploaded file's URL.
     */
    private void commitUpload(String token) {
        urlStartTime = System.currentTimeMillis();

        UserToken2 userToken2 = new UserToken2();
        userToken2.token = token;
        final Subscription subscription = ShopRpcApi.getVosUrl(context, userToken2)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        urlEndTime = System.currentTimeMillis();
                        if (e instanceof GrpcException) {
                            GrpcException exception = (GrpcException) e;
                            errorMessage = exception.getMessage();
                            errorCode = String.valueOf(exception.getCode());
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = "-1";
                        }
                        view.hideLoadingView();
                        if (NetworkErrorHandler.handleError(context, e)) {
                            view.showUploadFailed(true);
                        } else {
                            view.showUploadFailed(false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCommitResult((ContentDetail) o);
                    }

                    public void handleCommitResult(ContentDetail contentDetail) {
                        urlEndTime = System.currentTimeMillis();
                        urlKey = contentDetail.tag.text;
                        // Metrics are reported only here, after a full success; the error fields
                        // then still hold whatever an earlier failed attempt left, or null.
                        trackUploadMetrics();
                        view.hideLoadingView();
                        view.showUploadSucceeded(contentDetail.tag.text);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Example: start 1000, token 1200, upload from 1250 to 3000, URL from 3000 to 3100 give total
     * 2000, token 200, upload 1750 and URL 100. Total stops at uploadEndTime, so it leaves out the
     * URL step. A JSONException is only printed.
     */
    private void trackUploadMetrics() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vosTotalTime", uploadEndTime - startTime);
            jsonObject.put("vosTokenTime", tokenReceivedTime - startTime);
            jsonObject.put("vosUploadTime", uploadEndTime - uploadStartTime);
            jsonObject.put("vosUrlTime", urlEndTime - urlStartTime);
            jsonObject.put("vos_businessName", businessName);
            jsonObject.put("vos_url_key", urlKey);
            jsonObject.put("vos_cloud", cloud);
            jsonObject.put("vos_exception", errorMessage);
            jsonObject.put("vos_code", errorCode);
            Tracker.getInstance().report("vos", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * attachView delegates here; the view is stored as given.
     */
    public void setView(@NonNull TokenGoodContract.TokenGoodView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared first; clearing the composite unsubscribes all pending requests, and
        // cancelAll stops any upload still in progress.
        this.view = null;
        subscriptions.clear();
        if (null != uploadManager) {
            uploadManager.cancelAll();
        }
    }
}
