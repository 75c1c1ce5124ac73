package com.cyvonex.middleware.playbackcontrol.net;

/**
 * The answer to a replay url request, on the main thread.
 */
public interface IReqCallback<T> {
    void onResponse(T result);

    void onError(int errorCode, String errorMessage);
}
