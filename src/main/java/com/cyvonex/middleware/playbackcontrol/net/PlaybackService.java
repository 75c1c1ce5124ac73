/*
 * Declares the two Retrofit GET endpoints, relative to whichever base URL the caller built, each
 * returning an RxJava Observable that emits the converted response body once.
 */
package com.cyvonex.middleware.playbackcontrol.net;

import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * In getPlaybackData, classId fills the path segment and the two maps add common query parameters
 * and request headers on top of studentId; Retrofit leaves out a single query parameter whose
 * argument is null rather than sending an empty value.
 */
public interface PlaybackService {

    /**
     * 获取网关数据
     */
    @GET("api/noncore/class/{classId}/replay/ipad")
    Observable<GatewayResponseBean> getPlaybackData(
            @Path("classId") String classId,
            @Query("studentId") String studentId,
            @QueryMap Map<String, String> params,
            @HeaderMap Map<String, String> headerParams
    );


    /**
     * 请求映证中间件房间地址
     */
    @GET("api/public/altar/v2/classroom/replay")
    Observable<VKMiddleRoomInfoResp> getPlayBackUrl(
            @Query("roomId") String roomId,
            @Query("appid") String appid,
            @Query("token") String token,
            @Query("clientId") String clientId,
            @Query("protocol") String protocol,
            @Query("classType") String classType,
            @Query("role") String role,
            @Query("completeReplay") String completeReplay,
            @Query("userId") String userId,
            @Query("userName") String userName,
            @Query("timestamp") String timestamp);
}
