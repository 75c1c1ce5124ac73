/*
 * Pairs the presenter and view interfaces of the address edit screen. Through the presenter, the
 * view loads countries or asks for state and city suggestions by level. It also turns names into
 * ids with the three get*Id methods, which return at once as strings, and submits add or update
 * requests. The presenter answers through the view callbacks, which fill the country wheel and
 * suggestion list or report whether saving worked.
 */
package com.cyvonex.operation.token.addr_edit;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.AddAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.UpdateAddrRequest;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;

import java.util.List;

public interface TokenAddrEditContract {

    interface TokenAddrEditPresenter extends BasePresenter<TokenAddrEditView> {
        /**
         * The activity calls this with level -1 for the country picker. For getSuggestedAddrList
         * it passes 1 for states and 2 for cities.
         */
        void getCountryList(boolean isShowLoading, String countryString, String stateString, int level);

        String getCityId(String country, String state, String city);

        String getStateId(String country, String state);

        String getCountryId(String country);

        void getSuggestedAddrList(String country, String state, int level);

        void addAddr(AddAddrRequest request);

        void updateAddr(UpdateAddrRequest request);
    }

    interface TokenAddrEditView extends BaseSuperView {

        void initCountryList(List<KeyValue> countries);

        void showCountryList(List<KeyValue> countries);

        void showSuggestedAddress(List<KeyValue> addrList);

        void showAddAddrSucceed();

        void showAddAddrFailed();

        void showUpdateAddrSucceed();

        void showUpdateAddrFailed();
    }
}
