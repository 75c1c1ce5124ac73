/*
 * Retries a request against each configured host in turn when sending throws. This applies only to
 * requests whose URL host equals the first entry; other requests pass through unchanged.
 */
package com.cyvonex.network.retrofit.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * use backup hosts if request failed.
 */
public class BackupHostInterceptor implements Interceptor {

    private String[] hosts;

    public BackupHostInterceptor(String[] backupHosts) {
        this.hosts = backupHosts;
        if (hosts.length == 0) {
            throw new IllegalArgumentException("backupHosts must include host of baseUrl");
        }
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Reading the field once keeps the loop on a single array, even if setHosts replaces it
        // meanwhile.
        String[] backupHosts = hosts;
        Request request = chain.request();
        if (!request.url().host().equals(backupHosts[0])) {
            return chain.proceed(request);
        }

        // With hosts {a, b, c}: if a throws and b returns any response, including an error status,
        // b's response is returned and c is not tried. If all three throw, c's exception
        // propagates.
        for (int i = 0; i < backupHosts.length; i++) {
            HttpUrl url = request.url().newBuilder().host(backupHosts[i]).build();
            Request hostRequest = request.newBuilder().url(url).build();

            try {
                return chain.proceed(hostRequest);
            } catch (Exception e) {
                if (i == backupHosts.length - 1) {
                    throw e;
                }
            }
        }

        return chain.proceed(request);
    }
}
