/*
 * Serves the booking repository entirely from the network. Each public method takes the matching
 * Observable from the inner RemoteBookingSource and passes it to StrategyMerger with
 * RepoStrategy.REMOTE_ONLY. The remote source in turn calls the Retrofit BookingService and
 * composes remoteTransformer so that each raw bean becomes RepoData. Retrofit's Observables are
 * cold, so no HTTP request is made until something subscribes.
 */
package com.cyvonex.dashboard.network;

import com.cyvonex.dashboard.bean.AcceptReqForm;
import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.IncentiveCheck;
import com.cyvonex.dashboard.bean.NewTeacher;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class BookingRepositoryImpl implements BookingInterface {

    private BookingServiceFactory serviceFactory;

    private BookingService bookingService;
    private BookingInterface remoteSource;

    /**
     * bookingService must be assigned before remoteSource is used, since the inner class reads it
     * from this enclosing instance at call time.
     */
    public BookingRepositoryImpl() {
        serviceFactory = new BookingServiceFactory();
        bookingService = BookingServiceFactory.createBookingService();
        remoteSource = new RemoteBookingSource();
    }

    @Override
    public Observable<RepoData<TodoList>> getTodoList() {
        // All five public methods share this shape: the remote Observable, REMOTE_ONLY, and null
        // in the first and last argument positions.
        return StrategyMerger.mergeSources(null, remoteSource.getTodoList(), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<IncentiveCheck>> incentiveCheck(long lessonId) {
        return StrategyMerger.mergeSources(null, remoteSource.incentiveCheck(lessonId), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<DialogMsg>> refuseRequest(RefuseReqForm refuseReqForm) {
        return StrategyMerger.mergeSources(null, remoteSource.refuseRequest(refuseReqForm), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<DialogMsg>> acceptRequest(AcceptReqForm acceptReqForm) {
        return StrategyMerger.mergeSources(null, remoteSource.acceptRequest(acceptReqForm), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<NewTeacher>> getIsNewTeacher() {
        return StrategyMerger.mergeSources(null, remoteSource.getIsNewTeacher(), RepoStrategy.REMOTE_ONLY, null);
    }

    /**
     * Inner rather than static, so it uses the outer bookingService; the compose step turns
     * Retrofit's Observable<T> into Observable<RepoData<T>>, which is what BookingInterface
     * requires.
     */
    public class RemoteBookingSource implements BookingInterface {

        @Override
        public Observable<RepoData<TodoList>> getTodoList() {
            return bookingService.getTodoList().compose(RepoTransformers.<TodoList>remoteTransformer());
        }

        @Override
        public Observable<RepoData<IncentiveCheck>> incentiveCheck(long lessonId) {
            // lessonId is passed straight through as the onlineClassId query parameter.
            return bookingService.incentiveCheck(lessonId).compose(RepoTransformers.<IncentiveCheck>remoteTransformer());
        }

        @Override
        public Observable<RepoData<DialogMsg>> refuseRequest(RefuseReqForm refuseReqForm) {
            return bookingService.refuseRequest(refuseReqForm).compose(RepoTransformers.<DialogMsg>remoteTransformer());
        }

        @Override
        public Observable<RepoData<DialogMsg>> acceptRequest(AcceptReqForm acceptReqForm) {
            return bookingService.acceptRequest(acceptReqForm).compose(RepoTransformers.<DialogMsg>remoteTransformer());
        }

        @Override
        public Observable<RepoData<NewTeacher>> getIsNewTeacher() {
            return bookingService.getIsNewTeacher().compose(RepoTransformers.<NewTeacher>remoteTransformer());
        }
    }

}
