/*
 * Serves the time-slot schedule, the time supply and the new-teacher status from the network. Each
 * public method passes the inner remote source's observable to StrategyMerger with REMOTE_ONLY and
 * the other arguments null. The inner RemoteTimeSlotSource turns the raw Retrofit observables into
 * RepoData observables with the remote transformer. The service is created in the constructor
 * before remoteSource. The inner methods read the outer service field each time they are called.
 */
package com.cyvonex.timeslot.network;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;
import com.cyvonex.timeslot.network.module.NewTeacher;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.network.module.TimeSupply;

import java.util.List;

import rx.Observable;

public class TimeSlotRepositoryImpl implements TimeSlotSource{

    private TimeSlotService  service;
    private TimeSlotSource remoteSource;
    /**
     * A field initializer, so it already exists when the constructor body calls provideService.
     */
    private TimeSlotServiceModule serviceModule = new TimeSlotServiceModule();

    public TimeSlotRepositoryImpl() {
        this.service = serviceModule.provideService();
        this.remoteSource = new RemoteTimeSlotSource();
    }

    @Override
    public Observable<RepoData<TimeSlotList>> getTimeSlotSchedule(String timeStamp) {
        // The timeStamp string is passed through to the service's time query unchanged.
        return StrategyMerger.mergeSources(null, remoteSource.getTimeSlotSchedule(timeStamp), RepoStrategy.REMOTE_ONLY, null);

    }


    @Override
    public Observable<RepoData<List<TimeSupply>>> getTimeSupply(String timeStamp) {
        return StrategyMerger.mergeSources(null, remoteSource.getTimeSupply(timeStamp), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<NewTeacher>> getIsNewTeacher() {
        return StrategyMerger.mergeSources(null, remoteSource.getIsNewTeacher(), RepoStrategy.REMOTE_ONLY, null);
    }

    /**
     * Non-static so that it can use the enclosing repository's service.
     */
    public class RemoteTimeSlotSource implements TimeSlotSource {

        @Override
        public Observable<RepoData<TimeSlotList>> getTimeSlotSchedule(String timeStamp) {
            return service.getTimeSlotSchedule(timeStamp)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<List<TimeSupply>>> getTimeSupply(String timeStamp) {
            return service.getTimeSupply(timeStamp)
                    .compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public  Observable<RepoData<NewTeacher>> getIsNewTeacher(){
            return service.getIsNewTeacher()
                    .compose(RepoTransformers.remoteTransformer());
        }

    }


}
