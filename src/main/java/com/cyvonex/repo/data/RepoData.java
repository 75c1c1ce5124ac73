/*
 * Carries one repository result together with the source that produced it: each factory fills
 * either value or throwable and always sets dataSourceType. The Func1 helpers adapt RxJava
 * streams. The mapTo helpers wrap each emitted item, and the error helpers turn a stream error
 * into one emitted item. This lets RepoTransformers build sources that never end with onError, and
 * lets StrategyMerger decide fallbacks by checking value.
 */
package com.cyvonex.repo.data;

import rx.Observable;
import rx.functions.Func1;

/**
 * 带数据来源的结果或异常
 */
public class RepoData<T> {

    /**
     * Null both for error items and when a successful stream emitted null; StrategyMerger treats
     * either case as no data.
     */
    public T value;

    public DataSourceType dataSourceType;

    /**
     * Set only by localError and remoteError, in which case value stays null.
     */
    public Throwable throwable;

    public static <T> RepoData<T> localValue(T value) {
        RepoData<T> data = new RepoData<>();
        data.value = value;
        data.dataSourceType = DataSourceType.LOCAL;
        return data;
    }

    public static <T> RepoData<T> remoteValue(T value) {
        RepoData<T> data = new RepoData<>();
        data.value = value;
        data.dataSourceType = DataSourceType.REMOTE;
        return data;
    }

    public static <T> RepoData<T> localError(Throwable throwable) {
        RepoData<T> data = new RepoData<>();
        data.throwable = throwable;
        data.dataSourceType = DataSourceType.LOCAL;
        return data;
    }

    public static <T> RepoData<T> remoteError(Throwable throwable) {
        RepoData<T> data = new RepoData<>();
        data.throwable = throwable;
        data.dataSourceType = DataSourceType.REMOTE;
        return data;
    }

    public static <T> Func1<T, RepoData<T>> mapToLocal() {
        return new Func1<T, RepoData<T>>() {
            @Override
            public RepoData<T> call(T data) {
                return toLocal(data);
            }

            RepoData<T> toLocal(T data) {
                return localValue(data);
            }
        };
    }

    public static <T> Func1<T, RepoData<T>> mapToRemote() {
        return new Func1<T, RepoData<T>>() {
            @Override
            public RepoData<T> call(T data) {
                return toRemote(data);
            }

            RepoData<T> toRemote(T data) {
                return remoteValue(data);
            }

        };
    }

    /**
     * Meant for onErrorResumeNext: the failing stream is replaced by one LOCAL error item followed
     * by completion, so subscribers see onNext and onCompleted instead of onError.
     */
    public static <T> Func1<Throwable, Observable<RepoData<T>>> onLocalError() {
        return new Func1<Throwable, Observable<RepoData<T>>>() {
            @Override
            public Observable<RepoData<T>> call(Throwable throwable) {
                return toLocalError(throwable);
            }

            Observable<RepoData<T>> toLocalError(Throwable throwable) {
                return Observable.just(RepoData.<T>localError(throwable));
            }
        };
    }

    /**
     * Same as onLocalError but tags the error item REMOTE.
     */
    public static <T> Func1<Throwable, Observable<RepoData<T>>> onRemoteError() {
        return new Func1<Throwable, Observable<RepoData<T>>>() {
            @Override
            public Observable<RepoData<T>> call(Throwable throwable) {
                return toRemoteError(throwable);
            }

            Observable<RepoData<T>> toRemoteError(Throwable throwable) {
                return Observable.just(RepoData.<T>remoteError(throwable));
            }
        };
    }

    @Override
    public String toString() {
        return "Data{" +
                "dataSourceType=" + dataSourceType +
                ", value=" + value +
                ", throwable=" + throwable +
                '}';
    }
}
