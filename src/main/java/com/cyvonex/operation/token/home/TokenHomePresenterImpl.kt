/*
 * Loads the token home screen. refresh fetches the goods home header and the token-center banner
 * together and hands both to the view in one TokenHomeData, while refreshHeader fetches only the
 * header again. Each load shows the loading view first and hides it when a result or an error
 * arrives. On an error it also shows the network error view and passes the error to
 * NetworkErrorHandler.
 */
package com.cyvonex.operation.token.home

import android.content.Context
import com.cyvonex.network.NetworkErrorHandler
import com.cyvonex.operation.shop.ShopRpcApi
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.BannerRequest
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.CommonRequest
import com.cyvonex.service.amidala.protobuf.mobile.notice.EventBatch
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateBundle
import javax.inject.Inject
import rx.Subscriber
import rx.functions.Func2

class TokenHomePresenterImpl @Inject constructor(private val appContext: Context) : TokenHomeContract.TokenHomePresenter() {

    override fun refresh() {
        loadHomeData()
    }

    override fun refreshHeader() {
        loadHeader()
    }

    fun loadHomeData() {
        view.showLoadingView()

        // The banner request carries a fixed serviceName, while the header request is sent as an
        // empty CommonRequest.
        val request = BannerRequest();
        request.serviceName = "Token-Center-Banner-APP";
        // zipWith pairs the header and banner results, so the view is updated only when both
        // succeed; if either call fails, onNext never runs and onError handles the whole load.
        addSubscription(ShopRpcApi.getGoodsHomePageHeader(appContext, CommonRequest())
                .zipWith(ShopRpcApi.getBanner(appContext, request),
                        Func2 { t1: TemplateBundle, t2: EventBatch ->
                            TokenHomeContract.TokenHomeData(t1, t2)
                        })
                .subscribe(object : Subscriber<TokenHomeContract.TokenHomeData>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        view.hideLoadingView()
                        view.showNetworkErrorView()
                        NetworkErrorHandler.handleError(appContext, e)
                    }

                    override fun onNext(response: TokenHomeContract.TokenHomeData) {
                        view.hideLoadingView()
                        view.showHeaderAndBanner(response)
                    }
                }))
    }

    fun loadHeader() {
        view.showLoadingView()
        // Unlike loadHomeData, this does not reload the banner, and the result goes to
        // updateHeader instead of showHeaderAndBanner.
        addSubscription(ShopRpcApi.getGoodsHomePageHeader(appContext, CommonRequest())
                .subscribe(object : Subscriber<TemplateBundle>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        view.hideLoadingView()
                        view.showNetworkErrorView()
                        NetworkErrorHandler.handleError(appContext, e)
                    }

                    override fun onNext(headerResponse: TemplateBundle) {
                        view.hideLoadingView()
                        view.updateHeader(headerResponse)
                    }

                }))
    }
}
