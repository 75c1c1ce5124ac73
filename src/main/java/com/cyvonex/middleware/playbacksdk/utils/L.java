/*
 * Wraps Android logging behind one static switch: each method logs only after debug() has been
 * called, using either the given tag or the shared default tag.
 */
package com.cyvonex.middleware.playbacksdk.utils;

import android.util.Log;

/**
 *  LOG操作类
 */
public class L {

    static public boolean DEBUG = false;
    static public void debug(){
        DEBUG = true;
    }

    static public final String TAG = "backplayer";
    static public void d(String tag,Object msg) {
        // msg.toString() runs only when DEBUG is on, so a null message causes nothing while
        // logging is off.
        if(DEBUG)Log.d(tag,msg.toString());
    }
    static public void d(Object msg) {
        if(DEBUG)Log.d(TAG,msg.toString());
    }
    static public void i(String tag,Object msg) {
        if(DEBUG)Log.i(tag,msg.toString());
    }
    static public void i(Object msg) {
        if(DEBUG)Log.i(TAG,msg.toString());
    }

    static public void e(String tag,Object msg) {
        if(DEBUG)Log.e(tag,msg.toString());
    }
    static public void e(Object msg) {
        if(DEBUG)Log.e(TAG,msg.toString());
    }
}
