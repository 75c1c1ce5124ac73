package com.cyvonex.network.data;

import androidx.annotation.Keep;

/**
 * The envelope of a @TAPPNonRESTful answer: {"code": "0", "message": "...", "data": ...}; code "0"
 * is success.
 */
@Keep
public class DefaultRespWrapper<T> implements RespWrapper<T> {

    private String code;
    private String message;
    private T data;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isOk() {
        return "0".equals(code);
    }
}
