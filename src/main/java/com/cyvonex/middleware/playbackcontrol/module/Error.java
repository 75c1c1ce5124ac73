package com.cyvonex.middleware.playbackcontrol.module;

/**
 * Why a replay url could not be had.
 */
public enum Error {
    REQUEST_ERROR(1001, "The replay could not be requested. Please check your network."),
    DATANULL_INVOKER(1002, "This class has no replay yet."),
    ISDB_INVOKER(1003, "This class's replay cannot be played here."),
    DATANULL_ALTER(1004, "This room has no replay yet.");

    public final int errorCode;
    public final String errorMsg;

    Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
