/*
 * Declares the HTTP endpoints behind the meetup repository as Retrofit method annotations with
 * RxJava 1 return types. GET endpoints read the QR code message, host status, community
 * introduction, paged upcoming and completed lists, and a single meetup's details. PUT and POST
 * endpoints send request beans as JSON bodies to update the RSVP amount, join by email or QR code,
 * and finish a meetup. Every method carries the same TAS-Authorization header declaration and the
 * TAPPNonRESTful marker.
 */
package com.cyvonex.me.activity.meetup.repo;

import com.cyvonex.me.activity.meetup.bean.request.CodeJoinRequest;
import com.cyvonex.me.activity.meetup.bean.request.EmailJoinRequest;
import com.cyvonex.me.activity.meetup.bean.request.FinishRequest;
import com.cyvonex.me.activity.meetup.bean.request.UpdateRsvpRequest;
import com.cyvonex.me.activity.meetup.bean.response.ActionStatus;
import com.cyvonex.me.activity.meetup.bean.response.CodeMessage;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.me.activity.meetup.bean.response.Introduction;
import com.cyvonex.me.activity.meetup.bean.response.MeetupDetail;
import com.cyvonex.me.activity.meetup.bean.response.MeetupList;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MeetupService {

    /**
     * The header and TAPPNonRESTful marker are repeated on every endpoint; a new endpoint should
     * carry both to match the others.
     */
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/meetup/teacher/qrCodeMessage")
    Observable<CodeMessage> getQrCodeMessage();

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/meetup/teacher/hostStatus")
    Observable<HostStatus> hostStatus();

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/meetup/teacher/community/introduction")
    Observable<Introduction> introduciton();

    /**
     * pageIndex becomes the page query parameter, for example upcoming(2) adds ?page=2 to this
     * path.
     */
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/meetup/teacher/upcoming")
    Observable<MeetupList> upcoming(@Query("page") int pageIndex);

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/meetup/teacher/completed")
    Observable<MeetupList> completed(@Query("page") int pageIndex);

    /**
     * The {id} placeholder is replaced by the id argument, for example meetupDetail(42) requests
     * .../details/42.
     */
    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/meetup/teacher/details/{id}")
    Observable<MeetupDetail> meetupDetail(@Path("id") long id);

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @PUT("rest/teachergw/t-app-ordinary/api/meetup/teacher/rsvpAmount/update")
    Observable<ActionStatus> updateRsvpAmount(@Body UpdateRsvpRequest request);

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @POST("/rest/teachergw/t-app-ordinary/api/meetup/teacher/email/join")
    Observable<ActionStatus> joinEmail(@Body EmailJoinRequest request);

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @POST("/rest/teachergw/t-app-ordinary/api/meetup/teacher/qrCode/join")
    Observable<ActionStatus> joinCode(@Body CodeJoinRequest request);

    @Headers("TAS-Authorization: ")
    @TAPPNonRESTful
    @POST("/rest/teachergw/t-app-ordinary/api/meetup/teacher/finish")
    Observable<ActionStatus> finish(@Body FinishRequest request);
}
