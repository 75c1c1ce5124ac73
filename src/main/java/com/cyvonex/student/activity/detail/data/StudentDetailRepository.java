/*
 * Exposes the student detail queries and the accept and incentive-check calls as observables of
 * RepoData. Each public method builds the matching call on the inner remote source and hands it to
 * StrategyMerger with REMOTE_ONLY. The remote source calls the Retrofit service and converts the
 * raw response with the remote transformer. The service is created in the constructor, before any
 * call can be built.
 */
package com.cyvonex.student.activity.detail.data;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;
import com.cyvonex.student.activity.detail.bean.DialogMsg;
import com.cyvonex.student.activity.detail.bean.StudentDetailBaseInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;
import com.cyvonex.student.activity.detail.bean.StudentDetailFeedbackInfo;

import rx.Observable;

/**
 * student数据访问源
 */
public class StudentDetailRepository implements StudentDetailDataSource {
    /**
     * 服务
     */
    private StudentDetailServiceProvider provider;
    /**
     * Shared with the inner RemoteDataSource, which reads this field each time it builds a call.
     */
    private StudentDetailInterface service;
    /**
     * 远程数据源
     */
    private StudentDetailDataSource remoteSource;

    /**
     * Builds the Retrofit service through the provider once; every request of this repository then
     * reuses it.
     */
    public StudentDetailRepository() {
        provider = new StudentDetailServiceProvider();
        service = provider.createService();
        remoteSource = new RemoteDataSource();
    }

    @Override
    public Observable<RepoData<IncentiveCheck>> incentiveCheck(long onlineClassId) {
        // Only the remote observable and REMOTE_ONLY are supplied, so results come from the
        // network path alone; the same shape repeats in the four methods below.
        return StrategyMerger.mergeSources(null,
                remoteSource.incentiveCheck(onlineClassId),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<StudentDetailBaseInfo>> getStudentDetailBaseInfo(long studentId) {
        return StrategyMerger.mergeSources(null,
                remoteSource.getStudentDetailBaseInfo(studentId),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<StudentDetailClassInfo>> getStudentDetailClassInfo(long studentId, int pageNum, int pageSize, String type) {
        // The paging arguments and the type string go to the server unchanged; no range check is
        // made on pageNum or pageSize.
        return StrategyMerger.mergeSources(null,
                remoteSource.getStudentDetailClassInfo(studentId,pageNum,pageSize,type),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<StudentDetailFeedbackInfo>> getStudentDetailParentFeedbackInfo(long studentId, int pageNum, int pageSize) {
        return StrategyMerger.mergeSources(null,
                remoteSource.getStudentDetailParentFeedbackInfo(studentId,pageNum,pageSize),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    @Override
    public Observable<RepoData<DialogMsg>> acceptRequest(AcceptRequest acceptRequest) {
        // The request object is handed by reference to the service, which sends it as the POST
        // body.
        return StrategyMerger.mergeSources(null,
                remoteSource.acceptRequest(acceptRequest),
                RepoStrategy.REMOTE_ONLY,
                null);
    }

    /**
     * 远程数据源
     */
    public class RemoteDataSource implements StudentDetailDataSource {


        /**
         * RemoteDataSource is a non-static inner class, so each method uses the enclosing
         * repository's service field. Composing with the remote transformer turns the raw response
         * type T into RepoData<T>, as the interface requires.
         */
        @Override
        public Observable<RepoData<IncentiveCheck>> incentiveCheck(long onlineClassId) {
            return service
                    .incentiveCheck(onlineClassId)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<StudentDetailBaseInfo>> getStudentDetailBaseInfo(long studentId) {
            return service
                    .getStudentDetailBaseInfo(studentId)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<StudentDetailClassInfo>> getStudentDetailClassInfo(long studentId, int pageNum, int pageSize, String type) {
            return service
                    .getStudentDetailClassInfo(studentId,pageNum,pageSize,type)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<StudentDetailFeedbackInfo>> getStudentDetailParentFeedbackInfo(long studentId, int pageNum, int pageSize) {
            return service
                    .getStudentDetailParentFeedbackInfo(studentId,pageNum,pageSize)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<DialogMsg>> acceptRequest(AcceptRequest acceptRequest) {
            return service
                    .acceptRequest(acceptRequest)
                    .compose(RepoTransformers.remoteTransformer());
        }
    }
}
