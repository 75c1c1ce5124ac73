/*
 * Retrofit declarations for the booking REST endpoints. Each path is relative, so it resolves
 * against the base URL of the client NetworkClient uses, and every response comes back as an
 * RxJava Observable of the decoded bean.
 */
package com.cyvonex.dashboard.network;

import com.cyvonex.dashboard.bean.AcceptReqForm;
import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.IncentiveCheck;
import com.cyvonex.dashboard.bean.NewTeacher;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BookingService {

    @GET("rest/teachergw/t-app-core/api/core/homepage/v2/todo_list")
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    Observable<TodoList> getTodoList();

    /**
     * With a lessonId of 123 the request goes to incentive/check?onlineClassId=123.
     */
    @GET("rest/teachergw/t-app-core/api/core/incentive/check")
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    Observable<IncentiveCheck> incentiveCheck(@Query("onlineClassId") long lessonId);

    /**
     * The form is serialized as the request body by the client's converter.
     */
    @POST("rest/teachergw/t-app-core/api/core/require/v2/accept")
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    Observable<DialogMsg> acceptRequest(@Body AcceptReqForm acceptReqForm);

    /**
     * This v1 path is the one BookingRepositoryImpl uses for refusals; refuseRequestV2 below posts
     * the same form body to the v2 path.
     */
    @POST("rest/teachergw/t-app-core/api/core/require/v1/refuse")
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    Observable<DialogMsg> refuseRequest(@Body RefuseReqForm refuseReqForm);

    @POST("rest/teachergw/t-app-core/api/core/require/v2/refuse")
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    Observable<DialogMsg> refuseRequestV2(@Body RefuseReqForm refuseReqForm);

    @GET("rest/teachergw/t-app-core/api/core/homepage/class/new_teacher")
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    Observable<NewTeacher> getIsNewTeacher();
}
