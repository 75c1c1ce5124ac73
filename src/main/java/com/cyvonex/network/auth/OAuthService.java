/*
 * Retrofit service for the token refresh endpoint: sends the refresh token as a query parameter
 * and returns the new token pair as a UserToken.
 */
package com.cyvonex.network.auth;

import com.cyvonex.network.data.UserToken;
import com.cyvonex.network.retrofit.converter.Json;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OAuthService {

    @Json
    @GET("/refreshToken/")
    Call<UserToken> refreshToken(@Query("refreshToken") String refreshToken);
}
