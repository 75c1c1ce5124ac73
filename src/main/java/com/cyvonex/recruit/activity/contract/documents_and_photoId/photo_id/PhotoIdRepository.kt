/*
 * Gives the photo-ID presenter one place to reach contract data. Contract info comes from the
 * shared ContractInfoStore instance, while identity saves and the background-check status go
 * straight to its own ContractInfoRepositoryImpl.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.photo_id

import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.bean.BackgroundCheckStatus
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.SyncIdentityReqForm
import com.cyvonex.recruit.bean.SyncIdentityRespForm
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData
import rx.Observable
import rx.subjects.PublishSubject

internal class PhotoIdRepository {

    private val contractInfoRepository = ContractInfoStore.getInstance()
    private val contractService: ContractInfoRepositoryImpl = ContractInfoRepositoryImpl()

    /**
     * Starts a fetch on the shared store and hands back the store's subject. Because it is a
     * PublishSubject, a caller receives only the items emitted after it subscribes.
     */
    fun observeContractInfo(): PublishSubject<RepoData<ContractInfo>> {
        contractInfoRepository.fetchContractInfo()
        return contractInfoRepository.infoSubject
    }

    fun saveIdentity(identityReqForm: SyncIdentityReqForm): Observable<RepoData<SyncIdentityRespForm?>?> {
        return contractService.saveIdentity(identityReqForm)
    }

    fun fetchBackgroundCheckStatus(): Observable<RepoData<BackgroundCheckStatus?>?> {
        return contractService.backgroundCheckStatus
    }
}
