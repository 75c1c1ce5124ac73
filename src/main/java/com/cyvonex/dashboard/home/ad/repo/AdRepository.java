/*
 * Serves ad popup data: the inner remote source calls IAdInterface.getPopInfo and applies the
 * remote transformer, and getPopInfo hands that Observable to StrategyMerger with no local source
 * and the REMOTE_ONLY strategy.
 */
package com.cyvonex.dashboard.home.ad.repo;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

/**
 * 广告弹窗仓库
 */
public class AdRepository implements IAdDataSource {

    private AdApiProvider apiProvider = new AdApiProvider();
    /**
     * Must stay below apiProvider, because field initializers run in declaration order and a null
     * provider here would throw a NullPointerException.
     */
    private IAdInterface adInterface = apiProvider.provideAdInterface();

    private IAdDataSource remoteSource = new AdRemoteSource();

    @Override
    public Observable<RepoData<AdBean>> getPopInfo() {
        return StrategyMerger.mergeSources(null, remoteSource.getPopInfo(), RepoStrategy.REMOTE_ONLY, null);
    }


    /**
     * 加载远程
     */
    public class AdRemoteSource implements IAdDataSource {

        @Override
        public Observable<RepoData<AdBean>> getPopInfo() {
            return adInterface.getPopInfo().compose(RepoTransformers.remoteTransformer());
        }

    }

}
