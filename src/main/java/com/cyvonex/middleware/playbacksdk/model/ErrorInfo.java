/*
 * Error code constants plus a small value object that pairs a code with a message; create fills in
 * a default message when none is given.
 */
package com.cyvonex.middleware.playbacksdk.model;

public class ErrorInfo {
    // 加载播放地址异常
    public static final int ERROR_INVALID_URL = -2;
    // 课程播放异常
    public static final int ERROR_COURSE = -3;
    // 课程超时
    public static final int ERROR_COURSE_TIMEOUT = -4;
    // 加载回放异常
    public static final int ERROR_LOAD_ROOM = -5;
    // 网络异常
    public static final int ERROR_NET_WORK = -1;

    public int code;
    public String msg;

    public static ErrorInfo create(int code) {
        return create(code, null);
    }

    /**
     * A null or empty msg falls back to a per-code default. ERROR_INVALID_URL and ERROR_LOAD_ROOM
     * have no default of their own, so create(-5) yields "unknown error". A non-empty msg is kept
     * as given.
     */
    public static ErrorInfo create(int code, String msg) {
        ErrorInfo error = new ErrorInfo();
        error.code = code;
        if (msg == null || msg.length() == 0) {
            switch (code) {
                case ERROR_COURSE:
                    msg = "课件播放出错";
                    break;
                case ERROR_COURSE_TIMEOUT:
                    msg = "课件获取超时";
                    break;
                case ERROR_NET_WORK:
                    msg = "网络异常";
                    break;
                default:
                    msg = "unknown error";

            }
        }
        error.msg = msg;
        return error;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
