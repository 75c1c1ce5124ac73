/*
 * A process-wide singleton that shows one toast at a time on the main looper. For a positive
 * duration it re-shows the toast every second and cancels it once duration milliseconds pass: 3500
 * shows it at 0, 1000, 2000 and 3000 ms and hides it at 3500.
 */
package com.cyvonex.vkhybridge.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 手动显示Toast
 */
public class ToastHelper {

    private Context appContext;
    private Toast toast;
    private Handler handler;
    private Runnable hideTask;
    private Runnable refreshTask;

    private static ToastHelper instance = null;

    private ToastHelper(Context context) {
        this.appContext = context.getApplicationContext();
        this.handler = new Handler(context.getMainLooper());
        this.hideTask = new Runnable() {
            @Override
            public void run() {
                if (null != toast){
                    toast.cancel();
                }
                handler.removeCallbacks(refreshTask);
            }
        };
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                if(toast != null) {
                    toast.show();
                    handler.postDelayed(this, 1000L);
                }
            }
        };
    }

    /**
     * The first caller's context fixes the application context and looper for the life of the
     * process.
     */
    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper(context);
                }
            }
        }
        return instance;
    }

    public void show(String text, long duration) {
        // Cancelling the previous toast and its refresh loop, then dropping its pending hide,
        // keeps an older timer from cutting the new toast short.
        hideTask.run();
        handler.removeCallbacks(hideTask);
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        if (duration > 0) {
            refreshTask.run();
            handler.postDelayed(hideTask, duration);
        }else {
            toast.show();
        }
    }
}
