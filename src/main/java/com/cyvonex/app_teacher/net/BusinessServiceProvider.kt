/*
 * Supplies the repository with a BaseBusinessService instance created by the shared NetworkClient
 * singleton.
 */
package com.cyvonex.app_teacher.net

import com.cyvonex.network.retrofit.NetworkClient
import com.cyvonex.repo.annotation.RepoParam

class BusinessServiceProvider {
    @RepoParam
    fun getBaseBusinessService(): BaseBusinessService {
        return NetworkClient.getInstance().createService(BaseBusinessService::class.java)
    }
}
