/*
 * Retrofit service for the weekly report and the student rating list. Both are GET calls built
 * from query parameters, marked TAPPNonRESTful and sending a TAS-Authorization header, and each
 * emits the parsed body through an Rx Observable.
 */
package com.cyvonex.student.activity.relation.repo

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful
import com.cyvonex.student.activity.relation.bean.Report
import com.cyvonex.student.contacts.bean.ContactList
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import rx.Observable

interface ReportInterface{
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/student/message/v1/week/report")
    fun getWeeklyReport(@Query("relationType") type:String): Observable<Report>


    /**
     * Here type is sent as the rating parameter, and pageNum and pageSize are passed through for
     * paging.
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/student/v1/rating/list")fun getStudentRatingList(@Query("rating") type: String,@Query("pageNum") pageNum: Int,@Query("pageSize") pageSize: Int): Observable<ContactList>
}
