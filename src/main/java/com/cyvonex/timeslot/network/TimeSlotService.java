/*
 * A Retrofit interface for three GET endpoints of teacher time-slot data, each returning an RxJava
 * Observable of the parsed response. Two of them send the caller's timestamp string as the time
 * query parameter. Each one declares a TAS-Authorization header with an empty value.
 */
package com.cyvonex.timeslot.network;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;
import com.cyvonex.timeslot.network.module.NewTeacher;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.network.module.TimeSupply;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface TimeSlotService {


    /**
     * 获取时间段供给接口
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("rest/teachergw/t-app-core/api/core/timeslot/time/supply")
    Observable<List<TimeSupply>> getTimeSupply(@Query("time") String timeStamp);

    /**
     * 获取需求时间列表接口
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("rest/teachergw/t-app-core/api/core/timeslot/v1/list")
    Observable<TimeSlotList> getTimeSlotSchedule(@Query("time") String timeStamp);

    /**
     * 首页判断新老师接口
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("rest/teachergw/t-app-core/api/core/homepage/class/new_teacher")
    Observable<NewTeacher> getIsNewTeacher();
}
