/*
 * Declares the contract for a photo ID screen built on the shared media upload contract. Its
 * presenter loads identities and a background check status, and saves one required identity plus
 * an optional second one. Its view receives the identity list, whose entries may be null, the save
 * results and whether a second identity type should be shown.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.documents

import com.cyvonex.recruit.activity.contract.MediaFileUploadContract
import com.cyvonex.recruit.bean.Identity
import com.cyvonex.recruit.bean.SyncIdentityReqForm
import com.cyvonex.recruit.bean.SyncIdentityRespForm

/**
 * 老师上传个人证件照接口类
 */

class PhotoIdContract {
  interface View : MediaFileUploadContract.View {
    fun showIdentitiesData(identity : List<Identity?>)

    fun savePhotoIdSuccess(identityList : List<SyncIdentityRespForm?>)

    fun savePhotoIdError()

    fun showIdentityTypeView(showType2 : Boolean)
  }

  interface Presenter : MediaFileUploadContract.Presenter {
    fun getBackgroundCheckStatus()

    fun getPhotoIdData()

    fun savePhotoIdData(identity1 : SyncIdentityReqForm, identity2 : SyncIdentityReqForm?)
  }
}
