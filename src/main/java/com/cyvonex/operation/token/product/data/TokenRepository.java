/*
 * Serves goods details from the network only: the public method passes the remote observable to
 * StrategyMerger with no local source and the REMOTE_ONLY strategy.
 */
package com.cyvonex.operation.token.product.data;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class TokenRepository implements TokenDataSource {
    private TokenServiceProvider tokenProvider = new TokenServiceProvider();
    /**
     * Field initialisers run in declaration order, so tokenProvider exists before api is built
     * from it.
     */
    private TokenInterface api = tokenProvider.provideTokenInterface();
    private TokenDataSource remoteDataSource = new RemoteTokenDataSource();

    @Override
    public Observable<RepoData<GoodsDetail>> getGoodsDetail(long goodsId){
        return StrategyMerger.mergeSources(null,remoteDataSource.getGoodsDetail(goodsId), RepoStrategy.REMOTE_ONLY,null);
    }

    /**
     * A non-static inner class, so it reads the outer api field; remoteTransformer turns the raw
     * GoodsDetail stream into RepoData.
     */
    public class RemoteTokenDataSource implements TokenDataSource {

        @Override
        public Observable<RepoData<GoodsDetail>> getGoodsDetail(long goodsId){
            return api.getGoodsDetail(goodsId).compose(RepoTransformers.remoteTransformer());
        }
    }
}
