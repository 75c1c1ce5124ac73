/*
 * Drives the address edit screen by fetching country, state and city lists through
 * ShopRpcApi.getAddressInfoList, caching them, and passing them to the view as a full country list
 * or as suggestions. The country list is fetched once, states are cached per country name, and
 * cities are cached per lowercased country+state key, while the in-flight maps stop duplicate
 * requests. A suggestion request first records the selected country, state and level, then works
 * through a chain: countries first, then states, then cities, each step needing the keys that the
 * one before it loaded. Every callback checks the current selection again, so a late response for
 * an old selection is cached but not shown. attachView must run before any other call, because
 * every path uses the view.
 */
package com.cyvonex.operation.token.addr_edit;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.operation.shop.ShopRpcApi;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.PlanWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.AddAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.UpdateAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Choice;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TokenAddrEditPresenterImpl implements TokenAddrEditContract.TokenAddrEditPresenter {

    private TokenAddrEditContract.TokenAddrEditView view;
    private Context context;
    private CompositeSubscription subscriptions;

    /**
     * Keyed by the country display value exactly as the caller passes it.
     */
    private Map<String, List<KeyValue>> statesByCountry = new HashMap<>();
    /**
     * True while a state request for that country is pending; set to false after success or error.
     */
    private Map<String, Boolean> stateRequestInFlight = new HashMap<>();
    /**
     * Key is (country + state).toLowerCase(): for example "Canada" + "Ontario" gives
     * "canadaontario".
     */
    private Map<String, List<KeyValue>> citiesByState = new HashMap<>();
    private Map<String, Boolean> cityRequestInFlight = new HashMap<>();
    /**
     * Null until the first country response arrives; if that response has no items, it becomes an
     * empty list.
     */
    private List<KeyValue> countryList;
    private boolean countryLoading;
    /**
     * Holds the showList value of the most recent getCountryList call, read when the response
     * arrives.
     */
    private boolean showCountryOnLoad;
    /**
     * The latest requested selection; callbacks compare their captured arguments against these
     * fields and the current suggestLevel.
     */
    private String selectedCountry;
    private String selectedState;
    // 1: suggest states of the selected country, 2: suggest cities of the selected state
    private int suggestLevel;

    @Override
    public void attachView(@NonNull TokenAddrEditContract.TokenAddrEditView baseSuperView) {
        setView(baseSuperView);
    }

    /**
     * The subscription container made here is reused for the presenter's whole life; clear()
     * cancels what it holds but still accepts new subscriptions.
     */
    @Inject
    public TokenAddrEditPresenterImpl(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Loads the country list once, then shows it or continues the pending address suggestion.
     */
    @Override
    public void getCountryList(boolean showList, String country, String state, int suggestLevel) {
        // Stored in a field because the response callback runs later and must follow the latest
        // request.
        showCountryOnLoad = showList;
        if (showList) {
            // A cached list is shown at once, with no request.
            if (countryList != null) {
                view.showCountryList(countryList);
                return;
            }
            view.showLoadingView();
        } else if (countryList != null) {
            if (this.suggestLevel == 1) {
                loadStateAddrs(selectedCountry, selectedState, this.suggestLevel);
            }
            // Level 2 with the states of selectedCountry cached goes straight to cities; otherwise
            // states load first, and their callback continues on to cities.
            if (this.suggestLevel == 2) {
                if (statesByCountry.get(selectedCountry) == null) {
                    loadStateAddrs(selectedCountry, selectedState, this.suggestLevel);
                } else {
                    loadCityAddrs(selectedCountry, selectedState, this.suggestLevel);
                }
            }
            return;
        }
        // A country request is already running; its callback reads showCountryOnLoad and the
        // selection fields when it arrives, so the newest request is still served.
        if (countryLoading) {
            return;
        }
        countryLoading = true;

        // Type 0 is the country query, and the name carries the account token.
        Choice choice = new Choice();
        choice.name = AccountManagerImpl.getInstance(context).getToken();
        choice.type = 0;
        Subscription subscription = ShopRpcApi.getAddressInfoList(context, choice).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Resetting the flag lets a later call try again.
                countryLoading = false;
                view.hideLoadingView();
                NetworkErrorHandler.handleError(context, e);
            }

            @Override
            public void onNext(Object o) {
                onItemBundle((ItemBundle) o);
            }

            public void onItemBundle(ItemBundle bundle) {
                view.hideLoadingView();

                // Only the first response fills the list and calls initCountryList.
                if (countryList == null) {
                    countryList = new ArrayList<>();
                    if (bundle.items != null) {
                        countryList.addAll(Arrays.asList(bundle.items));
                    }
                    view.initCountryList(countryList);
                }

                if (showCountryOnLoad) {
                    view.showCountryList(countryList);
                }

                // Resumes any suggestion that was waiting for the country keys.
                if (TokenAddrEditPresenterImpl.this.suggestLevel == 1) {
                    loadStateAddrs(selectedCountry, selectedState, TokenAddrEditPresenterImpl.this.suggestLevel);
                }
                if (TokenAddrEditPresenterImpl.this.suggestLevel == 2) {
                    if (statesByCountry.get(selectedCountry) == null) {
                        loadStateAddrs(selectedCountry, selectedState, TokenAddrEditPresenterImpl.this.suggestLevel);
                    } else {
                        loadCityAddrs(selectedCountry, selectedState, TokenAddrEditPresenterImpl.this.suggestLevel);
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * The selection is recorded before loading, so callbacks already in flight compare against
     * this newest request.
     */
    @Override
    public void getSuggestedAddrList(String country, String state, int suggestLevel) {
        selectedCountry = country;
        selectedState = state;
        this.suggestLevel = suggestLevel;
        loadSuggestedAddr(country, state, suggestLevel);
    }

    /**
     * Levels other than 1 and 2 do nothing. Level 2 needs the country list for the country key and
     * the state list for the state key before cities can be requested.
     */
    private void loadSuggestedAddr(String country, String state, int suggestLevel) {
        if (suggestLevel == 1) {
            if (countryList == null) {
                getCountryList(false, country, state, suggestLevel);
            } else {
                loadStateAddrs(country, state, suggestLevel);
            }
        } else if (suggestLevel == 2) {
            if (countryList == null) {
                getCountryList(false, country, state, suggestLevel);
            } else if (statesByCountry.get(country) == null) {
                loadStateAddrs(country, state, suggestLevel);
            } else {
                loadCityAddrs(country, state, suggestLevel);
            }
        }
    }

    /**
     * The suggestLevel parameter is the level at call time, while this.suggestLevel is the current
     * level; both are checked so that a stale call shows nothing.
     */
    private void loadStateAddrs(String country, String state, int suggestLevel) {
        if (statesByCountry.get(country) != null) {
            // States are shown only while the current level is 1 and the country still matches.
            if (this.suggestLevel == 1 && TextUtils.equals(selectedCountry, country)) {
                view.showSuggestedAddress(statesByCountry.get(country));
            }
            if (suggestLevel == 2 && TextUtils.equals(selectedCountry, country) && selectedState != null && selectedState.equalsIgnoreCase(state)) {
                if (this.suggestLevel == suggestLevel) {
                    loadCityAddrs(country, state, suggestLevel);
                }
            }
            return;
        }
        // A null or false flag means no request is pending.
        if (stateRequestInFlight.get(country) != null && stateRequestInFlight.get(country)) {
            return;
        }
        stateRequestInFlight.put(country, true);

        Choice choice = new Choice();
        choice.name = AccountManagerImpl.getInstance(context).getToken();
        // Type 1 is the state query; its value is the key of the country entry whose display value
        // equals the country name. countryList is non-null here, because every caller checks it
        // first.
        choice.type = 1;
        for (KeyValue kv : countryList) {
            if (TextUtils.equals(kv.value, country)) {
                choice.value = kv.key;
                break;
            }
        }
        Subscription subscription = ShopRpcApi.getAddressInfoList(context, choice).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the flag is cleared so a later call can retry, and nothing is shown.
                stateRequestInFlight.put(country, false);
            }

            @Override
            public void onNext(Object o) {
                onItemBundle((ItemBundle) o);
            }

            public void onItemBundle(ItemBundle bundle) {
                List<KeyValue> list = new ArrayList<>();
                if (bundle.items != null) {
                    list.addAll(Arrays.asList(bundle.items));
                }
                stateRequestInFlight.put(country, false);
                // An empty result is cached too, so the same country is not requested again.
                statesByCountry.put(country, list);
                if (TokenAddrEditPresenterImpl.this.suggestLevel == 1 && TextUtils.equals(selectedCountry, country)) {
                    view.showSuggestedAddress(list);
                }
                // Example: a level 2 request for "Canada"/"Ontario" gets its states after the user
                // has moved to level 1, so the city load is skipped.
                if (suggestLevel == 2 && TextUtils.equals(selectedCountry, country) && selectedState != null && selectedState.equalsIgnoreCase(state)) {
                    if (TokenAddrEditPresenterImpl.this.suggestLevel == suggestLevel) {
                        loadCityAddrs(country, state, suggestLevel);
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Callers reach this only after statesByCountry holds the country, which the key lookup below
     * relies on.
     */
    private void loadCityAddrs(String country, String state, int suggestLevel) {
        // The lowercased key makes "Ontario" and "ontario" share one cache entry, matching the
        // case-insensitive state comparisons.
        if (citiesByState.get((country + state).toLowerCase()) != null) {
            if (TextUtils.equals(selectedCountry, country) && selectedState != null && selectedState.equalsIgnoreCase(state)) {
                if (this.suggestLevel == suggestLevel && suggestLevel == 2) {
                    view.showSuggestedAddress(citiesByState.get((country + state).toLowerCase()));
                }
            }
            return;
        }
        if (cityRequestInFlight.get((country + state).toLowerCase()) != null && cityRequestInFlight.get((country + state).toLowerCase())) {
            return;
        }
        cityRequestInFlight.put((country + state).toLowerCase(), true);

        Choice choice = new Choice();
        choice.name = AccountManagerImpl.getInstance(context).getToken();
        // Every call path arrives here with a level of 2, so this is the city query.
        choice.type = suggestLevel;
        for (KeyValue kv : statesByCountry.get(country)) {
            // The state is matched without regard to case; if nothing matches, the value stays
            // unset.
            if (kv.value != null && kv.value.equalsIgnoreCase(state)) {
                choice.value = kv.key;
                break;
            }
        }
        Subscription subscription = ShopRpcApi.getAddressInfoList(context, choice).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cityRequestInFlight.put((country + state).toLowerCase(), false);
            }

            @Override
            public void onNext(Object o) {
                onItemBundle((ItemBundle) o);
            }

            public void onItemBundle(ItemBundle bundle) {
                List<KeyValue> list = new ArrayList<>();
                if (bundle.items != null) {
                    list.addAll(Arrays.asList(bundle.items));
                }
                cityRequestInFlight.put((country + state).toLowerCase(), false);
                citiesByState.put((country + state).toLowerCase(), list);
                // The response is cached whatever happens, but it is shown only if the same
                // country, state and level 2 are still selected.
                if (TextUtils.equals(selectedCountry, country) && selectedState != null && selectedState.equalsIgnoreCase(state)) {
                    if (TokenAddrEditPresenterImpl.this.suggestLevel == suggestLevel && TokenAddrEditPresenterImpl.this.suggestLevel == 2) {
                        view.showSuggestedAddress(list);
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void start() {

    }

    /**
     * clear() cancels the pending lookups, and their callbacks will never reset the flags, so the
     * flags are reset here; otherwise later lookups would be blocked for good.
     */
    @Override
    public void addAddr(AddAddrRequest addAddrRequest) {
        subscriptions.clear();
        countryLoading = false;
        stateRequestInFlight.clear();
        cityRequestInFlight.clear();
        view.showLoadingView();
        Subscription subscription = ShopRpcApi.setShippingAddress(context, addAddrRequest).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                // The specific add-failure message is shown only when handleError returns false.
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showAddAddrFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                onResponse((PlanWrapper) o);
            }

            public void onResponse(PlanWrapper response) {
                view.hideLoadingView();
                view.showAddAddrSucceed();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Follows the same cancel, reset and submit pattern as addAddr, with update-specific view
     * calls.
     */
    @Override
    public void updateAddr(UpdateAddrRequest updateAddrRequest) {
        subscriptions.clear();
        countryLoading = false;
        stateRequestInFlight.clear();
        cityRequestInFlight.clear();
        view.showLoadingView();
        Subscription subscription = ShopRpcApi.updateShippingAddress(context, updateAddrRequest).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                if (!NetworkErrorHandler.handleError(context, e)) {
                    view.showUpdateAddrFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                onResponse((PlanWrapper) o);
            }

            public void onResponse(PlanWrapper response) {
                view.hideLoadingView();
                view.showUpdateAddrSucceed();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public String getCountryId(String country) {
        if (countryList != null) {
            for (KeyValue kv : countryList) {
                if (TextUtils.equals(kv.value, country)) {
                    return kv.key;
                }
            }
        }
        return "";
    }

    @Override
    public String getStateId(String country, String state) {
        List<KeyValue> states = statesByCountry.get(country);
        if (states != null) {
            for (KeyValue kv : states) {
                if (kv.value != null && kv.value.equalsIgnoreCase(state)) {
                    return kv.key;
                }
            }
        }
        return "";
    }

    @Override
    public String getCityId(String country, String state, String city) {
        List<KeyValue> cities = citiesByState.get((country + state).toLowerCase());
        if (cities != null) {
            for (KeyValue kv : cities) {
                if (kv.value != null && kv.value.equalsIgnoreCase(city)) {
                    return kv.key;
                }
            }
        }
        return "";
    }

    public void setView(@NonNull TokenAddrEditContract.TokenAddrEditView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
        context = null;
    }
}
