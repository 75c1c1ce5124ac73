/*
 * Routes each RepoData an RxJava Observable emits to callbacks chosen by source and outcome: local
 * values and errors go straight to subclass hooks, while remote errors pass through handleError.
 * There, subclass hooks are tried first and each returns true to claim the error; unclaimed errors
 * fall through to default toasts. A 401 triggers preLogout on NetworkClient's AccountInvoker.
 * Errors delivered through onError are only logged, so failures meant for the UI must arrive
 * inside RepoData.
 */
package com.cyvonex.network.response;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.log.Logger;
import com.cyvonex.network.R;
import com.cyvonex.network.protocol.AccountInvoker;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.data.DataSourceType;
import com.cyvonex.repo.data.RepoData;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class AbstractResponseSubscriber<T> extends Subscriber<RepoData<T>> {

    private Context context;

    public AbstractResponseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(RepoData<T> result) {
        handleResult(result);
    }

    /**
     * A non-null throwable wins and the value is ignored; any source other than REMOTE counts as
     * local.
     */
    public void handleResult(RepoData<T> result) {
        if (result.throwable != null) {
            if (result.dataSourceType == DataSourceType.REMOTE) {
                handleError(result.throwable);
            } else {
                onLocalError(result.throwable);
            }
        } else {
            if (result.dataSourceType == DataSourceType.REMOTE) {
                onRemoteData(result.value);
            } else {
                onLocalData(result.value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (Logger.isDebugEnabled()) {
            Logger.error("AbstractResponseSubscriber", e == null ? "unknown error" : e.toString());
        }
    }

    protected void handleError(Throwable e) {
        if (e instanceof ResponseException) {
            // 业务错误
            ResponseException re = (ResponseException) e;
            // Business errors carry no HTTP status, so 200 is passed to the hooks as the code.
            int code = 200;
            // Chain order is onResponseError, then onGenericError, then handleResponseError, then
            // showNetworkError. Because the default handleResponseError returns true,
            // showNetworkError is reached only if a subclass overrides it to return false.
            if (!this.onResponseError(code, re)) {
                if (!this.onGenericError(e)) {
                    if (!this.handleResponseError(code, re)) {
                        this.showNetworkError(e);
                    }
                }
            }
        } else if (e instanceof HttpException) {
            // 网络错误
            HttpException re = (HttpException) e;
            // A 401 with an AccountInvoker registered ends handling after preLogout, before any
            // subclass hook sees it; without an invoker it continues like any other HTTP error.
            if (re.code() == 401) {
                AccountInvoker accountInvoker = NetworkClient.getInstance().getAccountInvoker();
                if (accountInvoker != null) {
                    accountInvoker.preLogout();
                    return;
                }
            }
            // A parseable error body is treated like a business error, with the real HTTP status
            // passed as the code.
            ResponseException responseException = ResponseException.parseHttpException(re);
            if (responseException != null) {
                // 能解析 Body 就交给业务处理
                if (!this.onResponseError(re.code(), responseException)) {
                    if (!this.onGenericError(e)) {
                        if (!this.handleResponseError(re.code(), responseException)) {
                            this.showNetworkError(e);
                        }
                    }
                }
            } else {
                // 不能解析则是不标准的网络错误 如 502,504 等
                if (!this.onHttpError(re)) {
                    // The default repeats the 401 check above, so it claims the error only if an
                    // AccountInvoker is present by now.
                    if (!this.handleHttpUnauthorized(re)) {
                        if (!this.onGenericError(e)) {
                            this.showNetworkError(e);
                        }
                    }
                }
            }
        } else { // 其它错误
            if (!this.onGenericError(e)) {
                this.showNetworkError(e);
            }
        }
    }

    protected abstract boolean onResponseError(int code, ResponseException re);

    protected abstract boolean onGenericError(Throwable e);

    protected abstract boolean onHttpError(HttpException re);

    /**
     * Shows the server message when there is one, and claims the error even when the message is
     * empty, so no network-error toast follows.
     */
    protected boolean handleResponseError(int code, ResponseException re) {
        if (!TextUtils.isEmpty(re.responseMsg)) {
            Toast.makeText(context, re.responseMsg, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    protected boolean handleHttpUnauthorized(HttpException re) {
        if (re.code() == 401) {
            AccountInvoker accountInvoker = NetworkClient.getInstance().getAccountInvoker();
            if (accountInvoker != null) {
                accountInvoker.preLogout();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the same generic network_error text whatever the cause, and always claims the error.
     */
    protected boolean showNetworkError(Throwable e) {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        return true;
    }

    protected abstract void onLocalData(T value);

    protected abstract void onLocalError(Throwable throwable);

    protected abstract void onRemoteData(T value);

    @Override
    public void onCompleted() {

    }
}
