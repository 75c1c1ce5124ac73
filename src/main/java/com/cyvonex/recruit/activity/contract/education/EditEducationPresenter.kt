/*
 * Loads the reference lists needed to edit an education entry (countries, majors, and the regions
 * of Canada or the United States) and saves a degree, passing each result to the attached view.
 * Only the save shows a loading view. The three lookups override no error handlers and skip null
 * payloads. Each subscription is registered through addSubscription.
 */
package com.cyvonex.recruit.activity.contract.education

import android.content.Context
import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.DegreeReqForm
import com.cyvonex.recruit.bean.Major
import com.cyvonex.recruit.bean.State

class EditEducationPresenter(override val context: Context) : MediaFileUploadPresenter<EditEducationContract.View>(context), EditEducationContract.Presenter {

    private val repository: EducationRepository

    /**
     * On either kind of failure, the loading view is hidden and saveEducationDegreeError is
     * called. The repository may return no Observable here, hence the safe call before subscribe.
     */
    override fun saveEducationDegree(degree: DegreeReqForm) {
        view?.showLoadingView()
        addSubscription(
            repository.saveEducationDegree(degree)?.subscribe(object : EmptyResponseSubscriber<Any>(context) {
                override fun onRemoteData(data: Any?) {
                    view?.saveEducationDegreeSuccess()
                }

                override fun onGenericError(throwable: Throwable?): Boolean {
                    view?.hideLoadingView()
                    view?.saveEducationDegreeError()
                    return false
                }

                override fun onResponseError(code: Int, exception: ResponseException?): Boolean {
                    view?.hideLoadingView()
                    view?.saveEducationDegreeError()
                    return false
                }
            })
        )
    }

    /**
     * No loading view is shown for this lookup, and a null country payload is skipped.
     */
    override fun getAllCountries() {
        addSubscription(repository.fetchAllCountries().subscribe(object : EmptyResponseSubscriber<Country?>(context) {
                override fun onRemoteData(data: Country?) {
                    data?.let{
                        view?.showCountry(data)
                    }
                }
            })
        )
    }

    override fun getMajors() {
        addSubscription(repository.fetchMajors().subscribe(object : EmptyResponseSubscriber<Major?>(context) {
                override fun onRemoteData(data: Major?) {
                    super.onRemoteData(data)
                    data?.let {
                        view?.showMajors(data)
                    }
                }
            })
        )
    }

    /**
     * Chooses the region list by the lowercased argument. "Canada" becomes "canada" and loads
     * Canadian regions, and "United States of America" loads US ones. Any other value, such as
     * "USA", makes no request and leaves the view untouched.
     */
    override fun getState(state: String) {
        if (TextUtils.equals(state.toLowerCase(), "canada")) {
            addSubscription(repository.fetchCanadaStates().subscribe(object : EmptyResponseSubscriber<State?>(context) {
                override fun onRemoteData(data: State?) {
                    super.onRemoteData(data)
                    data?.let{
                        view?.showState(data)
                    }
                }
            }))
        } else if (TextUtils.equals(state.toLowerCase(), "united states of america")) {
            addSubscription(repository.fetchUnitedStatesStates().subscribe(object : EmptyResponseSubscriber<State?>(context) {
                override fun onRemoteData(data: State?) {
                    super.onRemoteData(data)
                    data?.let{
                        view?.showState(data)
                    }
                }
            }))
        }
    }

    /**
     * Assigns the repository, which is declared without an initializer, when the presenter is
     * constructed.
     */
    init {
        repository = EducationRepository()
    }
}
