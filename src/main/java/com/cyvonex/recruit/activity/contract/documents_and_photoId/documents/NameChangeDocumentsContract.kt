/*
 * Pairs the name change document screen with its presenter. The presenter loads and saves one
 * document on top of the shared media upload contract. The view receives the loaded FileData,
 * which may be null, and then either the save result or a save error.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.documents

import com.cyvonex.recruit.activity.contract.MediaFileUploadContract
import com.cyvonex.recruit.bean.FileData
import com.cyvonex.recruit.bean.SyncFileReqForm
import com.cyvonex.recruit.bean.SyncFileRespForm

/**
 * 用户上传命名证书接口类
 */
class NameChangeDocumentsContract {

  interface View : MediaFileUploadContract.View {
    fun showDocumentsData(fileData : FileData?)

    fun saveDocumentsSuccess(syncFileRespForm : SyncFileRespForm)

    fun saveDocumentsError()
  }

  interface Presenter : MediaFileUploadContract.Presenter {
    fun getDocumentsData()

    fun saveDocumentsData(fileData : SyncFileReqForm)
  }
}
