/*
 * Exposes a static factory that asks the shared NetworkClient singleton to build a
 * ContractInfoService implementation.
 */
package com.cyvonex.recruit.network;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class ContractInfoProvider {

    @RepoParam
    public static ContractInfoService getContractInfoService() {
        return NetworkClient.getInstance().createService(ContractInfoService.class);
    }
}
