/*
 * Subscriber that ignores all data and claims no errors, so remote errors fall through to
 * AbstractResponseSubscriber's defaults: the server message toast, the generic network-error
 * toast, or preLogout on a 401.
 */
package com.cyvonex.network.response;

import android.content.Context;

import retrofit2.HttpException;

public class EmptyResponseSubscriber<T> extends AbstractResponseSubscriber<T> {

    public EmptyResponseSubscriber(Context context) {
        super(context);
    }

    @Override
    protected void onRemoteData(T value) {

    }

    @Override
    protected boolean onResponseError(int code, ResponseException re) {
        return false;
    }

    @Override
    protected boolean onGenericError(Throwable e) {
        return false;
    }

    @Override
    protected boolean onHttpError(HttpException re) {
        return false;
    }

    @Override
    protected void onLocalData(T value) {

    }

    @Override
    protected void onLocalError(Throwable throwable) {

    }
}
