/*
 * Repository that exposes the guide flag as an Observable of RepoData. getGuide takes the stream
 * from the inner LocalGuideBusiness, which calls the remote BaseBusinessService and applies the
 * remote transformer, and passes it to StrategyMerger with the REMOTE_ONLY strategy.
 */
package com.cyvonex.app_teacher.net;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class BaseBusinessRepository implements BaseBusinessInterface {

    private BusinessServiceProvider serviceFactory = new BusinessServiceProvider();

    private BaseBusinessService service = serviceFactory.getBaseBusinessService();

    private BaseBusinessInterface localBusiness = new LocalGuideBusiness();

    @Override
    public Observable<RepoData<Boolean>> getGuide() {
        return StrategyMerger.mergeSources(null, localBusiness.getGuide(), RepoStrategy.REMOTE_ONLY, null);
    }

    /**
     * Inner class so it can reach the outer service field; although it is named local, it reads
     * from the remote service.
     */
    public class LocalGuideBusiness implements BaseBusinessInterface {

        @Override
        public Observable<RepoData<Boolean>> getGuide() {
            return service.getGuide().compose(RepoTransformers.remoteTransformer());
        }
    }
}
