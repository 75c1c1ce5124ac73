/*
 * Declares the meetup operations that the rest of the meetup feature calls: fetching the QR code
 * message, host status, introduction, paged upcoming and completed lists and a meetup's details,
 * plus actions that update the RSVP amount, join by email or code, and finish. Every method
 * returns an RxJava 1 observable of RepoData wrapping the response bean. MeetupRepository
 * implements this contract, and so does its inner remote source.
 */
package com.cyvonex.me.activity.meetup.repo;

import com.cyvonex.me.activity.meetup.bean.request.CodeJoinRequest;
import com.cyvonex.me.activity.meetup.bean.request.EmailJoinRequest;
import com.cyvonex.me.activity.meetup.bean.request.FinishRequest;
import com.cyvonex.me.activity.meetup.bean.request.UpdateRsvpRequest;
import com.cyvonex.me.activity.meetup.bean.response.ActionStatus;
import com.cyvonex.me.activity.meetup.bean.response.CodeMessage;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.me.activity.meetup.bean.response.Introduction;
import com.cyvonex.me.activity.meetup.bean.response.MeetupDetail;
import com.cyvonex.me.activity.meetup.bean.response.MeetupList;
import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

/**
 * Links the contract to MeetupService as its HTTP interface and to MeetupServiceFactory as the
 * class that provides that service.
 */
@Repository(
        httpService = MeetupService.class,
        classProvider = MeetupServiceFactory.class
)
public interface MeetupDataSource {

    Observable<RepoData<CodeMessage>> getQrCodeMessage();

    Observable<RepoData<HostStatus>> hostStatus();

    Observable<RepoData<Introduction>> introduciton();

    /**
     * pageIndex is passed unchanged down to the service's page query parameter.
     */
    Observable<RepoData<MeetupList>> upcoming(int pageIndex);

    Observable<RepoData<MeetupList>> completed(int pageIndex);

    Observable<RepoData<MeetupDetail>> meetupDetail(long id);

    Observable<RepoData<ActionStatus>> updateRsvpAmount(UpdateRsvpRequest request);

    Observable<RepoData<ActionStatus>> joinEmail(EmailJoinRequest request);

    Observable<RepoData<ActionStatus>> joinCode(CodeJoinRequest request);

    Observable<RepoData<ActionStatus>> finish(FinishRequest request);
}
