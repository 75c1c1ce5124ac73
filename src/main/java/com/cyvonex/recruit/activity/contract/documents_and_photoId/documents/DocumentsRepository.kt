/*
 * Gives the document screen two data sources. Contract info is read through the shared
 * ContractInfoStore, and files are synced through a ContractInfoRepositoryImpl created with this
 * repository.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.documents

import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.SyncFileReqForm
import com.cyvonex.recruit.bean.SyncFileRespForm
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.repo.data.RepoData

import rx.Observable
import rx.subjects.PublishSubject

class DocumentsRepository {
  private val contractInfoStore : ContractInfoStore
  private val contractInfoRepository : ContractInfoRepositoryImpl

  init {
    contractInfoStore = ContractInfoStore.getInstance()
    contractInfoRepository = ContractInfoRepositoryImpl()
  }

  /**
   * Starts a fetch and then returns the store's subject. A PublishSubject delivers only items
   * emitted after subscription, so the caller must subscribe right away, and this works only if
   * fetchContractInfo emits after that subscribe.
   */
  fun loadContractInfo() : PublishSubject<RepoData<ContractInfo>> {
    contractInfoStore.fetchContractInfo()
    return contractInfoStore.infoSubject
  }

  fun syncFile(syncFileReqForm: SyncFileReqForm): Observable<RepoData<SyncFileRespForm>> {
    return contractInfoRepository.syncFile(syncFileReqForm)
  }
}
