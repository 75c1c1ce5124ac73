/*
 * Thrown when a channel is requested before configure; only toString carries the message.
 */
package com.cyvonex.network;

/**
 * Grpc Server未配置异常
 */
public class NoConfigException extends RuntimeException {

    String msg = "gRPC服务器信息未配置!";

    @Override
    public String toString() {
        return msg;
    }
}
