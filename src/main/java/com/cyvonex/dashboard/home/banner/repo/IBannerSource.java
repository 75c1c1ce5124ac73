package com.cyvonex.dashboard.home.banner.repo;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

/**
 * banner 仓库
 */
@Repository(classProvider = BannerApiProvider.class, httpService = IBannerInterface.class)
public interface IBannerSource {

    /**
     * 获取banner信息
     */
    Observable<RepoData<BannerBean>> getBannerInfo();

}
