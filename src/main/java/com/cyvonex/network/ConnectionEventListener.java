/*
 * OkHttp event listener that, once a call obtains a connection, records the request URL with the
 * IP address of the socket in ConnectionStats; FACTORY gives each call its own listener.
 */
package com.cyvonex.network;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;

/**
 * 连接状态监听
 */

public class ConnectionEventListener extends EventListener {
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new ConnectionEventListener();
        }
    };

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        String ip = connection.route().socketAddress().getAddress().getHostAddress();
        ConnectionStats.getInstance().recordConnection(call.request().url().toString(), ip);
    }
}
