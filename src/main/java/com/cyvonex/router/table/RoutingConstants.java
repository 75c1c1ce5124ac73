/*
 * Interceptor priorities (H5 10, application status 11, new function 9, announcement 8) and string
 * keys shared by routing code.
 */
package com.cyvonex.router.table;

public interface RoutingConstants {
    int H5_INTERCEPTOR_PRIORITY = 10;

    int APPLICATION_STATUS_PRIORITY = H5_INTERCEPTOR_PRIORITY + 1;

    int NEW_FUNCTION_PRIORITY = 9;

    String NEW_FUNCTION_INTERCEPTOR = "NewFunctionInterceptor";

    int ANNOUNCEMENT_PRIORITY = NEW_FUNCTION_PRIORITY - 1;

    String NEW_ACTIVITY = "new_activity";

}
