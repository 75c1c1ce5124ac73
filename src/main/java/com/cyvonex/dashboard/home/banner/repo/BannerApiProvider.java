package com.cyvonex.dashboard.home.banner.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

/**
 * banner Provider
 */
public class BannerApiProvider {

    @RepoParam
    public IBannerInterface provideBannerInterface() {
        // Builds the banner service from the shared NetworkClient instance.
        return NetworkClient.getInstance().createService(IBannerInterface.class);
    }

}
