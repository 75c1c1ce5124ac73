package cn.com.cyvonex.libs.rookieconfig.core.http;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Times each call on its lane and reports it to the HttpEngine's chain monitor.
 */
public class LongChainMarkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = SystemClock.elapsedRealtime();
        ChainMonitor monitor = HttpEngine.getInstance().getChainMonitor();
        try {
            Response response = chain.proceed(request);
            if (monitor != null) {
                monitor.onTrackNet(request, response, request.url().host(), SystemClock.elapsedRealtime() - start, null);
            }
            return response;
        } catch (IOException e) {
            if (monitor != null) {
                monitor.onTrackNet(request, null, request.url().host(), SystemClock.elapsedRealtime() - start, e);
            }
            throw e;
        }
    }
}
