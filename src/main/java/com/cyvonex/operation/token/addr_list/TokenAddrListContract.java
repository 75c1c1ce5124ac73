/*
 * Declares the two sides of the address list screen: the view methods the presenter calls with
 * results, and the presenter call that sets a default address by its id.
 */
package com.cyvonex.operation.token.addr_list;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;

public interface TokenAddrListContract {

    interface TokenAddrListView extends BaseSuperView {
        void showAddrs(NodeList addrList);

        void showSetDefaultAddrSucceeded();

        void showSetDefaultAddrFailed();
    }

    interface TokenAddrListPresenter extends BasePresenter<TokenAddrListView> {
        void setDefaultAddr(long id);
    }
}
