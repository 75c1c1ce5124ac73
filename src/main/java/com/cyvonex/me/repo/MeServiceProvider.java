package com.cyvonex.me.repo;

import com.cyvonex.network.retrofit.RetrofitClient;
import com.cyvonex.repo.annotation.RepoParam;

class MeServiceProvider {

    @RepoParam
    public MeService createMeService() {
        return RetrofitClient.getInstance().createService(MeService.class);
    }
}
