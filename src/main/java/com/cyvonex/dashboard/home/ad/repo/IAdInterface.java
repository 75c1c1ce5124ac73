package com.cyvonex.dashboard.home.ad.repo;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

/**
 * 广告弹窗 接口
 */
public interface IAdInterface {

    /**
     * 获取广告弹窗信息
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/app/home/popup/v1/popup")
    Observable<AdBean> getPopInfo();

}
