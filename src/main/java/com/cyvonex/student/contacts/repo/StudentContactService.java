/*
 * Declares the Retrofit endpoints for student contacts, each returning an RxJava Observable that
 * StudentContactRepository consumes. Every method carries the same header and the TAPPNonRESTful
 * marker. The read calls use GET with query parameters, while the gift and top status changes POST
 * a request object as the body.
 */
package com.cyvonex.student.contacts.repo;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;
import com.cyvonex.student.contacts.bean.BannerAndSort;
import com.cyvonex.student.contacts.bean.ContactList;
import com.cyvonex.student.contacts.bean.StudentTypesBean;
import com.cyvonex.student.contacts.bean.UpdateTopStatus;
import com.cyvonex.student.contacts.bean.request.GiftStatusRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface StudentContactService {


    /**
     * 学生通讯录- 学生列表
     */
    @Headers({
            "TAS-Authorization: "
    })
    @TAPPNonRESTful
    @GET("rest/teachergw/t-app-ordinary/api/student/v1/list")
    Observable<ContactList> getStudentContactList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("sortType") String sortType);

    /**
     * 学生通讯录- banner
     */
    @Headers({
            "TAS-Authorization: "
    })
    @TAPPNonRESTful
    @GET("rest/teachergw/t-app-ordinary/api/app/student/v1/bannerAndSort")
    Observable<BannerAndSort> getStudentContactBannerAndSort();

    /**
     * 学生通讯录- 修改礼物状态
     */
    @Headers({
            "TAS-Authorization: "
    })
    @TAPPNonRESTful
    @POST("rest/teachergw/t-app-ordinary/api/student/v1/tipStatus")
    Observable<Object> changeContactGiftStatus(@Body GiftStatusRequest giftStatusRequest);

    /**
     * 学生通讯录- 学生类型
     */
    @Headers({
            "TAS-Authorization: "
    })
    @TAPPNonRESTful
    @GET("/rest/teachergw/t-app-ordinary/api/student/message/v1/rating/info")
    Observable<StudentTypesBean> getStudentTypes();

    /**
     * Sets a student's top status from the UpdateTopStatus body. Like getStudentTypes, its path
     * starts with a slash, so Retrofit resolves it from the host root rather than appending it to
     * the base URL path.
     */
    @Headers({
            "TAS-Authorization: "
    })
    @TAPPNonRESTful
    @POST("/rest/teachergw/t-app-ordinary/api/student/v1/update_top_status")
    Observable<Object> updateTopStatus(@Body UpdateTopStatus status);
}
