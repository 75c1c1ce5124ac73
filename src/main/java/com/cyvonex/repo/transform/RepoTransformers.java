/*
 * Wraps plain Observables into RepoData streams tagged LOCAL or REMOTE, either directly or as
 * Transformers for compose.
 */
package com.cyvonex.repo.transform;

import com.cyvonex.repo.data.RepoData;

import rx.Observable;

public class RepoTransformers {

    public static <T> Observable.Transformer<T, RepoData<T>> localTransformer() {
        return new Observable.Transformer<T, RepoData<T>>() {
            @Override
            public Observable<RepoData<T>> call(Observable<T> observable) {
                return toLocalData(observable);
            }
        };
    }

    public static <T> Observable.Transformer<T, RepoData<T>> remoteTransformer() {
        return new Observable.Transformer<T, RepoData<T>>() {
            @Override
            public Observable<RepoData<T>> call(Observable<T> observable) {
                return toRemoteData(observable);
            }
        };
    }

    /**
     * Each item becomes a LOCAL value item; an upstream error becomes one LOCAL error item and
     * then completion, so a later concatWith or flatMap in StrategyMerger still runs.
     */
    public static <T> Observable<RepoData<T>> toLocalData(Observable<T> observable) {
        return observable
                .map(RepoData.<T>mapToLocal())
                .onErrorResumeNext(RepoData.<T>onLocalError());
    }

    /**
     * Same shape as toLocalData, with REMOTE tags.
     */
    public static <T> Observable<RepoData<T>> toRemoteData(Observable<T> observable) {
        return observable
                .map(RepoData.<T>mapToRemote())
                .onErrorResumeNext(RepoData.<T>onRemoteError());
    }
}
