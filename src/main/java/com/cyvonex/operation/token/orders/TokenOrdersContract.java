/*
 * Pairs the token-orders screen with its presenter. The view receives callbacks for the first
 * page, an empty list, further pages, the end of the list and a failed load-more. The presenter
 * adds paging, where silentLoad suppresses the loading indicator and the failure report.
 */
package com.cyvonex.operation.token.orders;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LabelList;

public interface TokenOrdersContract {
    interface TokenOrdersView extends BaseSuperView {
        void showInitOrders(LabelList responseInfo);
        void showNoneOrders();
        void showMoreOrders(LabelList responseInfo);
        void showNoMoreOrders();
        void showLoadMoreFailed();
    }

    interface TokenOrdersPresenter extends BasePresenter<TokenOrdersView> {
        void loadMoreOrders(boolean silentLoad);
    }
}
