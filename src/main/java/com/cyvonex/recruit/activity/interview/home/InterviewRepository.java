/*
 * Serves the gray info lookup from one remote source. The inner RemoteDataSource calls
 * InterviewService and applies the shared remote transformer to wrap each result in RepoData.
 * getGrayInfo hands that stream to StrategyMerger with REMOTE_ONLY and null for the other
 * arguments.
 */
package com.cyvonex.recruit.activity.interview.home;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class InterviewRepository implements InterviewDataSource {

    private InterviewServiceProvider classProvider = new InterviewServiceProvider();
    /**
     * Field initializers run top to bottom, so classProvider must stay declared above this line or
     * the service would be built from a null provider.
     */
    private InterviewService service = classProvider.provideInterviewService();

    private InterviewDataSource remoteSource = new RemoteDataSource();

    public class RemoteDataSource implements InterviewDataSource {
        @Override
        public Observable<RepoData<InterviewGrayDataBean>> getGrayInfo(String key) {
            return service.getGrayInfo(key)
                    .compose(RepoTransformers.remoteTransformer());
        }
    }

    @Override
    public Observable<RepoData<InterviewGrayDataBean>> getGrayInfo(String key) {
        return StrategyMerger.mergeSources(null, remoteSource.getGrayInfo(key),
                RepoStrategy.REMOTE_ONLY, null);
    }
}
