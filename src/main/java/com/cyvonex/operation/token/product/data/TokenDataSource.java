/*
 * Declares the single goods-detail query, with results wrapped in RepoData; the annotation ties it
 * to its HTTP interface and service provider.
 */
package com.cyvonex.operation.token.product.data;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

@Repository(
        httpService = TokenInterface.class,
        classProvider = TokenServiceProvider.class
)
public interface TokenDataSource {

    Observable<RepoData<GoodsDetail>> getGoodsDetail(long goodsId);
}
