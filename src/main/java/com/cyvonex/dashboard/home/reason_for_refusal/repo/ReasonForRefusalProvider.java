/*
 * Builds the Retrofit service for the refusal endpoints from the shared NetworkClient singleton,
 * for the repository layer to use.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class ReasonForRefusalProvider {

    @RepoParam
    public ReasonForRefusalInterface provideService() {
        return NetworkClient.getInstance().createService(ReasonForRefusalInterface.class);
    }
}
