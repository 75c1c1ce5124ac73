/*
 * Performs the two playback lookups over HTTP: each method builds a fresh Retrofit client whose
 * base URL comes from HostManager for a model key, calls a PlaybackService endpoint on an IO
 * thread, and reports back on the Android main thread through an IReqCallback. Errors from either
 * call reach the callback only after the retries are used up, always with code 0 and the
 * throwable's message. Neither method returns a handle, so a started request cannot be cancelled
 * from here.
 */
package com.cyvonex.middleware.playbackcontrol.net;

import android.content.Context;

import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;
import com.cyvonex.middleware.playbackcontrol.net.helper.CommonParams;
import com.cyvonex.middleware.playbackcontrol.net.helper.PlaybackInvokerHost;
import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaybackRequest {


    /**
     * 获取网关数据
     *
     * @param context
     * @param classId
     * @param studentId
     * @param callback
     */
    public static void getGatewayData(final Context context, final String classId, String studentId, final IReqCallback<GatewayResponseBean> callback) {

        // The base URL is looked up under PlaybackInvokerHost.model; if no adapter is registered
        // for it, getHost gives null and Retrofit rejects the null base URL here, before any
        // request is sent.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostManager.getInstance().getHost(PlaybackInvokerHost.model))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // retry(3) resubscribes after a failure up to three more times, so the server may see four
        // identical requests; the common query and header maps are built once, before the first
        // attempt, and reused by each retry.
        retrofit.create(PlaybackService.class)
                .getPlaybackData(classId, studentId, CommonParams.getCommmonParams(context), CommonParams.getCommmonHeader(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
                .subscribe(new Subscriber<GatewayResponseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions created without one.
                        callback.onError(0, e.getMessage());

                    }

                    @Override
                    public void onNext(GatewayResponseBean bean) {
                        // Runs on the main thread because of observeOn.
                        callback.onResponse(bean);
                    }
                });

    }

    /**
     * 请求映证中间件房间地址
     *
     * @param context
     * @param roomId
     * @param appid
     * @param token
     * @param clientId
     * @param protocol
     * @param classType
     * @param role
     * @param completeReplay
     * @param userId
     * @param userName
     * @param callback
     */
    public static void getMiddleRoomInfoData(Context context, String roomId,
                                             String appid, String token,
                                             String clientId, String protocol,
                                             String classType, String role,
                                             String completeReplay, String userId,
                                             String userName, final IReqCallback<VKMiddleRoomInfoResp> callback) {

        // Uses the fixed model key "playback_middle_altar", which must be registered with
        // HostManager before this call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostManager.getInstance().getHost("playback_middle_altar"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Arguments go through unchanged as query parameters, and the timestamp parameter is
        // always the same literal string.
        retrofit.create(PlaybackService.class)
                .getPlayBackUrl(
                        roomId,
                        appid,
                        token,
                        clientId,
                        protocol,
                        classType,
                        role,
                        completeReplay,
                        userId,
                        userName,
                        "111111")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
                .subscribe(new Subscriber<VKMiddleRoomInfoResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as getGatewayData: code 0 once the retries fail.
                        callback.onError(0, e.getMessage());
                    }

                    @Override
                    public void onNext(VKMiddleRoomInfoResp bean) {
                        callback.onResponse(bean);
                    }
                });

    }

}
