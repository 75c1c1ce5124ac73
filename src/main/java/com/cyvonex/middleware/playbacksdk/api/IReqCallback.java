package com.cyvonex.middleware.playbacksdk.api;

/**
 * The answer to a replay request, on the main thread.
 */
public interface IReqCallback<T> {
    void onResponse(T result);

    void onError(int code, String msg);
}
