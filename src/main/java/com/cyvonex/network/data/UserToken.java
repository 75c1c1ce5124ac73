/*
 * Access and refresh token pair returned by the refresh endpoint.
 */
package com.cyvonex.network.data;

import androidx.annotation.Keep;

@Keep
public class UserToken {

    public String accessToken;

    public String refreshToken;

}
