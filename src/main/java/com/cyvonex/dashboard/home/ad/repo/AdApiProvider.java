package com.cyvonex.dashboard.home.ad.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

/**
 * 广告弹窗的Provider
 */
public class AdApiProvider {

    /**
     * Builds the ad service from the shared NetworkClient instance.
     */
    @RepoParam
    public IAdInterface provideAdInterface() {
        return NetworkClient.getInstance().createService(IAdInterface.class);
    }

}
