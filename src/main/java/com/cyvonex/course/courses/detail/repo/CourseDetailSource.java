/*
 * Defines the course-detail operations that CourseDetailRepository and its inner
 * RemoteCourseDetailSource both implement. Each method mirrors one CourseDetailService endpoint,
 * with the same parameters in the same order. It returns an Observable of RepoData wrapping that
 * endpoint's payload type, not the bare payload.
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
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import java.util.List;

import rx.Observable;

/**
 * The annotation links this interface to CourseDetailServiceProvider as classProvider and to
 * CourseDetailService as httpService. Its name, ClassDetailRepository, is not the name of the
 * implementing class CourseDetailRepository, so a search for one will not find the other.
 * Parameter order varies between methods: getStudentFeedback puts onlineClassId first, and
 * getStudentTags puts studentId first. Both implementations pass arguments on by position.
 */
@Repository(
        name = "ClassDetailRepository",
        classProvider = CourseDetailServiceProvider.class,
        httpService = CourseDetailService.class
)
public interface CourseDetailSource {
    /**
     * 学生基本信息
     */
    Observable<RepoData<StudentBasicInfo>> getStudentBasicInfo(long studentId, long teacherId);

    /**
     * 学生课程数量
     */
    Observable<RepoData<StudentClassCount>> getStudentClassCount(long studentId,long teacherId) ;

    /**
     * 学生课程反馈
     */
    Observable<RepoData<StudentFeedback>> getStudentFeedback(long onlineClassId, long studentId,long teacherId, String seriNum);

    /**
     * 学生个性化推荐
     */
    Observable<RepoData<StudentNeeds>> getStudentNeeds(long onlineClassId, long studentId);

    /**
     * 学生个性化标签建议
     */
    Observable<RepoData<StudentTestAndSuggestion>> getStudentTagAndSuggestion(long studentId, long teacherId,String seriNum);

    /**
     * 获取tag标签
     */
    Observable<RepoData<List<StudentTag>>> getStudentTags(long studentId, long onlineClassId,long teacherId);

    /**
     * 线上课程详情
     */
    Observable<RepoData<OnlineCourseResponse>> getOnlineClassDetail(AuthTokenRequest request);

    /**
     * 获取当前老师白名单状态
     */
    Observable<RepoData<WhiteStatus>> getWhiteStatus(int type);

    /**
     * 取消原因入口数据
     */
    Observable<RepoData<CancelCard>> getCancelCard(long reasonCategoryId, String onlineClassId);

    /**
     * 获取当前老师能量石
     */
    Observable<RepoData<EnergyStone>> getEnergyStone();

    /**
     * 取消课程提交
     */
    Observable<RepoData<CancelClassRespone>> cancelClass(CancelClassRequest request);

}
