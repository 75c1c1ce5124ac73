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
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

/**
 * Implements the meetup data contract by sending every call to the network. Each public method
 * asks the inner RemoteDataSource for an observable. That source calls the Retrofit-style
 * MeetupService and composes the raw response into RepoData. The public method then passes the
 * result to StrategyMerger.mergeSources with the REMOTE_ONLY strategy, so no local or cached
 * source takes part. The service instance is created once per repository and shared by every call
 * through the inner class.
 */
public class MeetupRepository implements MeetupDataSource{

    /**
     * Field initializers run in textual order, so this factory must stay above meetupService,
     * whose initializer calls it; swapping the two lines would make createService run on a null
     * reference.
     */
    private MeetupServiceFactory serviceFactory = new MeetupServiceFactory();
    /**
     * Shared by all RemoteDataSource methods; RemoteDataSource is a non-static inner class and
     * reads this field through its enclosing repository.
     */
    private MeetupService meetupService = serviceFactory.createService();

    /**
     * Typed as the interface, so the merge calls below only depend on the MeetupDataSource
     * contract, not on the concrete remote class.
     */
    private MeetupDataSource remoteSource;

    /**
     * Instance field initializers have already run here, so meetupService exists before the inner
     * source that uses it is created.
     */
    public MeetupRepository(){
        remoteSource = new RemoteDataSource();
    }

    @Override
    public Observable<RepoData<CodeMessage>> getQrCodeMessage() {
        // The null first and last arguments leave the other source slots empty, and REMOTE_ONLY
        // selects the remote observable as the only source of the result.
        return StrategyMerger.mergeSources(null
                , remoteSource.getQrCodeMessage()
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<HostStatus>> hostStatus() {
        return StrategyMerger.mergeSources(null
                , remoteSource.hostStatus()
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<Introduction>> introduciton() {
        return StrategyMerger.mergeSources(null
                , remoteSource.introduciton()
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    /**
     * The page index is passed straight through without range checks; any limits are up to the
     * server.
     */
    @Override
    public Observable<RepoData<MeetupList>> upcoming(int pageIndex) {
        return StrategyMerger.mergeSources(null
                , remoteSource.upcoming(pageIndex)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<MeetupList>> completed(int pageIndex) {
        return StrategyMerger.mergeSources(null
                , remoteSource.completed(pageIndex)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<MeetupDetail>> meetupDetail(long id) {
        // The id goes into the URL path of the detail endpoint, so a caller must pass the meetup's
        // identifier, not a list position.
        return StrategyMerger.mergeSources(null
                , remoteSource.meetupDetail(id)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<ActionStatus>> updateRsvpAmount(UpdateRsvpRequest request) {
        return StrategyMerger.mergeSources(null
                , remoteSource.updateRsvpAmount(request)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<ActionStatus>> joinEmail(EmailJoinRequest request) {
        return StrategyMerger.mergeSources(null
                , remoteSource.joinEmail(request)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<ActionStatus>> joinCode(CodeJoinRequest request) {
        return StrategyMerger.mergeSources(null
                , remoteSource.joinCode(request)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    @Override
    public Observable<RepoData<ActionStatus>> finish(FinishRequest request) {
        return StrategyMerger.mergeSources(null
                , remoteSource.finish(request)
                , RepoStrategy.REMOTE_ONLY
                , null);
    }

    /**
     * Inner, not static, so it can reach the enclosing repository's meetupService; it can only be
     * created through an existing MeetupRepository.
     */
    public class RemoteDataSource implements MeetupDataSource {

        @Override
        public Observable<RepoData<CodeMessage>> getQrCodeMessage() {
            // compose applies the shared remote transformer, which turns Observable<CodeMessage>
            // into Observable<RepoData<CodeMessage>> so the result fits the merger's input type;
            // every method below uses the same pattern.
            return meetupService.getQrCodeMessage().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<HostStatus>> hostStatus() {
            return meetupService.hostStatus().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<Introduction>> introduciton() {
            return meetupService.introduciton().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<MeetupList>> upcoming(int pageIndex) {
            return meetupService.upcoming(pageIndex).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<MeetupList>> completed(int pageIndex) {
            return meetupService.completed(pageIndex).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<MeetupDetail>> meetupDetail(long id) {
            return meetupService.meetupDetail(id).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<ActionStatus>> updateRsvpAmount(UpdateRsvpRequest request) {
            // The request bean is forwarded unchanged and becomes the PUT body in MeetupService.
            return meetupService.updateRsvpAmount(request).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<ActionStatus>> joinEmail(EmailJoinRequest request) {
            return meetupService.joinEmail(request).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<ActionStatus>> joinCode(CodeJoinRequest request) {
            return meetupService.joinCode(request).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<ActionStatus>> finish(FinishRequest request) {
            return meetupService.finish(request).compose(RepoTransformers.remoteTransformer());
        }
    }
}
