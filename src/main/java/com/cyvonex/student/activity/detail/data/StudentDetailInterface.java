package com.cyvonex.student.activity.detail.data;

import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;
import com.cyvonex.student.activity.detail.bean.DialogMsg;
import com.cyvonex.student.activity.detail.bean.StudentDetailBaseInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 学生详情的接口
 */
public interface StudentDetailInterface {

    /**
     * 查询学生详情
     *
     * @param studentId 学生id
     * @return StudentDetailBaseInfo
     */
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/app/student/v1/detail/info")
    Observable<StudentDetailBaseInfo> getStudentDetailBaseInfo(@Query("studentId") long studentId);

    /**
     * 查询课列表信息
     *
     * @param studentId 学生id
     * @return StudentDetailClassInfo
     */
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/app/student/v3/classes")
    Observable<StudentDetailClassInfo> getStudentDetailClassInfo(@Query("studentId") long studentId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") String type);

    /**
     * 查询家长反馈列表信息
     *
     * @param studentId 学生id
     * @return StudentDetailFeedbackInfo
     */
    @Headers("TAS-Authorization: ")
    @GET("/rest/teachergw/t-app-ordinary/api/app/student/v1/comments")
    Observable<StudentDetailFeedbackInfo> getStudentDetailParentFeedbackInfo(@Query("studentId") long studentId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 检验是否有补贴
     *
     * @param onlineClassId 课id
     * @return IncentiveCheck
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @GET("rest/teachergw/t-app-core/api/core/incentive/check")
    Observable<IncentiveCheck> incentiveCheck(@Query("onlineClassId") long onlineClassId);

    /**
     * 接受返回给你们的课
     *
     * @return DialogMsg
     */
    @TAPPNonRESTful
    @Headers("TAS-Authorization: ")
    @POST("rest/teachergw/t-app-core/api/core/require/v2/accept")
    Observable<DialogMsg> acceptRequest(@Body AcceptRequest acceptRequest);
}
