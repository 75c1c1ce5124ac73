/*
 * Serves banner data: the inner remote source calls IBannerInterface.getBannerInfo and applies the
 * remote transformer, and getBannerInfo hands that Observable to StrategyMerger with no local
 * source and the REMOTE_ONLY strategy.
 */
package com.cyvonex.dashboard.home.banner.repo;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

/**
 * banner 仓库
 */
public class BannerRepository implements IBannerSource {

    private BannerApiProvider apiProvider = new BannerApiProvider();
    private IBannerInterface bannerInterface = apiProvider.provideBannerInterface();

    /**
     * BannerRemoteSource is an inner class, so its getBannerInfo reads bannerInterface from this
     * repository each time it runs.
     */
    private IBannerSource remoteSource = new BannerRemoteSource();

    @Override
    public Observable<RepoData<BannerBean>> getBannerInfo() {
        return StrategyMerger.mergeSources(null, remoteSource.getBannerInfo(), RepoStrategy.REMOTE_ONLY, null);
    }


    /**
     * 加载远程
     */
    public class BannerRemoteSource implements IBannerSource {

        @Override
        public Observable<RepoData<BannerBean>> getBannerInfo() {
            return bannerInterface.getBannerInfo().compose(RepoTransformers.remoteTransformer());
        }

    }

}
