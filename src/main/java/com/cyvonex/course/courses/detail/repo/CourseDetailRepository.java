/*
 * Fetches course and student details over HTTP (basic info, class counts, feedback, needs, tags,
 * whitelist status, cancel-card data, energy stones) and submits class cancellations. Each public
 * method asks the inner RemoteCourseDetailSource, which calls the matching CourseDetailService
 * method and wraps the payload in RepoData. The result then goes through StrategyMerger with the
 * REMOTE_ONLY strategy and no local source. The outer and inner classes implement the same
 * interface, and the inner one reads the outer instance's service field on every call.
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
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import java.util.List;

import rx.Observable;

/**
 * Keeps no cache or local store, so each call builds a new observable from the service and nothing
 * carries over between calls.
 */
public class CourseDetailRepository implements CourseDetailSource {


    /**
     * Java runs field initializers from top to bottom, so this field must stay above service;
     * moved below it, it would still be null when createService runs, and the constructor would
     * throw a NullPointerException.
     */
    private CourseDetailServiceProvider serviceProvider = new CourseDetailServiceProvider();

    /**
     * There is one HTTP interface instance per repository, and all eleven methods share it through
     * RemoteCourseDetailSource.
     */
    private CourseDetailService service = serviceProvider.createService();
    /**
     * This is an inner, non-static class instance, so it is bound to this repository and uses its
     * service; it is the only source the public methods consult.
     */
    private CourseDetailSource remoteSource = new RemoteCourseDetailSource();

    /**
     * 学生基本信息
     */
    @Override
    public Observable<RepoData<StudentBasicInfo>> getStudentBasicInfo(long studentId, long teacherId) {
        Observable ob = remoteSource.getStudentBasicInfo(studentId,teacherId);
        // Only the remote observable is supplied: the first and last arguments are null, and
        // REMOTE_ONLY selects that single source. Every method below repeats this call shape, so a
        // change of strategy must be made in each one.
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    /**
     * 学生课程数量
     */
    @Override
    public Observable<RepoData<StudentClassCount>> getStudentClassCount( long studentId, long teacherId) {
        Observable ob = remoteSource.getStudentClassCount( studentId,teacherId);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    /**
     * 学生课程反馈
     */
    @Override
    public Observable<RepoData<StudentFeedback>> getStudentFeedback(long onlineClassId, long studentId, long teacherId, String seriNum) {
        // The order here is onlineClassId, studentId, teacherId, then seriNum. The ids are all
        // long, so a swapped pair still compiles and is sent under the wrong query names.
        Observable ob = remoteSource.getStudentFeedback( onlineClassId, studentId,teacherId, seriNum);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    /**
     * 学生个性化推荐
     */
    @Override
    public Observable<RepoData<StudentNeeds>> getStudentNeeds(long onlineClassId, long studentId) {
        Observable ob = remoteSource.getStudentNeeds( onlineClassId, studentId);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    /**
     * 学生个性化标签建议
     */
    @Override
    public Observable<RepoData<StudentTestAndSuggestion>> getStudentTagAndSuggestion( long studentId,long teacherId, String seriNum) {
        Observable ob = remoteSource.getStudentTagAndSuggestion( studentId, teacherId,seriNum);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    /**
     * 获取tag标签
     */
    @Override
    public Observable<RepoData<List<StudentTag>>> getStudentTags(long studentId, long onlineClassId, long teacherId) {
        // The order differs from getStudentFeedback: studentId comes first, then onlineClassId,
        // then teacherId.
        Observable ob = remoteSource.getStudentTags( studentId, onlineClassId,teacherId);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    @Override
    public Observable<RepoData<OnlineCourseResponse>> getOnlineClassDetail(AuthTokenRequest request) {
        Observable ob = remoteSource.getOnlineClassDetail(request);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    @Override
    public Observable<RepoData<WhiteStatus>> getWhiteStatus(int type) {
        Observable ob = remoteSource.getWhiteStatus(type);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    @Override
    public Observable<RepoData<CancelCard>> getCancelCard(long reasonCategoryId, String onlineClassId) {
        // Here onlineClassId is a String, not the long used by the student calls, and it goes
        // through unchanged.
        Observable ob = remoteSource.getCancelCard(reasonCategoryId,onlineClassId);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    @Override
    public Observable<RepoData<EnergyStone>> getEnergyStone() {
        Observable ob = remoteSource.getEnergyStone();
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }

    @Override
    public Observable<RepoData<CancelClassRespone>> cancelClass(CancelClassRequest request) {
        // This is the only call here that submits a change rather than reading data, yet it goes
        // through the same REMOTE_ONLY merge.
        Observable ob = remoteSource.cancelClass(request);
        return StrategyMerger.mergeSources(null, ob, RepoStrategy.REMOTE_ONLY,null);
    }


    /**
     * Adapts CourseDetailService to CourseDetailSource. Each method passes its arguments, in the
     * same order, to the service method of the same name and composes remoteTransformer. That
     * transformer turns an Observable of the bare payload into an Observable of RepoData of that
     * payload, as the return types require.
     */
    public class RemoteCourseDetailSource implements CourseDetailSource {
        /**
         * 学生基本信息
         */
        @Override
        public Observable<RepoData<StudentBasicInfo>> getStudentBasicInfo(long studentId, long teacherId) {
            return service.getStudentBasicInfo(studentId,teacherId).compose(RepoTransformers.remoteTransformer());
        }

        /**
         * 学生课程数量
         */
        @Override
        public Observable<RepoData<StudentClassCount>> getStudentClassCount(long studentId, long teacherId) {
            return service.getStudentClassCount( studentId,teacherId).compose(RepoTransformers.remoteTransformer());
        }
        /**
         * 学生课程反馈
         */
        @Override
        public Observable<RepoData<StudentFeedback>> getStudentFeedback(long onlineClassId, long studentId, long teacherId, String seriNum) {
            return service.getStudentFeedback( onlineClassId, studentId, teacherId, seriNum).compose(RepoTransformers.remoteTransformer());
        }

        /**
         * 学生个性化推荐
         */
        @Override
        public Observable<RepoData<StudentNeeds>> getStudentNeeds(long onlineClassId, long studentId) {
            return service.getStudentNeeds( onlineClassId, studentId).compose(RepoTransformers.remoteTransformer());
        }

        /**
         * 学生个性化标签建议
         */
        @Override
        public Observable<RepoData<StudentTestAndSuggestion>> getStudentTagAndSuggestion(long studentId,long teacherId, String seriNum) {
            return service.getStudentTagAndSuggestion( studentId,teacherId, seriNum).compose(RepoTransformers.remoteTransformer());
        }

        /**
         * 获取tag标签
         */
        @Override
        public Observable<RepoData<List<StudentTag>>> getStudentTags(long studentId, long onlineClassId,long teacherId) {
            // The payload is a List of StudentTag, so one RepoData wraps the whole list, not each
            // tag.
            return service.getStudentTags( studentId, onlineClassId,teacherId).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<OnlineCourseResponse>> getOnlineClassDetail(AuthTokenRequest request) {
            return service.getOnlineClassDetail(request).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<WhiteStatus>> getWhiteStatus(int type) {
            return service.getWhiteStatus(type).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<CancelCard>> getCancelCard(long reasonCategoryId, String onlineClassId) {
            return service.getCancelCard(reasonCategoryId,onlineClassId).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<EnergyStone>> getEnergyStone() {
            return service.getEnergyStone().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<CancelClassRespone>> cancelClass(CancelClassRequest request) {
            return service.cancelClass(request).compose(RepoTransformers.remoteTransformer());
        }
    }
}
