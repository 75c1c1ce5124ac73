/*
 * Flattens one gRPC request's outcome into a teacher-request tracking event.
 */
package com.cyvonex.network;

import android.content.Context;

import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import me.lanvitia.lib.tracker.api.InterfaceTracker;

/**
 * 请求状态定向上报
 */
public final class GrpcRequestTracker {

    /**
     * Either argument may be null: with no response the error code is 0 and the info is "", and
     * with no exception the status code is 0; a status with no description passes null.
     */
    public static void trackRequest(Context context, String url, String parameter, ItemInfo response, StatusRuntimeException e) {
        Integer statusCode = 0;
        Integer requestError = 0;
        String statusDescription = "";
        String requestErrorInfo = "";
        if (response != null) {
            requestError = response.type;
            requestErrorInfo = response.value;
        }
        if (e != null) {
            Status status = e.getStatus();
            if (status != null && status.getCode() != null) {
                statusCode = e.getStatus().getCode().value();
                statusDescription = status.getDescription();
            }
        }
        InterfaceTracker.trackTeacherRequest(context, url, parameter, statusCode, statusDescription, requestError, requestErrorInfo);
    }
}
