/*
 * Stores the gap between the server clock and the device clock in shared preferences, so later
 * calls can estimate server time from the local clock. Until saveServerTime has run, the offset
 * reads as 0 and plain device time is used.
 */
package com.cyvonex.utils.time;

import android.content.Context;
import android.util.Log;

import com.cyvonex.persistence.sp.SharedPreferenceHelper;

public class TimeOffset {

    /**
     * 保存时间差
     *
     * @param serverTime
     */
    public static void saveServerTime(Context context, long serverTime) {
        // Positive when the server is ahead: a server time of 10,000 ms against a device time of
        // 9,000 ms stores 1,000.
        long offsetTimestamp = serverTime - System.currentTimeMillis();
        Log.i("time_client:","now"+System.currentTimeMillis());
        Log.i("time_server:","now"+serverTime);
        SharedPreferenceHelper.putLong(context, "saveOffsetTimestamp", offsetTimestamp);
    }


    /**
     * 获取当前时间差
     */
    public static long getOffset(Context context) {
        return SharedPreferenceHelper.getLong(context, "saveOffsetTimestamp", 0);
    }


    /**
     * 获取用服务器时间差纠正后的当前时间
     */
    public static long getServerTimeMillis(Context context) {
       return System.currentTimeMillis() + getOffset(context);
    }

    /**
     * 获取与服务器时间差
     */
    public static long diffFromServer(Context context, long serverTime) {
        // Uses the corrected clock, so a positive result means serverTime lies ahead of the
        // estimated current server time.
        return serverTime - getServerTimeMillis(context);
    }

}
