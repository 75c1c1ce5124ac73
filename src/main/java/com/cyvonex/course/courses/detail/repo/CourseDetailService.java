/*
 * Declares the HTTP endpoints behind the course-detail data as a Retrofit interface. GET calls
 * send their arguments as the query parameters named by @Query, and the two POST calls send a
 * request object as the body. Each method returns an Observable of the bare response type, which
 * CourseDetailRepository wraps in RepoData. Every method also carries @TAPPNonRESTful and a static
 * TAS-Authorization header declared through @Headers.
 */
package com.cyvonex.course.courses.detail.repo;

import com.cyvonex.course.bean.request.AuthTokenRequest;
import com.cyvonex.course.bean.request.CancelClassRequest;
import com.cyvonex.course.bean.response.CancelCard;
import com.cyvonex.course.bean.response.CancelClassRespone;
import com.cyvonex.course.bean.response.EnergyStone;
import com.cyvonex.course.bean.response.OnlineCourseResponse;
import com.cyvonex.course.bean.response.StudentBasicInfo;
import com.cyvonex.course.bean.response.StudentClassCount;
import com.cyvonex.course.bean.response.StudentFeedback;
import com.cyvonex.course.bean.response.StudentNeeds;
import com.cyvonex.course.bean.response.StudentTag;
import com.cyvonex.course.bean.response.StudentTestAndSuggestion;
import com.cyvonex.course.bean.response.WhiteStatus;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths come in two forms that Retrofit resolves differently. The student_info and class_info
 * paths have no leading slash, so they are appended to the base URL's path. The white_list and
 * class/v1 paths start with a slash, so they replace the base URL's path and keep only its host. A
 * change of base URL therefore moves the two groups differently. Retrofit leaves a null seriNum or
 * onlineClassId String out of the query.
 */
public interface CourseDetailService {

    /**
     * 学生基本信息
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/tlp/api/v1/student_info/basic")
    @Headers(value={"TAS-Authorization: ",})
    Observable<StudentBasicInfo> getStudentBasicInfo(@Query("studentId") long studentId,@Query("teacherId") long teacherId);

    /**
     * 学生课程数量
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/tlp/api/v1/student_info/class_count")
    @Headers(value={"TAS-Authorization: ",})
    Observable<StudentClassCount> getStudentClassCount(@Query("studentId") long studentId,@Query("teacherId") long teacherId);

    /**
     * 学生课程反馈
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/tlp/api/v1/student_info/feedback")
    @Headers(value={"TAS-Authorization: ",})
    Observable<StudentFeedback> getStudentFeedback(@Query("onlineClassId") long onlineClassId, @Query("studentId") long studentId,@Query("teacherId") long teacherId,@Query("seriNum")String seriNum);

    /**
     * 学生个性化推荐
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/tlp/api/v1/student_info/needs")
    @Headers(value={"TAS-Authorization: ",})
    Observable<StudentNeeds> getStudentNeeds(@Query("onlineClassId") long onlineClassId, @Query("studentId") long studentId);

    /**
     * 学生个性化标签建议
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/tlp/api/v1/student_info/tag_suggestion")
    @Headers(value={"TAS-Authorization: ",})
    Observable<StudentTestAndSuggestion> getStudentTagAndSuggestion(@Query("studentId") long studentId,@Query("teacherId") long teacherId,@Query("seriNum")String seriNum);

    /**
     * 学生个性化标签选择
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/tlp/api/v1/student_info/tags")
    @Headers(value={"TAS-Authorization: ",})
    Observable<List<StudentTag>> getStudentTags(@Query("studentId") long studentId,@Query("onlineClassId") long onlineClassId,@Query("teacherId") long teacherId);

    /**
     * 线上课程详情
     */
    @TAPPNonRESTful
    @POST("rest/teachergw/tlp/api/v1/class_info/info")
    @Headers(value={"TAS-Authorization: ",})
    Observable<OnlineCourseResponse> getOnlineClassDetail(@Body AuthTokenRequest request);


    /**
     * 获取当前老师白名单状态
     */
    @TAPPNonRESTful
    @Headers(value = {"TAS-Authorization: ",})
    @GET("/rest/teachergw/t-app-ordinary/api/app/white_list/in_list")
    Observable<WhiteStatus> getWhiteStatus(@Query("type") int type);


    /**
     * 取消原因入口数据
     */
    @TAPPNonRESTful
    @Headers(value = {"TAS-Authorization: ",})
    @GET("/rest/teachergw/t-app-core/api/core/class/v1/cancel_card")
    Observable<CancelCard> getCancelCard(@Query("reasonCategoryId") long reasonCategoryId,@Query("onlineClassId") String onlineClassId);


    /**
     * 获取当前老师能量石
     */
    @TAPPNonRESTful
    @Headers(value = {"TAS-Authorization: ",})
    @GET("/rest/teachergw/t-app-core/api/core/class/v1/energy_stone")
    Observable<EnergyStone> getEnergyStone();

    /**
     * 取消课程提交
     */
    @TAPPNonRESTful
    @Headers(value = {"TAS-Authorization: ",})
    @POST("/rest/teachergw/t-app-core/api/core/class/v1/cancel")
    Observable<CancelClassRespone> cancelClass(@Body CancelClassRequest request);
}
