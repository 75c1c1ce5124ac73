/*
 * Supplies the MeetupService instance by asking the shared NetworkClient singleton to build an
 * implementation of that interface.
 */
package com.cyvonex.me.activity.meetup.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class MeetupServiceFactory {

    @RepoParam
    public MeetupService createService(){
        return NetworkClient.getInstance().createService(MeetupService.class);
    }
}
