/*
 * Defines the two sides of the token-goods screen: the presenter takes requests for a goods
 * detail, user addresses, an order submission and an image upload, and answers each one through a
 * matching success or failure callback on the view.
 */
package com.cyvonex.operation.token.product;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.operation.token.product.data.GoodsDetail;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SubmitOrdersRequest;

public interface TokenGoodContract {

    interface TokenGoodView extends BaseSuperView {

        void showGoodDetail(GoodsDetail goodsDetail);

        void showUserAddrs(NodeList nodeList);

        void showGetUserAddrsFailed();

        void showOrderFailed();

        void showOrderSucceeded();

        void showUploadSucceeded(String url);

        /**
         * The presenter passes NetworkErrorHandler.handleError's result here on token and URL
         * failures, and false when the cloud upload itself fails.
         */
        void showUploadFailed(boolean isInternetException);
    }

    interface TokenGoodPresenter extends BasePresenter<TokenGoodView> {
        void getGoodDetail(long goodsId);

        void getUserAddrs();

        void submitOrder(SubmitOrdersRequest commonRequest);

        void uploadImg(String path);

    }
}
