/*
 * Retrofit interface with one POST call. It sends a CourseIdTokenRequest as the request body and
 * emits the PPTInfoResponse list as an RxJava Observable.
 */
package com.cyvonex.classppt.repo;

import com.cyvonex.classppt.bean.request.CourseIdTokenRequest;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PPTService {
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @POST("rest/teachergw/tlp/api/v1/class_info/course_ware")
    Observable<List<PPTInfoResponse>> getPPTInfo(@Body CourseIdTokenRequest request);
}
