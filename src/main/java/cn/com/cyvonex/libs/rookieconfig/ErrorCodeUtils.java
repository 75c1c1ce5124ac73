package cn.com.cyvonex.libs.rookieconfig;

import java.net.SocketTimeoutException;

/**
 * Status codes for calls that ended without an HTTP answer.
 */
public class ErrorCodeUtils {

    /**
     * 408 (request timeout) for a timed-out connect or read.
     */
    public static int getTimeoutCode(SocketTimeoutException e) {
        return 408;
    }
}
