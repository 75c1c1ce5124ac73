package com.cyvonex.events.model;

/**
 * Result of the upgrade check and of the dialogs that follow it, posted on EventBus. The home
 * screen waits for one of NO_UPGRADE, UPGRADE_SKIPPED or CHECK_FAILED before it loads.
 */
public class EventCode {
    // the upgrade check has started
    public static final int CODE_100 = 100;
    // no upgrade is offered, or the check failed
    public static final int CODE_101 = 101;
    // the upgrade dialog was cancelled
    public static final int CODE_102 = 102;
    // the upgrade dialog was confirmed
    public static final int CODE_103 = 103;
    // the ad popup was closed
    public static final int CODE_105 = 105;

    public static final int NO_UPGRADE = CODE_101;
    public static final int CHECK_FAILED = CODE_101;
    public static final int UPGRADE_SKIPPED = CODE_102;
    public static final int CODE_DIALOG_CANCEL = CODE_102;
    public static final int CODE_DIALOG_CONFIRM = CODE_103;

    private final int code;

    public EventCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
