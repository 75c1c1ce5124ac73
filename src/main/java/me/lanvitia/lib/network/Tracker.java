package me.lanvitia.lib.network;

/**
 * Told about each HTTP call: what was asked, what came back and how long it took.
 */
public interface Tracker {

    /**
     * timingInfo is null and error set when the call failed.
     */
    void track(RequestInfo requestInfo, ResponseInfo responseInfo, TimingInfo timingInfo, String error);

    class RequestInfo {
        public final String method;
        public final String url;
        public final String protocol;
        public final int code;
        public final long responseTime;

        public RequestInfo(String method, String url, String protocol, int code, long responseTime) {
            this.method = method;
            this.url = url;
            this.protocol = protocol;
            this.code = code;
            this.responseTime = responseTime;
        }
    }

    class ResponseInfo {
        public final String requestHeaders;
        public final String requestContentType;
        public final long requestContentLength;

        public ResponseInfo(String requestHeaders, String requestContentType, long requestContentLength) {
            this.requestHeaders = requestHeaders;
            this.requestContentType = requestContentType;
            this.requestContentLength = requestContentLength;
        }
    }

    class TimingInfo {
        public final long responseBodySize;
        public final String responseBodyType;
        public final String responseBody;
        public final long responseDuration;
        public final long tookTime;

        public TimingInfo(long responseBodySize, String responseBodyType, String responseBody, long responseDuration, long tookTime) {
            this.responseBodySize = responseBodySize;
            this.responseBodyType = responseBodyType;
            this.responseBody = responseBody;
            this.responseDuration = responseDuration;
            this.tookTime = tookTime;
        }
    }
}
