package com.cyvonex.dashboard.home.ad.repo;

import com.cyvonex.network.retrofit.RetrofitClient;
import com.cyvonex.repo.annotation.RepoParam;

/**
 * 广告弹窗的Provider
 */
public class AdApiProvider {

    /**
     * Builds the ad service from the shared RetrofitClient instance.
     */
    @RepoParam
    public IAdInterface provideAdInterface() {
        return RetrofitClient.getInstance().create(IAdInterface.class);
    }

}
