/*
 * Defines the contract for the spend-token screen: the presenter pages through goods and loads a
 * lucky-draw entry, while the view shows goods, end-of-list and failure states and follows the
 * enclosing content's scroll offsets.
 */
package com.cyvonex.operation.token.home.spend;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ItemCollection;
import com.cyvonex.service.amidala.protobuf.mobile.notice.NamedValue;

public interface SpendTokenContract {

    interface View extends BaseSuperView {
        void loadFirstGoods();

        void onNetworkErrorRetryClick();

        void showNoMoreGoods();

        void showMoreGoods(ItemCollection items);

        void showLoadMoreFailed();

        void showLuckyDraw(NamedValue luckyDraw);

        void onContentScrollY(int total, int y);
    }

    abstract class SpendTokenPresenter extends AbstractPresenter<View> {
        abstract void reloadGoods();
    }

}
