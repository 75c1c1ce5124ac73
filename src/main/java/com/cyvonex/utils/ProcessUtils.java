/*
 * Finds the name of the calling process by matching its pid against the running app processes that
 * ActivityManager reports.
 */
package com.cyvonex.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The result stays null when the service or its list is unavailable, or when no entry has
        // this pid.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process != null && process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }
}
