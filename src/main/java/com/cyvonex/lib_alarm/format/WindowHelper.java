/*
 * Adds window flags so a window shows over the lock screen, turns the screen on, dismisses the
 * keyguard and keeps the screen on while it is shown.
 */
package com.cyvonex.lib_alarm.format;

import android.view.Window;
import android.view.WindowManager;

public class WindowHelper {

    /**
     * 显示在锁屏之上
     */
    public static void showOverLockScreen(final Window win){
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

}
