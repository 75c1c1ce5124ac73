/*
 * Declares the Retrofit endpoints that post a refusal form and return an RxJava 1 Observable of
 * the reply: v1 typed as DialogMsg, v2 left untyped.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.repo;

import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.RefuseReqFormV2;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ReasonForRefusalInterface {
    @TAPPNonRESTful
    @Headers({"TAS-Authorization: "})
    @POST("rest/teachergw/t-app-core/api/core/require/v1/refuse")
    Observable<DialogMsg> refuseRequest(@Body RefuseReqForm map);

    /**
     * Unlike v1, this path starts with a slash, so Retrofit resolves it from the host root of the
     * base URL, not under the base URL's path.
     */
    @Headers({"TAS-Authorization: "})
    @TAPPNonRESTful
    @POST("/rest/teachergw/t-app-core/api/core/require/v2/refuse")
    Observable<Object> refuseRequestV2(@Body RefuseReqFormV2 map);
}
