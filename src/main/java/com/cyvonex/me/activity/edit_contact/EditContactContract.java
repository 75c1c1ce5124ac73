/*
 * Contract for the edit-contact screen. The presenter loads address options level by level, the
 * phone country list and the state and city list, then saves the edited contact. The view receives
 * each result through its own callback, and it has two loading indicators: a general one and a
 * separate one for the state and city request.
 */
package com.cyvonex.me.activity.edit_contact;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.me.bean.CityListRespBean;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContentBlockList;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;

public interface EditContactContract {

    interface Presenter extends BasePresenter<View>{

        /**
         * type 0 means the top address level, and level is ignored then; for any other type, level
         * is sent as the value to narrow by.
         */
        void getAddressListData(String level, int type);

        void getMobileListData();

        void saveEditContactInfo(long addressId, long countryId, long stateId, long cityId, String zipCode, String linkedin, String mobile, long phoneNationId, String phoneNationCode, String skypeId, String timezoneId);

        /**
         * Only countryCode is used by the presenter in this document; stateCode is not read.
         */
        void getStateList(String countryCode, String stateCode);
    }

    interface View extends BaseSuperView{

        /**
         * The presenter passes the requested type here as level.
         */
        void initAddressData(KeyValue[] items, int level);

        void initCountryPhoneData(ContentBlockList s);

        void saveEditContactInfoSuccess();

        void showErrorMsg(String message);

        void showStateCityLoading();

        void bindStateAndCityList(CityListRespBean respBean);

        void hideStateCityLoading();

        void hideLoading();
    }
}
