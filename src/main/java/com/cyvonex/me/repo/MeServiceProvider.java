/*
 * Builds the MeService Retrofit implementation from the shared NetworkClient instance for the
 * repository.
 */
package com.cyvonex.me.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

class MeServiceProvider {

    @RepoParam
    public MeService createMeService() {
        return NetworkClient.getInstance().createService(MeService.class);
    }
}
