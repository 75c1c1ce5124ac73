/*
 * Declares the three time-slot reads as observables of RepoData. The Repository annotation ties
 * this contract to TimeSlotService and TimeSlotServiceModule under the name given.
 * TimeSlotRepositoryImpl implements it, and so does its inner remote source, which the repository
 * wraps.
 */
package com.cyvonex.timeslot.network;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.timeslot.network.module.NewTeacher;
import com.cyvonex.timeslot.network.module.TimeSlotList;
import com.cyvonex.timeslot.network.module.TimeSupply;

import java.util.List;

import rx.Observable;

@Repository(
        name = "TimeSoltRepository",
        httpService = TimeSlotService.class,
        classProvider = TimeSlotServiceModule.class
)
public interface TimeSlotSource {
    /**
     * timeStamp is passed on unchanged as the service's time query value.
     */
    Observable<RepoData<TimeSlotList>> getTimeSlotSchedule(String timeStamp);

    Observable<RepoData<List<TimeSupply>>> getTimeSupply(String timeStamp);

    Observable<RepoData<NewTeacher>> getIsNewTeacher();

}
