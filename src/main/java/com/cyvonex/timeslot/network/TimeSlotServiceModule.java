/*
 * Creates TimeSlotService through the shared NetworkClient instance; TimeSlotSource names this
 * class as its class provider.
 */
package com.cyvonex.timeslot.network;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class TimeSlotServiceModule {
    @RepoParam
    public TimeSlotService provideService() {
        return NetworkClient.getInstance().createService(TimeSlotService.class);
    }
}
