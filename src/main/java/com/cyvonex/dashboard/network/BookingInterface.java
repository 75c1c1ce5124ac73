/*
 * Declares the five booking operations of the dashboard repository, each returning an Observable
 * of RepoData wrapping one response bean. BookingRepositoryImpl implements them, and its inner
 * remote source implements them again over BookingService.
 */
package com.cyvonex.dashboard.network;

import com.cyvonex.dashboard.bean.AcceptReqForm;
import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.IncentiveCheck;
import com.cyvonex.dashboard.bean.NewTeacher;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.TodoList;
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

/**
 * The annotation ties this interface to BookingService and to BookingServiceFactory.
 */
@Repository(
    classProvider = BookingServiceFactory.class,
    httpService = BookingService.class,
    name = "BookingRepository"
)
public interface BookingInterface {

    Observable<RepoData<TodoList>> getTodoList();

    Observable<RepoData<IncentiveCheck>> incentiveCheck(long lessonId);

    Observable<RepoData<DialogMsg>> refuseRequest(RefuseReqForm refuseReqForm);

    Observable<RepoData<DialogMsg>> acceptRequest(AcceptReqForm acceptReqForm);

    Observable<RepoData<NewTeacher>> getIsNewTeacher();

}
