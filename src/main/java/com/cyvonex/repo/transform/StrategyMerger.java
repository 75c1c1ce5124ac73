/*
 * Combines a local and a remote RepoData stream into one according to a RepoStrategy, optionally
 * handing non-null remote values to a consumer as they pass. Fallback decisions look only at
 * whether value is null, which covers both error items and null results.
 */
package com.cyvonex.repo.transform;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 根据不同策略融合
 */
public class StrategyMerger {

    public static <T> Observable<RepoData<T>> mergeSources(final Observable<RepoData<T>> localSource,
                                                           final Observable<RepoData<T>> remoteSource,
                                                           RepoStrategy strategy,
                                                           final Action1<T> consumer) {

        // Skips items whose value is null, so error items never reach the consumer; a null
        // consumer turns it off. It is attached only to remote streams.
        Action1<RepoData<T>> valueAction = new Action1<RepoData<T>>() {
            @Override
            public void call(RepoData<T> data) {
                record(data);
            }

            void record(RepoData<T> data) {
                if (consumer != null && (data.value != null)) {
                    consumer.call(data.value);
                }
            }
        };

        switch (strategy) {
            case LOCAL_ONLY:
                return localSource;
            case REMOTE_ONLY:
                return remoteSource;
            case LOCAL_AND_REMOTE:
                // Remote is subscribed only after local completes, and only remote values reach
                // the consumer.
                return localSource.concatWith(remoteSource.doOnNext(valueAction));
            case REMOTE_AND_LOCAL:
                return remoteSource.doOnNext(valueAction).concatWith(localSource);
            case LOCAL_OTHERWISE_REMOTE:
                return localSource.flatMap(new Func1<RepoData<T>, Observable<RepoData<T>>>() {
                    @Override
                    public Observable<RepoData<T>> call(RepoData<T> data) {
                        return resolve(data);
                    }

                    Observable<RepoData<T>> resolve(RepoData<T> data) {

                        // Example: local emits an error item with a null value, so the remote
                        // stream takes its place; a local item that has a value is emitted
                        // unchanged and remote is never subscribed. Each local item is checked on
                        // its own.
                        if (data.value == null) {
                            return remoteSource.doOnNext(valueAction);
                        } else {
                            return Observable.just(data);
                        }
                    }
                });
            case REMOTE_OTHERWISE_LOCAL:
                return remoteSource.doOnNext(valueAction).flatMap(new Func1<RepoData<T>, Observable<RepoData<T>>>() {
                    @Override
                    public Observable<RepoData<T>> call(RepoData<T> data) {
                        return resolve(data);
                    }

                    Observable<RepoData<T>> resolve(RepoData<T> data) {
                        // When remote yields null, localSource is subscribed and its items bypass
                        // the consumer.
                        if (data.value == null) {
                            return localSource;
                        } else {
                            return Observable.just(data);
                        }
                    }
                });
            default:
                // No current constant reaches this; a null strategy makes the switch throw
                // NullPointerException instead. Emits one RepoData whose fields are all null.
                return Observable.just(new RepoData<T>());
        }
    }
}
