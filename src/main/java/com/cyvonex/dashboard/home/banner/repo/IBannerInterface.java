package com.cyvonex.dashboard.home.banner.repo;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

/**
 * banner 接口
 */
public interface IBannerInterface {

    /**
     * 获取banner信息
     */
    @GET("/rest/teachergw/t-app-ordinary/api/app/home/banner/v1/banner")
    @Headers("TAS-Authorization: ")
    Observable<BannerBean> getBannerInfo();

}
