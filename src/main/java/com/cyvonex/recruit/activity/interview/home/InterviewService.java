/*
 * Retrofit GET request that fetches gray info for a key as an RxJava Observable; the
 * TAPPNonRESTful marker and fixed header apply to every call.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface InterviewService {

    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/tr/api/recruitment/process/grayInfo")
    Observable<InterviewGrayDataBean> getGrayInfo(@Query("key") String key);
}
