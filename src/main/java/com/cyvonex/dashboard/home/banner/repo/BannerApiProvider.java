package com.cyvonex.dashboard.home.banner.repo;

import com.cyvonex.network.retrofit.RetrofitClient;
import com.cyvonex.repo.annotation.RepoParam;

/**
 * banner Provider
 */
public class BannerApiProvider {

    @RepoParam
    public IBannerInterface provideBannerInterface() {
        // Builds the banner service from the shared RetrofitClient instance.
        return RetrofitClient.getInstance().create(IBannerInterface.class);
    }

}
