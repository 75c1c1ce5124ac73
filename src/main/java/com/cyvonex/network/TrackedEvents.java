/*
 * Annotation-declared tracking events for the application module, with each parameter mapped to
 * the key named on its @Key annotation.
 */
package com.cyvonex.network;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * 上报埋点
 *
 */
@Events(module = "application")
public interface TrackedEvents {

    /**
     * grpc请求结果
     *
     * @param url  请求url
     * @param parameter  请求参数
     * @param statusCode   请求接口返回code
     * @param statusDescription  请求接口返回信息
     * @param requestError 代码中抛出异常时的code
     * @param requestErrorInfo 代码中抛出异常时的信息
     */
    @Event("interface")
    void appGrpcRequestStatus(@Key("$url") String url,
                          @Key("app_teacher_request_params") String parameter,
                          @Key("app_teacher_request_status_code") int statusCode,
                          @Key("app_teacher_request_status_description") String statusDescription,
                          @Key("app_teacher_request_error_code") int requestError,
                          @Key("app_teacher_request_error_info") String requestErrorInfo);

    /**
     * BaseGrpcCall passes these same names as string literals when it tracks successful and failed
     * calls.
     */
    String TEACHER_GRPC_REQUEST_SUCCESS = "teacher_grpc_request_success";

    String TEACHER_GRPC_REQUEST_FAILURE = "teacher_grpc_request_failure";

    /**
     * Reports an event id and content with a duration under the "page_trigger_viptrack" event.
     */
    @Event("page_trigger_viptrack")
    void pageTriggerEventContentDuration(@Key("event_id") String event_id,
                                         @Key("event_content") String event_content,
                                         @Key("content") String content,
                                         @Key("duration") long duration);
}
