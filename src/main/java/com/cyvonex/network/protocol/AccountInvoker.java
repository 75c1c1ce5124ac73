/*
 * Hook the network layer calls with preLogout on HTTP 401.
 */
package com.cyvonex.network.protocol;

public interface AccountInvoker {
    void preLogout();
}
