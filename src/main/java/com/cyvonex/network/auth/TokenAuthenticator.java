/*
 * Refreshes the access token when OkHttp reports an authentication failure, then retries the
 * failed request with the provider's current token. authenticate reads the token pair from
 * TokenProvider and consults shared state (refreshAllowed, refreshState, lastRefreshToken), whose
 * writes go through stateLock. refreshLock lets only one thread at a time run requestRefreshToken.
 * On success, notifyTokenUpdate hands the new access token to NetworkClient and the listeners.
 * Other threads whose request carried the same replaced token reuse that outcome through
 * findRefreshResult. resetAuthState must run before any refresh can happen, because refreshAllowed
 * starts out false.
 */
package com.cyvonex.network.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.log.Logger;
import com.cyvonex.network.data.UserToken;
import com.cyvonex.network.protocol.AccountInvoker;
import com.cyvonex.network.protocol.TokenProvider;
import com.cyvonex.network.retrofit.NetworkClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    private TokenProvider tokenProvider;
    private AccountInvoker accountInvoker;
    /**
     * Gate for every refresh: while false, authenticate gives up at once and setRefreshState and
     * notifyTokenUpdate do nothing; only resetAuthState can set it to true.
     */
    private volatile boolean refreshAllowed;
    // 0: idle, 1: refreshing, 2: refresh succeeded, 3: refresh failed
    private volatile int refreshState;
    /**
     * The access token that was current when the last refresh ran; a later failed request still
     * carrying it is retried instead of triggering another refresh.
     */
    private volatile String lastRefreshToken;
    /**
     * Held for the whole refresh, so only one thread refreshes and others can block until it is
     * done.
     */
    private ReentrantLock refreshLock;
    /**
     * Guards writes to the gate and state fields and the listener notification, so resetAuthState
     * cannot change them halfway through.
     */
    private ReentrantLock stateLock;
    private Context context;
    private List<TokenUpdateListener> listeners = new ArrayList<>();

    public TokenAuthenticator(Context context) {
        this.context = context.getApplicationContext();
        refreshState = 0;
        refreshAllowed = false;
        lastRefreshToken = "";
        this.refreshLock = new ReentrantLock();
        this.stateLock = new ReentrantLock();
        this.tokenProvider = NetworkClient.getInstance().getTokenProvider();
        this.accountInvoker = NetworkClient.getInstance().getAccountInvoker();
    }

    /**
     * Returning null makes OkHttp give up and deliver the 401 response, while returning a request
     * makes OkHttp send that request as a retry.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        int tid = android.os.Process.myTid();
        Logger.debug("TokenAuthenticator", tid + " enter authenticate");
        Logger.debug("TokenAuthenticator", tid + " token present: " + (response.request().header("TAS-Authorization") != null));
        if (!refreshAllowed) {
            Logger.debug("TokenAuthenticator", tid + " not allow to fresh");
            return null;
        }

        String token = tokenProvider.getToken();
        String refreshToken = tokenProvider.getRefreshToken();
        // A request sent with no TAS-Authorization header, or a blank one, cannot be fixed by
        // refreshing; state 3 then sticks until resetAuthState, because findRefreshResult stops
        // every later call before a refresh can start.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(refreshToken)
                || response.request().header("TAS-Authorization") == null
                || response.request().header("TAS-Authorization").trim().equals("".trim())) {
            Logger.debug("TokenAuthenticator", tid + " refresh error");
            setRefreshState(3);
            return null;
        }

        // Locking and at once unlocking only waits for the refreshing thread to release
        // refreshLock; nothing is held afterwards.
        if (refreshState == 1) {
            Logger.debug("TokenAuthenticator", tid + " someone is refreshing, I am stuck.");
            try {
                refreshLock.lock();
            } finally {
                refreshLock.unlock();
            }
            Logger.debug("TokenAuthenticator", tid + " someone has refreshed, back from stuck and continue");
        }

        // After waiting, the finished refresh's outcome is reused so the same expired token is not
        // refreshed twice.
        AuthResult authResult = findRefreshResult(response);
        if (authResult != null) {
            if (authResult.success) {
                Logger.debug("TokenAuthenticator", tid + " someone has refreshed, success and continue");
                return authResult.request;
            } else {
                Logger.debug("TokenAuthenticator", tid + "someone has refreshed, refresh failed");
                return null;
            }
        }

        if (refreshState != 1) {
            Logger.debug("TokenAuthenticator", tid + " no one is refreshing, prepare to refresh");
            try {

                refreshLock.lock();
                // Checked again under the lock, since another thread may have finished a refresh
                // between the first check and acquiring the lock.
                authResult = findRefreshResult(response);
                if (authResult != null) {
                    if (authResult.success) {
                        Logger.debug("TokenAuthenticator", tid + " someone has refreshed, success and continue");
                        return authResult.request;
                    } else {
                        Logger.debug("TokenAuthenticator", tid + "someone has refreshed, refresh failed");
                        return null;
                    }
                }

                // Refresh only when the failed request carried the provider's current token. For
                // example, header "a1" with provider token "a1" refreshes, while header "a0" marks
                // the state failed and drops the request.
                if (response.request().header("TAS-Authorization").equals("" + token)) {

                    Logger.debug("TokenAuthenticator", tid + " I am refreshing!!!!");
                    // requestRefreshToken sets state 1 before the network call, so threads that
                    // enter authenticate meanwhile wait on refreshLock.
                    UserToken refreshedToken = requestRefreshToken(refreshToken);
                    Request result = applyNewToken(token, response, refreshedToken);

                    if (result == null) {
                        Logger.debug("TokenAuthenticator", tid + " refresh failed");
                        return result;
                    } else {
                        Logger.debug("TokenAuthenticator", tid + " refresh success");
                        return result;
                    }

                } else {

                    Logger.debug("TokenAuthenticator", tid + " refresh failed");
                    setRefreshState(3);
                    return null;

                }

            } finally {
                refreshLock.unlock();
            }
        }

        // 未捕捉到任何事件都继续请求
        Logger.debug("TokenAuthenticator", tid + " I did not catch any event, so I continue the request");
        // Reached only when refreshState reads 1 at the check above; the request is then retried
        // with whatever token the provider holds now.
        return buildRetryRequest(response);
    }

    // 获取到新的可用 AT 后通知所有监听器
    private void notifyTokenUpdate(UserToken newToken) {
        try {
            stateLock.lock();
            // Once the gate is closed, a refresh that finishes late does not publish its token to
            // NetworkClient or the listeners.
            if (refreshAllowed) {
                NetworkClient.getInstance().setAuthToken(newToken.accessToken);
                for (TokenUpdateListener listener : listeners) {
                    listener.onTokenUpdate(newToken);
                }
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Calls the refresh endpoint synchronously on the authenticating thread. An IOException, or a
     * Retrofit response with no body (as for a non-2xx status), yields null, which applyNewToken
     * treats as failure.
     */
    private UserToken requestRefreshToken(String refreshToken) {
        UserToken refreshedToken = null;

        try {
            setRefreshState(1);
            Logger.debug("TokenAuthenticator", "authenticate: Refreshing token ...");
            retrofit2.Response<UserToken> retrofitResp = NetworkClient.getInstance()
                    .createService(OAuthService.class)
                    .refreshToken(refreshToken).execute();
            refreshedToken = retrofitResp.body();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return refreshedToken;
    }

    /**
     * Returns failure while the state is 3. Returns success with a retry request when the state is
     * 2 and the request carried the token that was replaced. Returns null when the caller still
     * has to decide, e.g. state 0 or a request sent with some other token.
     */
    private AuthResult findRefreshResult(Response response) {
        if (refreshState == 3) {
            return new AuthResult(false, null);
        }

        if (refreshState == 2
                && !TextUtils.isEmpty(lastRefreshToken)
                && response.request().header("TAS-Authorization").equals("" + lastRefreshToken)) {
            return new AuthResult(true, buildRetryRequest(response));
        }

        return null;
    }

    /**
     * token is the access token the failed request used. It is stored as lastRefreshToken on both
     * outcomes, so findRefreshResult can match waiting requests that carry it.
     */
    private Request applyNewToken(String token, Response response, UserToken refreshedToken) {
        if (refreshedToken != null) {
            // Order matters: the new token is published first, then the replaced token is
            // recorded, and only then is success signalled to other threads.
            notifyTokenUpdate(refreshedToken);
            this.lastRefreshToken = token;
            setRefreshState(2);
            return buildRetryRequest(response);
        } else {
            this.lastRefreshToken = token;
            setRefreshState(3);
            return null;
        }
    }

    /**
     * Copies the failed request with TAS-Authorization set to the provider's token at this moment;
     * the "" prefix turns a null token into the text "null" instead of throwing.
     */
    private Request buildRetryRequest(Response response) {
        // 重试请求:
        String newToken = "" + tokenProvider.getToken();

        Request request = response.request();
        // header() replaces any existing values, and addHeader adds one when the header is absent.
        if (request.headers().get("TAS-Authorization") != null) {
            request = request.newBuilder()
                    .header("TAS-Authorization", newToken)
                    .build();
        } else {
            request = request.newBuilder()
                    .addHeader("TAS-Authorization", newToken)
                    .build();
        }

        return request;
    }


    /**
     * Re-reads the provider and invoker and enables refreshing only when both tokens are
     * non-empty. Either way it returns the state to idle and clears lastRefreshToken, which also
     * lifts a sticky failed state.
     */
    public void resetAuthState() {
        try {
            stateLock.lock();
            // The provider and invoker are set on NetworkClient after this authenticator is built.
            this.tokenProvider = NetworkClient.getInstance().getTokenProvider();
            this.accountInvoker = NetworkClient.getInstance().getAccountInvoker();
            if (tokenProvider == null || TextUtils.isEmpty(tokenProvider.getToken()) || TextUtils.isEmpty(tokenProvider.getRefreshToken())) {
                this.refreshAllowed = false;
                this.refreshState = 0;
                this.lastRefreshToken = "";
            } else {
                this.refreshAllowed = true;
                this.refreshState = 0;
                this.lastRefreshToken = "";
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Writes are dropped while refreshAllowed is false, so a disabled authenticator keeps the idle
     * state resetAuthState left.
     */
    private void setRefreshState(int refreshState) {
        try {
            stateLock.lock();
            if (this.refreshAllowed) {
                this.refreshState = refreshState;
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * 添加 token 刷新监听器
     */
    public void addTokenListener(TokenUpdateListener listener) {
        // A listener that is already present (by equals) is not added again. Listeners are called
        // in insertion order, on the thread that performed the refresh.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface TokenRefreshListener {
        void onRefreshSuccess();

        void onRefreshFailed(String msg);
    }

    public interface TokenUpdateListener {
        void onTokenUpdate(UserToken token);
    }

    /**
     * request holds the retry request, or null when the refresh failed.
     */
    private class AuthResult {
        /**
         * success is false only for the sticky failed state, and request is built only for
         * success.
         */
        boolean success;
        Request request;

        AuthResult(boolean success, Request request) {
            this.success = success;
            this.request = request;
        }
    }
}
