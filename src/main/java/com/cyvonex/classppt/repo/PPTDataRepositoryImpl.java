/*
 * Repository for PPT info that today reads from the network only. The field initializers build the
 * Retrofit service through PPTServiceFactory, and the inner RemoteDataSource calls that service
 * and applies the remote transformer.
 */
package com.cyvonex.classppt.repo;

import com.cyvonex.classppt.bean.request.CourseIdTokenRequest;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import java.util.List;

import rx.Observable;

public class PPTDataRepositoryImpl implements PPTDataSource {
    /**
     * Declaration order matters: service is initialized from serviceFactory, so serviceFactory
     * must be declared first.
     */
    private PPTServiceFactory serviceFactory = new PPTServiceFactory();
    private PPTService service = serviceFactory.createPPTService();
    private PPTDataSource remoteSource = new RemoteDataSource();

    @Override
    public Observable<RepoData<List<PPTInfoResponse>>> getPPTInfo(
            CourseIdTokenRequest request
    ) {
        // The remote observable is merged under RepoStrategy.REMOTE_ONLY, with null given for the
        // first and last arguments.
        return StrategyMerger.mergeSources(null,
                remoteSource.getPPTInfo(request),
                RepoStrategy.REMOTE_ONLY,
                null
        );
    }

    /**
     * An inner, non-static class, so it can reach the outer service field when getPPTInfo is
     * called.
     */
    public class RemoteDataSource implements PPTDataSource {
        @Override
        public Observable<RepoData<List<PPTInfoResponse>>> getPPTInfo(
                CourseIdTokenRequest request
        ) {
            return service.getPPTInfo(request)
                    .compose(RepoTransformers.remoteTransformer());
        }
    }
}
