/*
 * Implements the refusal data source by sending every request to the network only. Each public
 * method builds a remote Observable through the inner RemoteDataSource, which calls the Retrofit
 * service and converts the reply with the remote transformer, then hands it to StrategyMerger with
 * REMOTE_ONLY and no local source.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.repo;

import com.cyvonex.dashboard.bean.DialogMsg;
import com.cyvonex.dashboard.bean.RefuseReqForm;
import com.cyvonex.dashboard.bean.RefuseReqFormV2;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class ReasonRefusalRepository implements ReasonRefusalDataSource {

    private ReasonForRefusalProvider serviceProvider = new ReasonForRefusalProvider();
    /**
     * Field initializers run in textual order, so serviceProvider must stay above this line or it
     * would still be null here.
     */
    private ReasonForRefusalInterface service = serviceProvider.provideService();
    private ReasonRefusalDataSource remoteSource = new RemoteDataSource();

    @Override
    public Observable<RepoData<DialogMsg>> refuseRequest(RefuseReqForm map) {
        return StrategyMerger.mergeSources(null, remoteSource.refuseRequest(map), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<Object>> refuseRequestV2(RefuseReqFormV2 map) {
        return StrategyMerger.mergeSources(null, remoteSource.refuseRequestV2(map), RepoStrategy.REMOTE_ONLY, null);
    }

    /**
     * Kept as an inner, non-static class so it can reach the outer service field.
     */
    public class RemoteDataSource implements ReasonRefusalDataSource {

        @Override
        public  Observable<RepoData<DialogMsg>> refuseRequest(RefuseReqForm map) {
            return service.refuseRequest(map).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public  Observable<RepoData<Object>> refuseRequestV2(RefuseReqFormV2 map) {
            return service.refuseRequestV2(map).compose(RepoTransformers.remoteTransformer());
        }
    }
}
