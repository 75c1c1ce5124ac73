/*
 * Builds the ReportInterface service from the shared NetworkClient instance and exposes it through
 * a method marked @RepoParam.
 */
package com.cyvonex.student.activity.relation.repo

import com.cyvonex.network.retrofit.NetworkClient
import com.cyvonex.repo.annotation.RepoParam

class ReportProvider{
    @RepoParam
    fun provideReportInterface(): ReportInterface {
        return NetworkClient.getInstance().createService(ReportInterface::class.java)
    }

}
