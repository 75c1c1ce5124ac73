/*
 * Configures and holds one process-wide OkHttp client and Retrofit instance, and hands out cached
 * service implementations. Callers set hosts, default headers and an optional event listener
 * factory, then call init to build the OkHttp client, then build to create Retrofit with hosts[0]
 * as base URL. createService fails until both have run. The headers map and hosts array are passed
 * by reference to the header and backup-host interceptors, so later setters and setAuthToken
 * affect requests sent afterwards. Token or provider changes also reset the authenticator's state.
 */
package com.cyvonex.network.retrofit;

import android.content.Context;
import android.util.Log;

import cn.com.cyvonex.libs.rookieconfig.core.http.LongChainMarkInterceptor;

import com.cyvonex.log.Logger;
import com.cyvonex.network.auth.TokenAuthenticator;
import com.cyvonex.network.protocol.AccountInvoker;
import com.cyvonex.network.protocol.TokenProvider;
import com.cyvonex.network.retrofit.adapter.RespWrapperCallAdapterFactory;
import com.cyvonex.network.retrofit.interceptor.BackupHostInterceptor;
import com.cyvonex.network.retrofit.interceptor.HeaderInterceptor;
import com.cyvonex.network.retrofit.interceptor.TrackingInterceptor;

import java.util.HashMap;
import java.util.Map;

import me.lanvitia.lib.network.adapter.ObservableCallAdapterFactory;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class NetworkClient {
    /**
     * Header name under which the auth token is kept in the shared headers map, and which
     * HeaderInterceptor treats differently from other entries.
     */
    public static final String KEY_TOKEN = "TAS-Authorization";
    public static final String HEAD_ENTRY_TOKEN = KEY_TOKEN + ": ";
    public static final String TOKEN_PREFIX = "";

    private String[] hosts;
    private Map<String, String> headers;
    private static NetworkClient instance;
    private TokenAuthenticator tokenAuthenticator;
    private AccountInvoker accountInvoker;
    private TokenProvider tokenProvider;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private EventListener.Factory eventListenerFactory;
    /**
     * Service implementations keyed by interface class, filled lazily by createService.
     */
    private Map<Class, Object> serviceCache = new HashMap<>();
    private HeaderInterceptor headerInterceptor;
    private BackupHostInterceptor backupHostInterceptor;
    private TrackingInterceptor trackingInterceptor;

    private NetworkClient() {}

    /**
     * Lazily creates the singleton with double-checked locking. The inner null check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * Before init the array is only stored, and init picks it up. After init it is also pushed
     * into the existing backup-host interceptor.
     */
    public NetworkClient setHosts(String[] hosts) {
        this.hosts = hosts;
        if (backupHostInterceptor != null) {
            backupHostInterceptor.setHosts(hosts);
        }
        return this;
    }

    /**
     * The map is stored by reference and shared with HeaderInterceptor. It must be mutable for
     * setAuthToken to work.
     */
    public NetworkClient setHeaders(Map<String, String> headers) {
        this.headers = headers;
        if (headerInterceptor != null) {
            headerInterceptor.setHeaders(headers);
        }
        return this;
    }

    /**
     * Read only inside init, so it must be set before init to have any effect.
     */
    public NetworkClient setEventListenerFactory(EventListener.Factory eventListenerFactory) {
        this.eventListenerFactory = eventListenerFactory;
        return this;
    }

    /**
     * Application interceptors run in the order added. Headers are applied first, then the
     * backup-host interceptor may resend to other hosts, and each such attempt passes separately
     * through tracking and the later interceptors. setHosts must already have supplied a non-empty
     * array, or the backup-host constructor throws.
     */
    public NetworkClient init(Context context, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        backupHostInterceptor = new BackupHostInterceptor(hosts);

        headerInterceptor = new HeaderInterceptor();
        headerInterceptor.setHeaders(headers);

        trackingInterceptor = new TrackingInterceptor(context);

        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(backupHostInterceptor);
        builder.addInterceptor(trackingInterceptor);
        builder.addInterceptor(new LongChainMarkInterceptor());

        // Full request and response bodies are logged only when debug logging is enabled.
        if (Logger.isDebugEnabled()) {
            builder.addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d("NetworkClient", message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        // Added as a network interceptor, so it sees each request as actually sent on a
        // connection.
        if (interceptor != null) {
            builder.addNetworkInterceptor(interceptor);
        }

        // Each init creates a new authenticator, replacing the one getTokenAuthenticator returns.
        tokenAuthenticator = new TokenAuthenticator(context);
        builder.authenticator(tokenAuthenticator);

        if (eventListenerFactory != null) {
            builder.eventListenerFactory(eventListenerFactory);
        }

        okHttpClient = builder.build();
        return this;
    }

    /**
     * init must run first, or the okHttpClient check below throws.
     */
    public NetworkClient build() {
        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(hosts[0]);

        if (okHttpClient != null) {
            // Call adapter factories are consulted in the order added.
            // RespWrapperCallAdapterFactory delegates through nextCallAdapter, so the RxJava
            // factory, which subscribes on the io scheduler, must stay after it.
            retrofit = builder
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ObservableCallAdapterFactory())
                    .addCallAdapterFactory(new RespWrapperCallAdapterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        } else {
            throw new RuntimeException("Must initialize OkHttpClient first !");
        }
        tokenAuthenticator.resetAuthState();
        return this;
    }

    /**
     * Returns the cached implementation if present. Otherwise it creates one through Retrofit and
     * caches it, so repeated calls for the same interface return the same object.
     */
    public <T> T createService(Class<T> service) {
        Object ret = serviceCache.get(service);
        if (ret == null) {
            if (retrofit != null) {
                ret = retrofit.create(service);
                serviceCache.put(service, ret);
            } else {
                throw new RuntimeException("Must initialize Retrofit first !");
            }
        }
        return ret == null ? null : (T) ret;
    }

    /**
     * Writes into the map HeaderInterceptor reads, so later requests that already carry the token
     * header get this value. setHeaders must have supplied a non-null map.
     */
    public void setAuthToken(String token) {
        headers.put(KEY_TOKEN, TOKEN_PREFIX + token);
    }

    /**
     * Unlike setAuthToken, this also resets the authenticator once init has created it.
     */
    public void updateToken(String token) {
        this.setAuthToken(token);
        if (tokenAuthenticator != null) {
            tokenAuthenticator.resetAuthState();
        }
    }

    public TokenAuthenticator getTokenAuthenticator() {
        return tokenAuthenticator;
    }

    public AccountInvoker getAccountInvoker() {
        return accountInvoker;
    }

    public void setAccountInvoker(AccountInvoker accountInvoker) {
        this.accountInvoker = accountInvoker;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    /**
     * Resets the authenticator state when the provider is replaced after init.
     */
    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        if (tokenAuthenticator != null) {
            tokenAuthenticator.resetAuthState();
        }
    }
}
