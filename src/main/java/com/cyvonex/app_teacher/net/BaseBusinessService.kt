/*
 * Retrofit service that makes a non-RESTful GET to the guide endpoint and emits the response as a
 * Boolean observable.
 */
package com.cyvonex.app_teacher.net

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful
import retrofit2.http.GET
import retrofit2.http.Headers
import rx.Observable

interface BaseBusinessService {

    @TAPPNonRESTful
    @GET("rest/teachergw/t-app-ordinary/api/app/my_account/guide")
    @Headers("TAS-Authorization: ")
    fun getGuide(): Observable<Boolean>
}
