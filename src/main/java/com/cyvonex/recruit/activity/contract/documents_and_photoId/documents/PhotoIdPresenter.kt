/*
 * Drives the photo-ID step. It reads the background-check status to decide whether the candidate
 * counts as Canadian, then loads the stored contract identities and tells the view which
 * identity-type layout to show. It also saves one or two identity forms. getBackgroundCheckStatus
 * chains into getPhotoIdData, and getPhotoIdData reads the canadian flag that the first call sets,
 * so calling getPhotoIdData on its own uses whatever value the flag last held. Every request is
 * registered through addSubscription, and each view call goes through a safe call, so results that
 * arrive while no view is attached are ignored.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.documents

import android.content.Context
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.activity.contract.documents_and_photoId.photo_id.PhotoIdRepository
import com.cyvonex.recruit.bean.BackgroundCheckStatus
import com.cyvonex.recruit.bean.ContractInfo
import com.cyvonex.recruit.bean.SyncIdentityReqForm
import com.cyvonex.recruit.bean.SyncIdentityRespForm
import rx.Observable

class PhotoIdPresenter(override val context: Context) : MediaFileUploadPresenter<PhotoIdContract.View>(context),
    PhotoIdContract.Presenter {

    private val repository = PhotoIdRepository()
    /**
     * Starts false and changes only when a background-check status carries a country. The
     * comparison lowercases the value, so "CA" becomes "ca" and sets the flag to true, while "US"
     * sets it to false.
     */
    private var canadian: Boolean = false

    override fun getBackgroundCheckStatus() {
        view?.showLoadingView()
        addSubscription(repository.fetchBackgroundCheckStatus()
            .subscribe(object : EmptyResponseSubscriber<BackgroundCheckStatus?>(context) {

                override fun onRemoteData(data: BackgroundCheckStatus?) {
                    super.onRemoteData(data)
                    view?.hideLoadingView()
                    view?.hideNetworkErrorView()
                    if (null != data) {
                        val country = data.country
                        // A null country leaves the flag as it was, but any non-null country
                        // overwrites it, so a later "US" resets an earlier "CA" back to false.
                        country?.let {c ->
                            canadian = (c.toLowerCase() == "canada" || c.toLowerCase() == "ca")
                        }
                    }
                    getPhotoIdData()
                }

                // A server-side error still moves on to the identity load, with canadian left at
                // its previous value; only a generic failure stops the chain and shows the
                // network-error view.
                override fun onResponseError(code: Int, exception: ResponseException?): Boolean {
                    getPhotoIdData()
                    return true
                }

                override fun onGenericError(throwable: Throwable?): Boolean {
                    view?.showNetworkErrorView()
                    view?.hideLoadingView()
                    return false
                }
            })
        )
    }

    override fun getPhotoIdData() {
        view?.showLoadingView()
        addSubscription(repository.observeContractInfo()
            .subscribe(object : EmptyResponseSubscriber<ContractInfo>(context) {
                override fun onGenericError(throwable: Throwable?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    return false
                }

                override fun onResponseError(code: Int, exception: ResponseException?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    return false
                }

                override fun onRemoteData(data: ContractInfo?) {
                    view?.hideLoadingView()
                    view?.hideNetworkErrorView()
                    // A null payload clears the loading and error views and shows nothing else.
                    data?.let {
                        if (!it.identity.isNullOrEmpty()) {
                            // With stored identities, a Canadian always gets the two-identity
                            // layout, while others get it only when exactly two identities are
                            // stored: one identity passes false and two pass true.
                            it.identity?.let {id ->
                                if (!canadian) {
                                    view?.showIdentityTypeView(id.size == 2)
                                } else {
                                    view?.showIdentityTypeView(true)
                                }
                                view?.showIdentitiesData(id)
                            }
                        } else {
                            // With no stored identities, the layout follows the canadian flag
                            // alone.
                            view?.showIdentityTypeView(canadian)
                        }
                    }
                }
            })
        )
    }

    override fun savePhotoIdData(
        identity1: SyncIdentityReqForm,
        identity2: SyncIdentityReqForm?
    ) {
        view?.showLoadingView()
        // Each branch adds its responses to this list.
        val identities = mutableListOf<SyncIdentityRespForm>()
        // With no second form, a single request is sent, and success is reported as soon as its
        // one response arrives, with a list of one.
        if (identity2 == null) {
            addSubscription(repository.saveIdentity(identity1)
                .subscribe(object : EmptyResponseSubscriber<SyncIdentityRespForm>(context) {
                    override fun onRemoteData(value: SyncIdentityRespForm) {
                        super.onRemoteData(value)
                        identities.add(value)
                        view?.hideLoadingView()
                        view?.savePhotoIdSuccess(identities)
                    }

                    override fun onGenericError(throwable: Throwable?): Boolean {
                        view?.hideLoadingView()
                        view?.savePhotoIdError()
                        return false
                    }

                    override fun onResponseError(code: Int, exception: ResponseException?): Boolean {
                        view?.hideLoadingView()
                        view?.savePhotoIdError()
                        return false
                    }
                })
            )
        } else {
            // concat subscribes to the second save only after the first completes, so the requests
            // run one after another, and a failure in the first means the second is never sent.
            addSubscription(
                Observable.concat(repository.saveIdentity(identity1), repository.saveIdentity(identity2))
                    .subscribe(object : EmptyResponseSubscriber<SyncIdentityRespForm>(context) {
                        override fun onRemoteData(value: SyncIdentityRespForm) {
                            super.onRemoteData(value)
                            identities.add(value)
                        }

                        override fun onGenericError(throwable: Throwable?): Boolean {
                            view?.hideLoadingView()
                            view?.savePhotoIdError()
                            return false
                        }

                        override fun onResponseError(code: Int, exception: ResponseException?): Boolean {
                            view?.hideLoadingView()
                            view?.savePhotoIdError()
                            return false
                        }

                        // In the two-form case, success is reported only here, once the
                        // concatenated stream completes, and only when exactly two responses were
                        // collected.
                        override fun onCompleted() {
                            super.onCompleted()
                            view?.hideLoadingView()
                            if (identities.isNotEmpty() && identities.size == 2) {
                                view?.savePhotoIdSuccess(identities)
                            }
                        }
                    })
            )
        }
    }
}
