package com.cyvonex.network;

import com.google.protobuf.nano.d;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;

/**
 * gRPC请求异常
 *
 */
public class GrpcException extends RuntimeException {
    private int mCode;
    private d mResponse;

    public GrpcException(String message, int code, d response) {
        super(message);
        mCode = code;
        mResponse = response;
    }

    public GrpcException(String message, int code) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public d getResponse() {
        return mResponse;
    }

    public void setResponse(ResultMessage response) {
        mResponse = response;
    }
}
