package com.cyvonex.dashboard.home.ad.repo;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

/**
 * 广告弹窗 仓库
 */
@Repository(classProvider = AdApiProvider.class, httpService = IAdInterface.class)
public interface IAdDataSource {

    /**
     * 获取广告弹窗信息
     */
    Observable<RepoData<AdBean>> getPopInfo();

}
