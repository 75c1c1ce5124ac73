/*
 * Runs the name change document screen's two network calls, loading the saved document and saving
 * a new one, and reports each outcome to the attached view. Both calls first show the loading
 * view. They then subscribe to an observable from DocumentsRepository and register the
 * subscription with addSubscription from the upload presenter this class extends. Every callback
 * hides the loading view again. All view calls go through the nullable view, so they are skipped
 * whenever no view is attached.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.documents

import android.content.Context
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.SyncFileReqForm
import com.cyvonex.recruit.bean.SyncFileRespForm

class DocumentsPresenter(context : Context)
  : MediaFileUploadPresenter<NameChangeDocumentsContract.View>(context),
    NameChangeDocumentsContract.Presenter {

  private val presenterContext: Context = context

  /**
   * Each presenter makes its own repository, which reads the shared ContractInfoStore instance.
   */
  private val repository : DocumentsRepository = DocumentsRepository()


  //Get fileData  when activity open
  override fun getDocumentsData() {
    view?.showLoadingView()
    addSubscription(repository.loadContractInfo()
        .subscribe(object : EmptyResponseSubscriber<ContractInfo>(context) {
          override fun onGenericError(error : Throwable?) : Boolean {
            view?.hideLoadingView()
            view?.showNetworkErrorView()
            return false
          }

          override fun onResponseError(statusCode : Int, exception : ResponseException?) : Boolean {
            view?.hideLoadingView()
            view?.showNetworkErrorView()
            return false
          }

          // Only the rename certification entry is passed on. A null response or a missing entry
          // reaches the view as null, and showDocumentsData then leaves the screen unchanged.
          override fun onRemoteData(remoteData : ContractInfo?) {
            view?.hideLoadingView()
            view?.hideNetworkErrorView()
            view?.showDocumentsData(remoteData?.renameCertification)
          }
        }))
  }

  override fun saveDocumentsData(fileData : SyncFileReqForm) {
    view?.showLoadingView()
    addSubscription(repository.syncFile(fileData)
        .subscribe(object : EmptyResponseSubscriber<SyncFileRespForm>(context) {
          // The response goes to the view unchanged, and the activity then closes itself.
          override fun onRemoteData(remoteData : SyncFileRespForm) {
            super.onRemoteData(remoteData)
            view?.hideLoadingView()
            view?.saveDocumentsSuccess(remoteData)
          }

          // Either failure keeps the screen open with its current image, so the save can be tried
          // again.
          override fun onGenericError(error : Throwable?) : Boolean {
            view?.hideLoadingView()
            view?.saveDocumentsError()
            return false
          }

          override fun onResponseError(statusCode : Int, exception : ResponseException?) : Boolean {
            view?.hideLoadingView()
            view?.saveDocumentsError()
            return false
          }
        }))
  }
}
