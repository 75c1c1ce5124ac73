/*
 * Builds the PPTService Retrofit proxy from the shared NetworkClient instance.
 */
package com.cyvonex.classppt.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

class PPTServiceFactory {

    @RepoParam
    public PPTService createPPTService() {
        return NetworkClient.getInstance().createService(PPTService.class);
    }
}
