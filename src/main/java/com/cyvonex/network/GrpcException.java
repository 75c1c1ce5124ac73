/*
 * Runtime exception carrying a numeric code and an optional response message; the two-argument
 * constructor leaves the response null. NetworkErrorHandler treats code 4 as a trigger for
 * pre-logout.
 */
package com.cyvonex.network;

import com.google.protobuf.nano.MessageNano;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;

/**
 * gRPC请求异常
 *
 */
public class GrpcException extends RuntimeException {
    private int mCode;
    private MessageNano mResponse;

    public GrpcException(String message, int code, MessageNano response) {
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

    public MessageNano getResponse() {
        return mResponse;
    }

    public void setResponse(ResultMessage response) {
        mResponse = response;
    }
}
