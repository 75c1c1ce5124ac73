/*
 * Measures each call passing through the chain and reports it twice: to the static NetworkTracker
 * and to a DefaultTracker instance. It records method, URL, protocol, request headers and body
 * metadata before proceeding. On failure it reports -1 status values and rethrows. On success it
 * reports status, elapsed time, response body size and type, and OkHttp's send and receive
 * timestamps. Body size comes from buffering the whole response, decompressing gzip into a copy
 * when needed.
 */
package com.cyvonex.network.retrofit.interceptor;

import android.content.Context;
import android.os.SystemClock;

import java.io.EOFException;
import java.io.IOException;

import com.cyvonex.tracker.DefaultTracker;

import me.lanvitia.lib.network.Tracker;
import me.lanvitia.lib.tracker.NetworkTracker;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class TrackingInterceptor implements Interceptor {
	
	private Context context;

	private Tracker tracker;

	public TrackingInterceptor(Context context) {
		this.context = context;
		tracker = new DefaultTracker();
	}
	
    @Override
    public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		String proto = getProtocol(chain);
		String url = request.url().toString();
		String method = request.method();
		String responseBody = "";
		long responseBodySize = 0;
		long responseTime = 0;
		String requestHeaders = "";
		// Elapsed time uses the monotonic clock, so wall-clock changes during the call don't skew
		// responseTime.
		long startTime = SystemClock.elapsedRealtime();
		if (request.headers() != null)
			requestHeaders = request.headers().toString();
		String requestContentType = "";
		long requestContentLength = 0;
		if (request.body() != null) {
			if (request.body().contentType() != null)
				requestContentType = request.body().contentType().toString();
			// OkHttp reports -1 when the request body's length is unknown, and that value is
			// tracked as is.
			requestContentLength = request.body().contentLength();
		}
		Response response;
		try {
			response = chain.proceed(request);
		} catch (Exception e) {
			// Both trackers get the failure before the exception is rethrown, so callers still see
			// the original error.
			NetworkTracker.trackNetworkCall(context, method, url, proto, -1, -1, null, null, e.getMessage());
			responseTime = SystemClock.elapsedRealtime() - startTime;
			Tracker.RequestInfo requestInfo = new Tracker.RequestInfo(method, url, proto, -1, responseTime);
			Tracker.ResponseInfo responseInfo = new Tracker.ResponseInfo(requestHeaders, requestContentType,
					requestContentLength);
			if (tracker != null) {
				tracker.track(requestInfo, responseInfo, null, e.getMessage());
			}
			throw e;
		}
		int code = response.code();
		responseTime = SystemClock.elapsedRealtime() - startTime;
		Tracker.RequestInfo requestInfo = new Tracker.RequestInfo(method, url, proto, response.code(), responseTime);
		Tracker.ResponseInfo responseInfo = new Tracker.ResponseInfo(requestHeaders, requestContentType,
				requestContentLength);
		long requestTimestamp, responseTimestamp, responseDuration, tookTime;
		ResponseBody responseBodyObj = response.body();
		responseBodySize = getResponseBodySize(response);
		String responseBodyType = "";
		if (responseBodyObj != null) {
			if (responseBodyObj.contentType() != null)
				responseBodyType = responseBodyObj.contentType().toString();
		}
		// These are OkHttp wall-clock milliseconds. Sent at 1000, received at 1250 and now 1300
		// give responseDuration 250 and tookTime 50. tookTime covers the time after headers
		// arrived, including the body buffering done just above.
		responseTimestamp = response.receivedResponseAtMillis();
		requestTimestamp = response.sentRequestAtMillis();
		responseDuration = responseTimestamp - requestTimestamp;
		tookTime = System.currentTimeMillis() - responseTimestamp;

        Tracker.TimingInfo timingInfo = new Tracker.TimingInfo(responseBodySize, responseBodyType, responseBody,
				responseDuration, tookTime);
        NetworkTracker.trackNetworkCall(context, method, url, proto, responseTime, code, String.valueOf(getResponseBodySize(response)),
				null, null);
		if (tracker != null) {
            tracker.track(requestInfo, responseInfo, timingInfo, null);
		}
        return response;
    }
    
    /**
     * OkHttp gives application interceptors no connection, and this one is registered with
     * addInterceptor, so the HTTP/1.1 fallback is what gets reported there.
     */
    private String getProtocol(Chain chain) {
		Connection connection = chain.connection();
		Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
		return protocol.toString();
	}
    
    /**
     * Returns the byte count of the whole body, decoded first if gzip-encoded. It returns -1 when
     * the body is absent, uses another content encoding, or reading fails.
     */
    private long getResponseBodySize(Response response) {
        try {
            long contentLength = -1;

            if (response.body() != null) {
                if (!isEncodedBody(response.headers())) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        return -1;
                    }
                    BufferedSource source = responseBody.source();
                    // The bytes stay in the source's buffer, so whoever consumes the response can
                    // still read the full body afterwards.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    Long bufLength = null;

                    // Detect gzip response
                    if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {

                        bufLength = buffer.size();
                        GzipSource gzippedResponseBody = null;
                        try {

                            // Decompressing a clone leaves the buffered compressed bytes intact
                            // for the real reader, and the size then counts decompressed bytes.
                            gzippedResponseBody = new GzipSource(buffer.clone());
                            buffer = new Buffer();
                            buffer.writeAll(gzippedResponseBody);
                        } finally {
                            if (gzippedResponseBody != null) {
                                gzippedResponseBody.close();
                            }
                        }
                    }

                    if (!isPrintableBody(buffer)) {
                        return buffer.size();
                    }

                    contentLength = buffer.size();
                }
            }

            return contentLength;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Treats the body as text unless one of up to 16 code points in its first 64 bytes is a
     * control character other than whitespace. A multi-byte character cut off at the end of the
     * copied prefix raises EOFException and counts as not printable.
     */
    private static boolean isPrintableBody(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {

            return false;
        }
    }

    /**
     * True only for a Content-Encoding other than identity or gzip, such as br. A missing header
     * counts as not encoded.
     */
    private boolean isEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null &&
                !contentEncoding.equalsIgnoreCase("identity") && !contentEncoding.equalsIgnoreCase("gzip");
    }
}
