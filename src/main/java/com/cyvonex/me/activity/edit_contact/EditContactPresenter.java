/*
 * Presenter for the edit-contact screen. It turns view actions into network calls through
 * MeRepository and MeGrpcApi, then reports results back to the view. Each request shows a loading
 * indicator before it starts and hides it on data or error; onCompleted does nothing. Every
 * subscription goes through addSubscription. The address request is also kept in its own field so
 * a new address lookup can cancel the one still running, and the state list request clears the
 * registered subscriptions before it starts.
 */
package com.cyvonex.me.activity.edit_contact;

import android.content.Context;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.me.R;
import com.cyvonex.me.bean.AddressInfo;
import com.cyvonex.me.bean.CityListRespBean;
import com.cyvonex.me.bean.ContactInfo;
import com.cyvonex.me.bean.SaveContactReqBean;
import com.cyvonex.me.bean.SaveContactRespBean;
import com.cyvonex.me.api.MeGrpcApi;
import com.cyvonex.me.repo.MeDataSource;
import com.cyvonex.me.repo.MeRepository;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContentBlockList;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Choice;
import com.cyvonex.service.amidala.protobuf.request.common.nano.StringRequest;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

@PerActivity
public class EditContactPresenter extends AbstractPresenter<EditContactContract.View> implements EditContactContract.Presenter{

    private Context context;
    /**
     * Created directly in the constructor rather than injected, so the save and city calls always
     * use MeRepository.
     */
    private MeDataSource dataSource;
    /**
     * Holds only the most recent address request so the next getAddressListData call can cancel
     * it.
     */
    private Subscription addressSubscription;

    @Inject
    public EditContactPresenter(Context context) {
        this.context = context;
        this.dataSource = new MeRepository();
    }

    @Override
    public void saveEditContactInfo(long addressId, long countryId, long stateId, long cityId, String zipCode, String linkedin, String mobile, long phoneNationId, String phoneNationCode, String skypeId, String timezoneId) {
            // Loading is hidden on a generic error and when the save response arrives, whether it
            // succeeded or not.
            view.showLoadingView();
            SaveContactReqBean reqBean = new SaveContactReqBean();
            reqBean.addressInfo = new AddressInfo();
            reqBean.addressInfo.addressId =addressId;
            reqBean.addressInfo.countryId =countryId;
            reqBean.addressInfo.stateId =stateId;
            reqBean.addressInfo.cityId =cityId;
            reqBean.addressInfo.zipCode =zipCode;
            // The street address is always sent empty, since no parameter supplies it.
            reqBean.addressInfo.streetAddress = "";
            reqBean.contactInfo = new ContactInfo();
            reqBean.contactInfo.linkedin =linkedin;
            reqBean.contactInfo.mobile= mobile;
            reqBean.contactInfo.phoneNationalId =phoneNationId;
            reqBean.contactInfo.phoneNationCode= phoneNationCode;
            reqBean.contactInfo.skype= skypeId;
            reqBean.timezone =timezoneId;
            addSubscription(dataSource.saveTeacherContact(reqBean)
                    .subscribe(new EmptyResponseSubscriber<SaveContactRespBean>(context) {
                        @Override
                        protected boolean onGenericError(Throwable e) {
                            view.hideLoadingView();
                            // Returns false here, while the state list handler returns true; the
                            // base subscriber decides what that value changes.
                            return false;
                        }

                        @Override
                        protected void onRemoteData(SaveContactRespBean saveContactRespBean) {
                            view.hideLoadingView();
                            // A true result shows a long save-success toast before telling the
                            // view. A false result passes the server's message to showErrorMsg and
                            // shows no toast.
                            if (saveContactRespBean.result) {
                                Toast.makeText(context, R.string.save_success,Toast.LENGTH_LONG).show();
                                view.saveEditContactInfoSuccess();
                            }else{
                                view.showErrorMsg(saveContactRespBean.message);

                            }
                        }
                    }));
    }

    @Override
    public void getMobileListData() {
        view.showLoadingView();
        StringRequest stringRequest = new StringRequest();
        // The request carries the current account token as its only text.
        stringRequest.text = AccountManagerImpl.getInstance(context).getToken();
        addSubscription(MeGrpcApi.getMobileInfoList(context,stringRequest)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        NetworkErrorHandler.handleError(context, e);

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so this cast assumes the API emits a
                        // ContentBlockList.
                        onCountryPhoneData((ContentBlockList) o);
                    }

                    public void onCountryPhoneData(ContentBlockList s) {
                        view.hideLoadingView();
                        view.initCountryPhoneData(s);

                    }
                }));

    }


    @Override
    public void getAddressListData(final String level, final int type) {

        view.showLoadingView();
        // Only the previous address request is cancelled; requests from the other methods keep
        // running.
        if (addressSubscription != null) {
            addressSubscription.unsubscribe();
        }
        final Choice choice = new Choice();
        // The Choice carries the account token in name, the level number in type and, beyond level
        // 0, the parent level in value.
        choice.name = AccountManagerImpl.getInstance(context).getToken();
        choice.type = type;
        // For example, type 0 leaves value unset to fetch the top list, and type 2 with level "X"
        // sends value "X".
        if(type!=0){
            choice.value=level;
        }
        // The assignment stores the new request in the field and also registers it with the shared
        // subscription list.
        addSubscription(addressSubscription = MeGrpcApi.getAddressInfoList(context, choice)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        NetworkErrorHandler.handleError(context, e);

                    }

                    @Override
                    public void onNext(Object o) {
                        onAddressData((ItemBundle) o);
                    }

                    public void onAddressData(ItemBundle s) {
                        view.hideLoadingView();
                        // type, not level, goes to the view, so it knows which list the items
                        // belong to.
                        view.initAddressData(s.items,type);

                    }
                }));
    }

    @Override
    public void getStateList(String countryCode, String stateCode)
    {
        view.showStateCityLoading();
        // This runs before the city request is added, so whatever it clears does not include the
        // new request.
        clearSubscriptions();

        addSubscription(dataSource.getCityList(countryCode)
                .subscribe(new EmptyResponseSubscriber<CityListRespBean>(context) {
                    @Override
                    protected boolean onGenericError(Throwable e) {
                        view.hideStateCityLoading();
                        // On failure the view still gets a bind call, with null, so it must treat
                        // null as an empty list.
                        view.bindStateAndCityList(null);
                        return true;
                    }

                    @Override
                    protected void onRemoteData(CityListRespBean data) {
                        view.hideStateCityLoading();
                        view.bindStateAndCityList(data);
                    }
                }));
    }

}
