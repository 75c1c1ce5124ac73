/*
 * Declares the HTTP call for a goods detail: goodsId 7 becomes a GET on the detail path with query
 * goodsId=7, answered with a GoodsDetail.
 */
package com.cyvonex.operation.token.product.data;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface TokenInterface {


    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/activity/shop/token/good/detail")
    @TAPPNonRESTful
    Observable<GoodsDetail> getGoodsDetail(@Query("goodsId") long goodsId);
}
