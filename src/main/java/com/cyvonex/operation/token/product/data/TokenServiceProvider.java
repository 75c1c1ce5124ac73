/*
 * Builds the Retrofit service for goods-detail requests from the shared NetworkClient singleton.
 */
package com.cyvonex.operation.token.product.data;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class TokenServiceProvider {
    @RepoParam
    public TokenInterface provideTokenInterface(){
        return NetworkClient.getInstance().createService(TokenInterface.class);
    }

}
