/*
 * Form for creating or editing an address, opened through the router with an optional "addr"
 * TimelineEvent and an "isDefaultAddr" flag. A null address means a new one: saving then sends an
 * AddAddrRequest; otherwise an UpdateAddrRequest for that address's id, with country, state and
 * city ids looked up by the presenter from the entered names. State and city are typed in a
 * separate suggestion panel. Tapping either field hides the form, shows the panel with the
 * keyboard and asks the presenter for suggestions. When the keyboard closes, the panel text goes
 * back into that field and the form returns. The presenter answers through the TokenAddrEditView
 * callbacks, and the save button stays unclickable until every required field is filled.
 */
package com.cyvonex.operation.token.addr_edit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.addr_edit.adapter.SuggestedAddrListAdapter;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TimelineEvent;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.AddAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.UpdateAddrRequest;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;
import com.cyvonex.utils.ui.ImmersionHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;

import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered under this router path, so the generated syringe can fill defaultAddr and address
 * from the launch extras.
 */
@Route(path = "/operation/token_edit_addr")
public class TokenAddrEditActivity extends BaseActivity implements TokenAddrEditContract.TokenAddrEditView {
    public static final String TAG = "TokenAddrEditActivity";

    /**
     * Set only by injectDependencies in onCreate. Listeners built in initViews read it only when
     * they fire, which is after injection.
     */
    @Inject
    TokenAddrEditPresenterImpl presenter;

    private View rootView;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView saveButton;
    private View loadingView;
    private ScrollView contentScroll;
    private View nameLayout;
    private ClearEditText nameEdit;
    private View phoneLayout;
    private ClearEditText phoneEdit;
    private View addr1Layout;
    private ClearEditText addr1Edit;
    private View addr2Layout;
    private ClearEditText addr2Edit;
    private View zipcodeLayout;
    private ClearEditText zipcodeEdit;
    private View countryLayout;
    private TextView countryText;
    private TextView countryMark;
    private TextView countryHint;
    private TextView selectedCountryText;
    private View stateLayout;
    private ClearEditText stateEdit;
    private View cityLayout;
    private ClearEditText cityEdit;
    private View suggestedLayout;
    private TextView suggestedTitle;
    private ClearEditText suggestedEdit;
    private HeaderBarWheelLayout<String> countryWheel;
    private RecyclerView suggestedList;
    private SuggestedAddrListAdapter suggestedAdapter;

    /**
     * Tells the keyboard-close handler and the suggestion listener which field the panel is
     * editing. The state touch sets editingState and clears editingCity, and the city touch does
     * the reverse, so at most one is true. Each is cleared when the keyboard closes.
     */
    private boolean editingState;
    private boolean editingCity;

    /**
     * Sent as isDefault (1 or 0) on new addresses. After a successful add it also opens the
     * address list route before this screen finishes.
     */
    @SuppressWarnings("WeakerAccess")
    @Autowired(name = "isDefaultAddr")
    boolean defaultAddr;
    /**
     * Address being edited, parsed from the JSON "addr" extra. Null selects the add path both for
     * prefilling the form and for the request the save button builds.
     */
    @SuppressWarnings("WeakerAccess")
    @Autowired(name = "addr")
    TimelineEvent address;
    public static final String KEY_IS_DEFAULT_ADDR = "isDefaultAddr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_addr_edit);
        // initViews prefills the form from address, so address must already be set when this runs.
        initViews();
        // Injection can follow initViews because presenter is used only inside listeners. setView
        // has to come after injection, since presenter is null before it.
        injectDependencies();
        presenter.setView(this);

        PageEventReporter.reportAppPageViewProcess(this, "token_addressedit", "token_addressedit");
    }

    private void initViews() {
        rootView = findViewById(R.id.rl_root);

        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.iv_back);
        saveButton = findViewById(R.id.tv_save);
        loadingView = findViewById(R.id.rl_loading);

        contentScroll = findViewById(R.id.sv_content);
        nameLayout = findViewById(R.id.ll_name);
        nameEdit = findViewById(R.id.et_name);
        phoneLayout = findViewById(R.id.ll_phone);
        phoneEdit = findViewById(R.id.et_phone);
        addr1Layout = findViewById(R.id.ll_addr1);
        addr1Edit = findViewById(R.id.et_addr1);
        addr2Layout = findViewById(R.id.ll_addr2);
        addr2Edit = findViewById(R.id.et_addr2);
        zipcodeLayout = findViewById(R.id.ll_zipcode);
        zipcodeEdit = findViewById(R.id.et_zipcode);
        countryLayout = findViewById(R.id.rl_country);
        countryText = findViewById(R.id.tv_country);
        countryMark = findViewById(R.id.tv_country_mark);
        countryHint = findViewById(R.id.tv_country_hint);
        selectedCountryText = findViewById(R.id.tv_country_selected);
        stateLayout = findViewById(R.id.ll_state);
        stateEdit = findViewById(R.id.et_state);
        cityLayout = findViewById(R.id.ll_city);
        cityEdit = findViewById(R.id.et_city);

        suggestedLayout = findViewById(R.id.ll_suggested);
        suggestedTitle = findViewById(R.id.tv_suggested);
        suggestedEdit = findViewById(R.id.et_suggested);
        countryWheel = findViewById(R.id.wheel_country);
        suggestedList = findViewById(R.id.lv_suggested);

        ImmersionHelper.immersionBar(this)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.2f)
            .init();

        //返回方法
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TokenAddrEditActivity.this.finish();
            }
        });
        // monitor keyboard show and hide
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts true, so the closed branch below runs only after an open keyboard has been
            // seen once, not on every layout pass.
            private boolean keyboardHidden = true;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The visible frame's bottom edge shrinks by the keyboard's height. For example, a
                // 2000 px root with the frame ending at 1200 gives 800, above 2000 * 0.15 = 300,
                // so the keyboard counts as open.
                int keypadHeight = screenHeight - r.bottom;

                Logger.debug(TAG, "keypadHeight = " + keypadHeight);

                if(keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    Logger.debug(TAG, "keyboard open");
                    keyboardHidden = false;
                } else if(!keyboardHidden) { // only after keyboard open once.
                    Logger.debug(TAG, "keyboard closed");
                    keyboardHidden = true;

                    // A closing keyboard ends panel editing. The form is shown again, the panel
                    // text is copied into the field that opened the panel, and the cursor moves to
                    // its end. Hiding the keyboard after a suggestion tap also ends up here.
                    if(editingState) {
                        editingState = false;

                        contentScroll.setVisibility(View.VISIBLE);
                        suggestedLayout.setVisibility(View.GONE);

                        String state = suggestedEdit.getText().toString();
                        stateEdit.setText(state);

                        stateEdit.requestFocus();
                        stateEdit.setSelection(state.length());
                    }

                    // when user pressed city.
                    if(editingCity) {
                        editingCity = false;

                        contentScroll.setVisibility(View.VISIBLE);
                        suggestedLayout.setVisibility(View.GONE);

                        String city = suggestedEdit.getText().toString();
                        cityEdit.setText(city);

                        cityEdit.requestFocus();
                        cityEdit.setSelection(city.length());
                    }
                }
            }
        });

        // Prefills every form field from the edited address. With no address, the fields start
        // empty and the country placeholders stay visible.
        if(address != null) {
            nameEdit.setText(address.name);
            phoneEdit.setText(address.phone);
            addr1Edit.setText(address.addr1);
            addr2Edit.setText(address.addr2);
            zipcodeEdit.setText(address.zipcode);
            // The stored country is shown only through selectedCountryText, so the label, mark and
            // hint placeholders are hidden.
            countryHint.setVisibility(View.GONE);
            countryText.setVisibility(View.GONE);
            countryMark.setVisibility(View.GONE);
            selectedCountryText.setText(address.country);
            stateEdit.setText(address.state);
            cityEdit.setText(address.city);
        }

        // NAME
        nameEdit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override public void editTextStateChange(int state) {
                if(state == 6) {
                    final String name = nameEdit.getText().toString();
                    if(name.length() > 50) {
                        nameEdit.setText(name.substring(0, 50));
                        nameEdit.setSelection(50);
                        showToast2(R.string.token_addr_num_limit_50);
                    }
                }
                updateSubmitState();
            }
        });
        // PHONE
        phoneEdit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override public void editTextStateChange(int state) {
                if(state == 6) {
                    final String phone = phoneEdit.getText().toString();
                    if(phone.length() > 20) {
                        phoneEdit.setText(phone.substring(0, 20));
                        phoneEdit.setSelection(20);
                        showToast2(R.string.token_addr_num_limit_20);
                    }
                }
                updateSubmitState();
            }
        });
        // ADDRESS 1
        addr1Edit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override public void editTextStateChange(int state) {
                if(state == 6) {
                    final String addr1 = addr1Edit.getText().toString();
                    if(addr1.length() > 60) {
                        addr1Edit.setText(addr1.substring(0, 60));
                        addr1Edit.setSelection(60);
                        showToast2(R.string.token_addr_num_limit_60);
                    }
                }
                updateSubmitState();
            }
        });
        // ADDRESS 2
        addr2Edit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override public void editTextStateChange(int state) {
                if(state == 6) {
                    final String addr2 = addr2Edit.getText().toString();
                    if(addr2.length() > 60) {
                        addr2Edit.setText(addr2.substring(0, 60));
                        addr2Edit.setSelection(60);
                        showToast2(R.string.token_addr_num_limit_60);
                    }
                }
            }
        });
        // ZIPCODE
        zipcodeEdit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override public void editTextStateChange(int state) {
                if(state == 6) {
                    final String zipcode = zipcodeEdit.getText().toString();
                    if(zipcode.length() > 20) {
                        zipcodeEdit.setText(zipcode.substring(0, 20));
                        zipcodeEdit.setSelection(20);
                        showToast2(R.string.token_addr_num_limit_20);
                    }
                }
                updateSubmitState();
            }
        });
        // COUNTRY
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideKeyboard();
                presenter.getCountryList(true, null, null, -1);
            }
        });
        // STATE (PROVINCE) this is press event area.
        stateEdit.setOnTouchListener(new View.OnTouchListener() {
            // Returns true for every event, so stateEdit never gets focus or the keyboard itself.
            // The flags are set and the panel opens only on ACTION_UP, so a scroll that starts here
            // leaves them alone.
            @Override public boolean onTouch(final View v, final MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    editingState = true;
                    editingCity = false;

                    contentScroll.setVisibility(View.GONE);
                    suggestedLayout.setVisibility(View.VISIBLE);
                    suggestedTitle.setText(R.string.token_addr_state);
                    suggestedEdit.setHint(R.string.token_addr_state_hint);
                    String state = stateEdit.getText().toString();
                    suggestedEdit.setText(state);
                    suggestedEdit.requestFocus();
                    suggestedEdit.setSelection(state.length());
                    showKeyboard(suggestedEdit);
                    // Empties the list first, so suggestions left from the other field or an
                    // earlier country do not show while the new request runs.
                    suggestedAdapter.setAddrList(new ArrayList<KeyValue>());
                    // Level 1 asks for states within the country currently shown in
                    // selectedCountryText.
                    presenter.getSuggestedAddrList(selectedCountryText.getText().toString(),
                        stateEdit.getText().toString(), 1);
                }
                return true;
            }
        });
        // CITY
        cityEdit.setOnTouchListener(new View.OnTouchListener() {
            // Works like the state handler but marks the city as being edited. Returning true
            // likewise keeps focus and the keyboard away from cityEdit itself.
            @Override public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    editingState = false;
                    editingCity = true;
                    contentScroll.setVisibility(View.GONE);
                    suggestedLayout.setVisibility(View.VISIBLE);
                    suggestedTitle.setText(R.string.token_addr_city);
                    suggestedEdit.setHint(R.string.token_addr_city_hint);
                    String city = cityEdit.getText().toString();
                    suggestedEdit.setText(city);
                    suggestedEdit.requestFocus();
                    suggestedEdit.setSelection(city.length());
                    showKeyboard(suggestedEdit);
                    suggestedAdapter.setAddrList(new ArrayList<KeyValue>());
                    // cities are looked up within the entered state
                    presenter.getSuggestedAddrList(selectedCountryText.getText().toString(),
                        stateEdit.getText().toString(), 2);
                }
                return true;
            }
        });
        // SUGGESTION
        suggestedEdit.setEditTextStateListener(new ClearEditText.EditTextStateListener() {
            @Override public void editTextStateChange(int state) {
                // Read once before any truncation. This value is what gets written to the state or
                // city field below.
                String text = suggestedEdit.getText().toString();
                // State 6 filters the suggestions by the typed text, unless the text was over 50
                // and was truncated. Any other state resets the filter to the empty string.
                if(state == 6) {
                    if(text.length() > 50) {
                        suggestedEdit.setText(text.substring(0, 50));
                        suggestedEdit.setSelection(50);
                        showToast2(R.string.token_addr_num_limit_50);
                    } else {
                        suggestedAdapter.filterAddrs(suggestedEdit.getText().toString());
                    }
                } else {
                    suggestedAdapter.filterAddrs("");
                }

                // Mirrors the panel text into the field being edited on every change, so the form
                // and the save button state stay current before the keyboard closes.
                if(editingState) {
                    stateEdit.setText(text);
                } else if(editingCity) {
                    cityEdit.setText(text);
                }
                updateSubmitState();
            }
        });

        // Wheel starts without data. Country names arrive through initCountryList, which also sets
        // the right (confirm) header button.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this);
        countryWheel.setWheelAdapter(adapter);
        countryWheel.setTitle(R.string.token_addr_country);
        // The left header button only hides the wheel, leaving the shown country unchanged.
        countryWheel.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override public void onClick(View v, int id, String item) {
                countryWheel.setVisibility(View.GONE);
            }
        });

        suggestedList.setLayoutManager(new LinearLayoutManager(this));
        suggestedAdapter = new SuggestedAddrListAdapter(this);
        // A tap puts the chosen value into suggestedEdit, whose listener copies it to the state or
        // city field. Hiding the keyboard then triggers the close branch that restores the form.
        suggestedAdapter.setOnAddrClickListener(new SuggestedAddrListAdapter.OnAddrClickListener() {
            @Override public void onAddrClick(KeyValue addr) {
                suggestedEdit.setText(addr.value);
                hideKeyboard();
            }
        });
        suggestedList.setAdapter(suggestedAdapter);

        // SAVE PROFILE
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Values are trimmed before sending. updateSubmitState trims the same way, so
                // whitespace-only required fields never enable saving.
                final String name = nameEdit.getText().toString().trim();
                final String phone = phoneEdit.getText().toString().trim();
                final String addr1 = addr1Edit.getText().toString().trim();
                final String addr2 = addr2Edit.getText().toString().trim();
                final String zipcode = zipcodeEdit.getText().toString().trim();
                final String country = selectedCountryText.getText().toString().trim();
                final String state = stateEdit.getText().toString().trim();
                final String city = cityEdit.getText().toString().trim();

                // No edited address: create a new one, marked default according to the launch
                // flag.
                if(address == null) {
                    final AddAddrRequest request = new AddAddrRequest();
                    request.name = name;
                    request.phone = phone;
                    request.addr1 = addr1;
                    request.addr2 = addr2;
                    request.zipcode = zipcode;
                    request.country = country;
                    request.state = state;
                    request.city = city;
                    request.isDefault = defaultAddr ? 1 : 0;

                    // The presenter returns ids as strings. If a lookup throws, for example
                    // Long.valueOf on null or on text that is not a number, the remaining ids in
                    // this block are skipped and keep the request's default values.
                    try {
                        request.countryId = Long.valueOf(presenter.getCountryId(request.country));
                        request.stateId = Long.valueOf(presenter.getStateId(request.country, request.state));
                        request.cityId = Long.valueOf(presenter.getCityId(request.country,request.state,request.city));
                    } catch (Exception e) {
                    }
                    presenter.addAddr(request);
                } else {
                    // Editing: the update is tied to the original addrId, and isDefault is not set
                    // here.
                    final UpdateAddrRequest request = new UpdateAddrRequest();
                    request.addrId = address.addrId;
                    request.name = name;
                    request.phone = phone;
                    request.addr1 = addr1;
                    request.addr2 = addr2;
                    request.zipcode = zipcode;
                    request.country = country;
                    request.state = state;
                    request.city = city;
                    try {
                        request.countryId = Long.valueOf(presenter.getCountryId(request.country));
                        request.stateId = Long.valueOf(presenter.getStateId(request.country, request.state));
                        request.cityId = Long.valueOf(presenter.getCityId(request.country,request.state,request.city));
                    } catch (Exception e) {
                    }

                    // fall back to the ids of the edited address when the names did not change
                    if(request.countryId == 0L && TextUtils.equals(request.country, address.country)) {
                        request.countryId = address.countryId;
                    }
                    // State and city names match case-insensitively, while the country must match
                    // exactly. Editing "texas" back to "Texas" keeps the old stateId when the
                    // lookup gave 0.
                    if(request.stateId == 0L && TextUtils.equals(request.state.toLowerCase(), address.state.toLowerCase())) {
                        request.stateId = address.stateId;
                    }
                    if(request.cityId == 0L && TextUtils.equals(request.city.toLowerCase(), address.city.toLowerCase())) {
                        request.cityId = address.cityId;
                    }

                    presenter.updateAddr(request);
                }
            }
        });

        hideKeyboard();
        // Runs after saveButton.setOnClickListener, because setting a click listener makes a view
        // clickable. Called earlier, the disabled state would be overwritten.
        updateSubmitState();
    }

    private void updateSubmitState() {
        final String name = nameEdit.getText().toString().trim();
        final String phone = phoneEdit.getText().toString().trim();
        final String addr1 = addr1Edit.getText().toString().trim();
        final String zipcode = zipcodeEdit.getText().toString().trim();
        final String country = selectedCountryText.getText().toString().trim();
        final String state = stateEdit.getText().toString().trim();
        final String city = cityEdit.getText().toString().trim();

        if(TextUtils.isEmpty(name) ||
            TextUtils.isEmpty(phone) ||
            TextUtils.isEmpty(addr1) ||
            TextUtils.isEmpty(zipcode) ||
            TextUtils.isEmpty(country) ||
            TextUtils.isEmpty(state) ||
            TextUtils.isEmpty(city)) {
            // Disabling uses setClickable and a gray text color rather than setEnabled. Any code
            // that re-adds a click listener re-enables clicks.
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        } else {
            saveButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.text_black_color));
        }
    }

    private void injectDependencies() {
        DaggerOperationComponent.builder()
            .appComponent(BaseRuntime.getComponent())
            .operationModule(new OperationModule(this))
            .build()
            .inject(this);
    }

    @Override
    public void showUpdateAddrSucceed() {
        finish();
    }

    @Override
    public void showUpdateAddrFailed() {
        showToast2(R.string.network_error);
    }

    @Override
    public void showNetworkErrorView() {
    }

    @Override
    public void hideNetworkErrorView() {
    }

    /**
     * Only a new address added as default opens the address list route. In every case this screen
     * then closes.
     */
    @Override
    public void showAddAddrSucceed() {
        if(defaultAddr) {
            Router.getInstance().build("/operation/token_addrs").navigation(this);
        }
        finish();
    }

    @Override
    public void showAddAddrFailed() {
        showToast2(R.string.network_error);
    }

    /**
     * Country names are collected in the same order as countries, so the wheel position passed as
     * id in the confirm handler indexes straight into this list. Each call replaces the confirm
     * handler and its captured list.
     */
    @Override
    public void initCountryList(final List<KeyValue> countries) {

        final List<String> countryNames = new ArrayList<>();
        for(int i=0; i<countries.size(); i++) {
            KeyValue country = countries.get(i);
            countryNames.add(country.value);
        }
        countryWheel.setWheelData(countryNames);
        countryWheel.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override public void onClick(View v, int id, String item) {
                countryWheel.setVisibility(View.GONE);
                countryText.setVisibility(View.GONE);
                countryMark.setVisibility(View.GONE);
                countryHint.setVisibility(View.GONE);
                // Shows the chosen country in selectedCountryText, which is what the form, the
                // suggestion requests and the save request read. The placeholders are hidden.
                selectedCountryText.setText(countries.get(id).value);
                updateSubmitState();
            }
        });
    }

    @Override
    public void showCountryList(List<KeyValue> countries) {
        int index = 0;
        // Finds the wheel position of the country already shown. If nothing matches, it stays at
        // 0; if names repeat, the last match wins. This assumes the list has the order given to
        // initCountryList.
        for(int i=0; i<countries.size(); i++) {
            KeyValue country = countries.get(i);
            if(TextUtils.equals(selectedCountryText.getText().toString(), country.value)) {
                index = i;
            }
        }
        countryWheel.setVisibility(View.VISIBLE);
        countryWheel.setSelection(index);
    }

    @Override
    public void showSuggestedAddress(List<KeyValue> addrList) {
        suggestedAdapter.setAddrList(addrList);
        suggestedAdapter.filterAddrs(suggestedEdit.getText().toString());
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Closes the keyboard before any exit path, whether the back button or a successful save.
     */
    @Override public void finish() {
        hideKeyboard();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and releases the immersion bar set up in
        // initViews.
        presenter.detachView();
        ImmersionHelper.destroyImmersionBar(this);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so the keyboard is hidden whichever field has focus.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}
