/*
 * Supplies the current access and refresh tokens to TokenAuthenticator.
 */
package com.cyvonex.network.protocol;

public interface TokenProvider {

    String getToken();

    String getRefreshToken();
}
