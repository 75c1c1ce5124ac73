/*
 * Process-name suffixes that DaemonStarter matches against the running process, plus its stop
 * broadcast action and a notification id.
 */
package com.cyvonex.daemon;

public interface DaemonConstants {

    String SUB_PROCESS_WATCHER = ":watch";
    String SUB_PROCESS_TRANSMIT = ":transmit";
    String SUB_PROCESS_ETERNAL = ":eternal";
    String ACTION_STOP_DAEMON = "com.cyvonex.app_teacher.action.STOP_DAEMON";
    int WATCH_SERVICE_NOTIFICATION_ID = 2;
}
