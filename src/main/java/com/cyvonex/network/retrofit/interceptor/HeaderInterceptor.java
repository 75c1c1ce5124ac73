/*
 * Copies the shared default headers onto each outgoing request and adds an app-info header from
 * APMEngine.
 */
package com.cyvonex.network.retrofit.interceptor;

import com.cyvonex.apm.APMEngine;
import com.cyvonex.network.retrofit.NetworkClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    /**
     * Volatile so a map set from another thread is seen by the thread running the request.
     */
    private volatile Map<String, String> headers;

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Without a map, the request goes out unchanged and gets no app-info header either.
        if (headers == null) {
            return chain.proceed(request);
        }

        // 加上header
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // The token header is only replaced, never added, so requests that lack it go out
            // without it. Every other entry is set whether present or not, replacing any
            // same-named value.
            if (entry.getKey().equals(NetworkClient.KEY_TOKEN)) {
                if (request.headers().names().contains(NetworkClient.KEY_TOKEN)) {
                    builder.removeHeader(NetworkClient.KEY_TOKEN).header(NetworkClient.KEY_TOKEN, entry.getValue());
                }
            } else {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        builder.header("VTrace-Only-Key", APMEngine.getInstance().buildAppInfo());
        request = builder.build();
        return chain.proceed(request);
    }
}
