/*
 * On each broadcast received, asks the connectivity service whether Wi-Fi and mobile data are
 * connected and reports the result to a listener. Wi-Fi takes priority when both are up, and
 * mobile is reported only while Wi-Fi is down. Losing both links is reported as networkError only
 * after one second, and a later broadcast that finds a connection cancels it. The pending error is
 * a delayed message on a Handler created in the constructor, bound to that thread's looper. Every
 * branch first removes that message, so at most one error is ever pending.
 */
package com.cyvonex.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

public class NetworkInfoReceiver extends BroadcastReceiver {

    /**
     * Message code that marks the pending error, used both to queue it and to cancel it.
     */
    private final int timeoutWhat = 1001;
    /**
     * Delay in milliseconds, so an outage shorter than one second never reaches networkError.
     */
    private final long timeoutDelay = 1000;
    private ConnectivityManager connectivityManager;
    private NetworkInfoListener listener;

    private final TimeoutHandler handler;

    public NetworkInfoReceiver(Context context, NetworkInfoListener listener) {
        // If the service is unavailable this stays null, and onReceive then returns without
        // reporting anything.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.listener = listener;
        handler = new TimeoutHandler();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mgrNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mgrNet == null || !mgrNet.isConnected()) && (wifi == null || !wifi.isConnected())) {
            // report the error only if no network comes back within the delay
            handler.removeMessages(timeoutWhat);
            // Removing first and then re-queuing restarts the one-second wait on each disconnected
            // broadcast, so repeated broadcasts push the error back.
            handler.sendEmptyMessageDelayed(timeoutWhat, timeoutDelay);
        }else if (wifi != null && wifi.isConnected()) {
            handler.removeMessages(timeoutWhat);
            if (listener != null) {
                listener.wifiConnected();
            }
        } else if (mgrNet != null && mgrNet.isConnected() && (wifi == null || !wifi.isConnected())) {
            handler.removeMessages(timeoutWhat);
            if (listener != null) {
                listener.mobileConnected();
            }
        }
    }

    public interface NetworkInfoListener {
        void wifiConnected();
        void mobileConnected();
        void networkError();
    }

    /**
     * Ignores the message content, so any message that reaches this handler is reported as a
     * network error.
     */
    class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(listener != null) {
                listener.networkError();
            }
        }
    }
}
