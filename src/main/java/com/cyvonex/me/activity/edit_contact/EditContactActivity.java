/*
 * Screen for editing a contact record (phone number with calling code and flag, two free-text
 * fields, country, state, city, a ZIP code for the United States, and time zone), pre-filled from
 * contactData and saved through EditContactPresenter. Clicking a row calls the presenter. The view
 * callbacks initCountryPhoneData, initAddressData and bindStateAndCityList load the choices into
 * one shared HeaderBarWheelLayout, whose tag records which row opened it so onWheelItemSelected
 * knows where to apply the pick. A five-digit ZIP starts a state and city lookup; rotating icons
 * show while it is pending, and the result is cached so the state and city pickers can reuse it.
 * Edits rerun checkCanSave, which copies the form into fields, builds the objects saveContact
 * sends and drives the Save button. The edited flag also decides whether leaving asks for
 * confirmation.
 */
package com.cyvonex.me.activity.edit_contact;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.me.R;
import com.cyvonex.me.adapter.HeaderBarWheelAdapter;
import com.cyvonex.me.bean.CityListRespBean;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.me.photo.PhotoHolder;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.classroom.ClassInfo;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContentBlockList;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Contact;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;
import com.cyvonex.service.amidala.protobuf.models.common.nano.RequestContext;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.FlagImageLoader;
import com.cyvonex.utils.time.TimeZoneList;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/user/edit_contact")
public class EditContactActivity extends SuperActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,EditContactContract.View{
    /**
     * Set once the user really changes something. checkCanSave keeps Save disabled while this is
     * false, and confirmExit only asks before leaving when it is true.
     */
    private boolean edited = false;
    /**
     * Filled by the generated injector from the "edit_contact_data" intent extra. fillContactData
     * does nothing when it is null.
     */
    @Autowired(name = "edit_contact_data")
    ClassInfo contactData;

    @Inject
    EditContactPresenter presenter;
    private ArrayList<String> stateIds;
    private ArrayList<String> countryNames;
    private HeaderBarWheelLayout wheelLayout;
    /**
     * Last time-zone wheel position, -1 until a pick is made. The time-zone wheel reselects it
     * when it reopens.
     */
    private int timezoneIndex = -1;
    private HeaderBarWheelAdapter headerWheelAdapter;
    private ArrayWheelAdapter arrayWheelAdapter;
    private ImageView countryFlag;
    private TextView countryNumber, countryText, stateText, cityTextView, timezoneText;
    private ClearEditText phoneText, skypeText, linkedInText, postCodeText;
    private View postCodeAnchor, rootLayout;
    private RelativeLayout editCountryLayout, editStateLayout, editCityLayout, editTimezoneLayout;
    private TextView saveButton;
    private OnEditInfoCanSavedListener saveListener;
    private ArrayList<String> stateNames;
    private ArrayList<String> cityNames;
    /**
     * Each id list is filled alongside its name list in initAddressData, so one wheel position
     * indexes both the label and its id.
     */
    private ArrayList<String> countryIds, cityIds;
    /**
     * Ids of the chosen place; an empty string means nothing is chosen, which
     * selectWheelItemByValue maps to the first wheel item.
     */
    private String postCode, cityId = "", stateId = "", countryId = "";
    /**
     * Calling-code entries built by initCountryPhoneData. onWheelItemSelected reads them by wheel
     * position.
     */
    private ArrayList<PhotoHolder> countryPhoneItems;
    private RelativeLayout editPhoneLayout;
    /**
     * Runs while a ZIP lookup is pending. checkCanSave treats a started animator as not saveable,
     * and the state and city rows ignore clicks while it runs with a five-digit ZIP.
     */
    private AnimatorSet refreshAnimator;
    private ImageView stateRefreshIcon, cityRefreshIcon;
    /**
     * Rebuilt by checkCanSave from the current ids and labels, then read by saveContact.
     */
    private KeyValue countryInfo, stateInfo, cityInfo;
    private String stateName;
    /**
     * Fallback flag offset and calling code, shown when the loaded record lacks them.
     */
    private static String defaultFlagPx = "-44px", defaultCountryCode = "+1";
    /**
     * Current calling-code choice: the name holds the displayed code (Contact.phone), the code
     * holds the flag offset string (Contact.city), and the id holds Contact.name.
     */
    private String phoneCountryName,phoneCountryCode,phoneCountryId;
    private ActivityModule module;

    /**
     * Form snapshot written by checkCanSave. saveContact reads skype, linkedIn and timezone from
     * these fields, not from the views.
     */
    private String skype,phoneNumber,linkedIn,cityText,timezone,countryName;
    /**
     * Assigned only when checkCanSave finds every required field filled.
     */
    private Contact contactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);
        ImmersionHelper.immersionBar(this).keyboardEnable(true).init();
        stateNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        countryIds = new ArrayList<>();
        stateIds = new ArrayList<>();
        cityIds = new ArrayList<>();
        countryNames = new ArrayList<>();
        module = new ActivityModule(this);
        // The component must fill presenter before attachView uses it on the next line.
        injectDependencies();
        presenter.attachView(this);
        // The toolbar back arrow goes through confirmExit, the same as the hardware back key.
        showBar(true, getString(R.string.my_profile), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        edited = false;
        setRightButton(R.layout.header_right_text_button,null);
        saveButton = findViewById(R.id.header_right_text_button);
        saveButton.setText("Save");
        saveButton.setClickable(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click for page tracking before any validation.
                PageEventTracker.logAppClick(EditContactActivity.this,"edit_contact","editcontact_save");
                // Only lengths are checked here. A phone shorter than 6 characters, or a visible
                // ZIP shorter than 5 (for example "1234"), shows a toast instead of saving.
                if (phoneText.getText().toString().length()<6){
                    showToast3(getString(R.string.phone_number_error));
                }else if (postCodeText.getVisibility() == View.VISIBLE && postCodeText.getText().toString().length() < 5) {
                        showToast3("Please enter a valid ZIP code.");
                } else {
                    saveContact();
                }
            }
        });
        // Registered before initViews and fillContactData so the first checkCanSave in
        // fillContactData can already set the button. true makes the button clickable and black;
        // false makes it unclickable and light gray.
        setSaveListener(new OnEditInfoCanSavedListener() {
            @Override
            public void setOnEditInfoCanSaved(boolean b) {
                if (b) {
                    saveButton.setClickable(true);
                    saveButton.setTextColor(getResources().getColor(R.color.text_black_color));
                } else {
                    saveButton.setClickable(false);
                    saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
                }
            }
        });
        // The views must be found before fillContactData writes into them.
        initViews();
        fillContactData();
    }

    private void injectDependencies() {
        MeComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(module)
                .build()
                .inject(this);
    }

    /**
     * Sends the values captured by the last successful checkCanSave. Ids are parsed to long, with
     * 0 for missing or non-numeric keys.
     */
    private void saveContact(){
        RequestContext adress = new RequestContext();
        adress.primary = countryInfo;
        adress.tertiary = cityInfo;
        adress.secondary = stateInfo;
        adress.message = postCode;
        // The stored address timestamp is passed back, or 0 when the loaded record had no address.
        presenter.saveEditContactInfo(contactData.address == null ? 0 : contactData.address.timestamp,
                parseLongOrZero(countryInfo.key),
                parseLongOrZero(stateInfo.key),
                parseLongOrZero(cityInfo.key),
                postCode, linkedIn,
                contactInfo.address,
                parseLongOrZero(contactInfo.name),
                contactInfo.phone,skype,timezone);
    }


    /**
     * Copies the record into the views and keeps the original phone, skype, linkedIn and ZIP text
     * so afterTextChanged can tell a real edit from loaded text.
     */
    private void fillContactData() {
        if (contactData == null)
            return;
        // The phone data sits in schedule: address is the number, phone the calling code, name its
        // id and city the flag offset string.
        Contact schedule = contactData.schedule;
        phoneText.setText(schedule.address);
        phoneText.setSelection(schedule.address.length());
        phoneCountryName = schedule.phone;
        phoneCountryId = schedule.name;
        phoneCountryCode = schedule.city;
        originalPhone = schedule.address;
        // With no flag offset, "-44px" is used, which parsePixels turns into 44 for the flag
        // loader.
        if (TextUtils.isEmpty(phoneCountryCode))
            phoneCountryCode = defaultFlagPx;
        countryFlag.setImageBitmap(FlagImageLoader.getFlagBitmap(EditContactActivity.this, parsePixels(phoneCountryCode)));
        if (!TextUtils.isEmpty(schedule.phone))
            defaultCountryCode = schedule.phone;
        countryNumber.setText(defaultCountryCode);
        originalSkype = contactData.name;
        skypeText.setText(contactData.name);
        originalLinkedIn = contactData.title;
        linkedInText.setText(contactData.title);
        // "Choose" is the placeholder throughout the screen. An empty or "Choose" time zone is
        // shown in the placeholder color, not as a value.
        if (!TextUtils.isEmpty(contactData.description)&&!contactData.description.equals("Choose")) {
            timezoneText.setText(contactData.description);
            timezoneText.setTextColor(getResources().getColor(R.color.gray4));
        }else{
            timezoneText.setText("Choose");
            timezoneText.setTextColor(getResources().getColor(R.color.edit_choose_default));
        }
        RequestContext address = contactData.address;
        if (address != null) {
            originalPostCode = address.message;
            postCodeText.setText(address.message);
            if (address.primary != null) {
                countryText.setText(address.primary.value);
                countryText.setTextColor(getResources().getColor(R.color.gray4));
            }
            if (address.secondary != null) {
                stateText.setText(address.secondary.value);
                stateText.setTextColor(getResources().getColor(R.color.gray4));
            }
            if (address.tertiary != null) {
                cityTextView.setText(address.tertiary.value);
                cityTextView.setTextColor(getResources().getColor(R.color.gray4));
            }
            // The ZIP field exists only for the United States. For any other country it is hidden
            // and its text and postCode are emptied.
            if (address.primary != null && "United States".equalsIgnoreCase(address.primary.value)) {
                postCodeText.setVisibility(View.VISIBLE);
                postCodeAnchor.setVisibility(View.VISIBLE);
            } else {
                postCode = "";
                postCodeText.setText("");
                postCodeText.setVisibility(View.GONE);
                postCodeAnchor.setVisibility(View.GONE);
            }
        }
        // edited is still false here, so this call only captures the initial form and always
        // passes false, leaving Save disabled.
        if (saveListener != null)
            saveListener.setOnEditInfoCanSaved(checkCanSave());
        if (address != null && address.primary != null)
            countryId = address.primary.key;
        if (address != null && address.secondary != null)
            stateId = address.secondary.key;
        if (address != null && address.tertiary != null)
            cityId = address.tertiary.key;
        // Watchers are added last so the setText calls above do not fire afterTextChanged and mark
        // the form as edited.
        phoneText.addTextChangedListener(this);
        skypeText.addTextChangedListener(this);
        postCodeText.addTextChangedListener(this);
        postCodeText.setOnFocusChangeListener(this);
        linkedInText.addTextChangedListener(this);
    }

    /**
     * First reads every field into the snapshot fields. It returns false when the phone or skype
     * text is empty, a United States address has no ZIP, any picker still shows "Choose", or a ZIP
     * lookup animation is running. Only in the other case are contactInfo and the three KeyValues
     * rebuilt, and even then the result stays false until edited is set.
     */
    private boolean checkCanSave() {
        phoneNumber = phoneText.getText().toString();
        skype = skypeText.getText().toString();
        linkedIn = linkedInText.getText().toString();
        postCode = postCodeText.getText().toString();
        cityText = cityTextView.getText().toString();
        timezone = timezoneText.getText().toString();
        countryName = countryText.getText().toString();
        stateName = stateText.getText().toString();
        // && binds tighter than ||, so the ZIP test applies only to the United States, and the
        // animator test only when an animator exists.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(skype)
                || "United States".equalsIgnoreCase(countryName) && TextUtils.isEmpty(postCode)
                || TextUtils.equals(timezone,"Choose")
                || TextUtils.equals(countryName, "Choose")
                || TextUtils.equals(stateName, "Choose")
                || TextUtils.equals(cityText,"Choose")
                || refreshAnimator != null && refreshAnimator.isStarted()){
            return false;
        }else{
            contactInfo = new Contact();
            contactInfo.address = phoneNumber;
            contactInfo.phone = phoneCountryName;
            contactInfo.city = phoneCountryCode;
            contactInfo.name = phoneCountryId;
            countryInfo = new KeyValue();
            countryInfo.key = countryId;
            countryInfo.value = countryName;
            stateInfo = new KeyValue();
            stateInfo.key = stateId;
            stateInfo.value = stateName;
            cityInfo = new KeyValue();
            cityInfo.key = cityId;
            cityInfo.value = cityText;
        }
        if (!edited)
            return false;
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by all four edit texts. The ZIP branch runs only when the ZIP field has focus and the
     * changed text is that field's content.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (postCodeText.hasFocus() && TextUtils.equals(s, postCodeText.getText())) {
            // At exactly five characters the presenter looks up the ZIP for countryId. Below five,
            // state and city go back to "Choose" with the spinners shown. Six or more characters
            // do nothing in this branch.
            if (s.length() == 5) {
                presenter.getStateList(s.toString(),countryId);
            } else if (s.length() < 5) {
                showStateCityLoading();
                stateText.setText("Choose");
                cityTextView.setText("Choose");
                stateText.setTextColor(getResources().getColor(R.color.edit_choose_default));
                cityTextView.setTextColor(getResources().getColor(R.color.edit_choose_default));
                stateId = "";
                cityId = "";
            }
        }
        // edited becomes true once the changed text differs from all four loaded values. Nothing
        // here sets it back to false.
        if (!TextUtils.equals(s,originalPhone) && !TextUtils.equals(s,originalLinkedIn)
                && !TextUtils.equals(s,originalSkype) && !TextUtils.equals(s,originalPostCode))
        edited = true;
        if (saveListener != null) {
            saveListener.setOnEditInfoCanSaved(checkCanSave());
        }
    }

    /**
     * Loaded values recorded by fillContactData and compared in afterTextChanged.
     */
    private String originalPhone, originalSkype, originalLinkedIn, originalPostCode;

    /**
     * Registered only on the ZIP field, and acts only while the ZIP has fewer than five
     * characters. Gaining focus shows the spinners. Losing focus, which the keyboard-closing
     * listener also causes, hides them, clears state and city back to "Choose" and rechecks Save.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (postCodeText.getText().toString().length() < 5) {
            if (hasFocus) {
                showStateCityLoading();
            } else {
                hideStateCityLoading();
                stateText.setText("Choose");
                cityTextView.setText("Choose");
                stateText.setTextColor(getResources().getColor(R.color.edit_choose_default));
                cityTextView.setTextColor(getResources().getColor(R.color.edit_choose_default));
                stateId = "";
                cityId = "";
                if (saveListener != null) {
                    saveListener.setOnEditInfoCanSaved(checkCanSave());
                }
            }
        }
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMsg(String msg) {
        showToast3(msg);
    }

    /**
     * Wraps each calling-code Contact with its flag bitmap and shows the list in the wheel with
     * headerWheelAdapter. It then selects the entry whose flag offset equals phoneCountryCode; if
     * several match, the last one wins. Null or empty input leaves the wheel untouched.
     */
    @Override
    public void initCountryPhoneData(ContentBlockList blockList) {
        if ((null != blockList && null != blockList.items) && blockList.items.length > 0) {
            Contact[] cl = blockList.items;
            countryPhoneItems = new ArrayList<>();
            for (Contact holder : cl) {
                PhotoHolder pt = new PhotoHolder();
                pt.setData(holder);
                pt.setBitmap(FlagImageLoader.getFlagBitmap(this, parsePixels(holder.city)));
                countryPhoneItems.add(pt);
            }
            wheelLayout.setVisibility(View.VISIBLE);
            wheelLayout.setWheelAdapter(headerWheelAdapter);
            wheelLayout.setWheelData(countryPhoneItems);
            wheelLayout.setTitle("Calling code");
            for (int i=0;i<countryPhoneItems.size();i++){
                if (TextUtils.equals(countryPhoneItems.get(i).getData().city,phoneCountryCode))
                    wheelLayout.setSelection(i);
            }
        }
    }

    /**
     * Swaps the state and city labels for rotating icons. The animator is built once and reused:
     * both icons turn from 0 to 360 degrees every 500 ms, linearly and without end, until
     * something cancels it.
     */
    @Override
    public void showStateCityLoading() {
        stateText.setVisibility(View.GONE);
        stateRefreshIcon.setVisibility(View.VISIBLE);
        cityTextView.setVisibility(View.GONE);
        cityRefreshIcon.setVisibility(View.VISIBLE);
        if (refreshAnimator==null) {
            refreshAnimator = new AnimatorSet();
            ValueAnimator stateAnimator = ObjectAnimator.ofFloat(stateRefreshIcon, "rotation", 0f, 360f).setDuration(500);
            stateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            stateAnimator.setInterpolator(new LinearInterpolator());
            ValueAnimator cityAnimator = ObjectAnimator.ofFloat(cityRefreshIcon, "rotation", 0f, 360f).setDuration(500);
            cityAnimator.setRepeatCount(ValueAnimator.INFINITE);
            cityAnimator.setInterpolator(new LinearInterpolator());
            refreshAnimator.play(stateAnimator).with(cityAnimator);
        }
        // Skipped when already running, since afterTextChanged calls this on every keystroke below
        // five characters.
        if (!refreshAnimator.isStarted()){
            refreshAnimator.start();
        }
    }

    @Override
    public void hideStateCityLoading(){
        if (refreshAnimator!=null)
            refreshAnimator.cancel();
        stateText.setVisibility(View.VISIBLE);
        stateRefreshIcon.setVisibility(View.GONE);
        cityTextView.setVisibility(View.VISIBLE);
        cityRefreshIcon.setVisibility(View.GONE);
    }

    /**
     * Last ZIP lookup result. The state and city rows reuse it while its zipcode equals the ZIP
     * field, and a country click clears it.
     */
    private CityListRespBean cityListResp;

    /**
     * A response with a state name fills the state. Exactly one city fills the city; several
     * cities leave the city text unchanged for the picker; none resets it to "Choose". A null
     * response or an empty state name resets both. For example, a response with one state and
     * cities [A] sets stateId and cityId from that response.
     */
    @Override
    public void bindStateAndCityList(CityListRespBean data) {
        if (data != null && !TextUtils.isEmpty(data.stateName)) {
            cityListResp = data;
            stateText.setText(data.stateName);
            stateText.setTextColor(getResources().getColor(R.color.gray4));
            stateId = String.valueOf(data.stateId);
            if (data.cities != null && data.cities.size() > 0) {
              if (data.cities.size() == 1) {
                    cityTextView.setText(data.cities.get(0).cityName);
                    cityTextView.setTextColor(getResources().getColor(R.color.gray4));
                    cityId = String.valueOf(data.cities.get(0).cityId);
                }
            } else {
                cityTextView.setText("Choose");
                cityTextView.setTextColor(getResources().getColor(R.color.edit_choose_default));
                cityId = "";
            }
        } else {
            stateText.setText("Choose");
            stateText.setTextColor(getResources().getColor(R.color.edit_choose_default));
            stateId = "";
            cityTextView.setText("Choose");
            cityTextView.setTextColor(getResources().getColor(R.color.edit_choose_default));
            cityId = "";
        }
        if (saveListener != null) {
            saveListener.setOnEditInfoCanSaved(checkCanSave());
        }
    }

    /**
     * type picks the list: 0 is country, 1 is state, 2 is city. Each call refills the matching
     * name and id lists, switches the wheel to the plain array adapter and reselects the current
     * id. A null array does nothing at all.
     */
    @Override
    public void initAddressData(KeyValue[] blockList, int type) {
        if (blockList==null)
            return;
        wheelLayout.setWheelAdapter(arrayWheelAdapter);
        switch (type){
            case 0:
                wheelLayout.setTitle("Country");
                countryNames.clear();
                countryIds.clear();
                for (KeyValue keyValue:blockList){
                    countryNames.add(keyValue.value);
                    countryIds.add(keyValue.key);
                }
                // An empty country or state list blanks the label and does not show the wheel.
                if (countryNames.size()>0){
                    wheelLayout.setWheelData(countryNames);
                    wheelLayout.setVisibility(View.VISIBLE);
                }else{
                    countryText.setText("");
                }
                selectWheelItemByValue(countryIds,countryId);
                break;
            case 1:
                wheelLayout.setTitle("State");
                stateIds.clear();
                stateNames.clear();
                for (KeyValue keyValue:blockList){
                    stateNames.add(keyValue.value);
                    stateIds.add(keyValue.key);
                }
                if (stateNames.size()>0){
                    wheelLayout.setWheelData(stateNames);
                    wheelLayout.setVisibility(View.VISIBLE);
                }else{
                    stateText.setText("");
                }
                selectWheelItemByValue(stateIds,stateId);
                break;
            case 2:
                wheelLayout.setTitle("City");
                cityNames.clear();
                cityIds.clear();
                for (KeyValue keyValue:blockList){
                    cityNames.add(keyValue.value);
                    cityIds.add(keyValue.key);
                }
                // An empty city list gets one blank entry with id "0" so the wheel still opens and
                // has a position to return.
                if (cityNames.size()==0){
                    cityNames.add("");
                    cityIds.add("0");
                    cityTextView.setText("");
                }
                wheelLayout.setWheelData(cityNames);
                wheelLayout.setVisibility(View.VISIBLE);
                selectWheelItemByValue(cityIds,cityId);
                break;
        }
    }

    @Override
    public void saveEditContactInfoSuccess() {
        hideKeyboard();
        finish();
    }


    /**
     * Receives whether Save may be used. The implementation in onCreate toggles the button's
     * clickability and color.
     */
    interface OnEditInfoCanSavedListener {
        void setOnEditInfoCanSaved(boolean b);
    }

    private void setSaveListener(OnEditInfoCanSavedListener listener) {
        saveListener = listener;
    }

    /**
     * Selects the position of the last id equal to v. An empty v selects 0, and an id not in the
     * list changes nothing.
     */
    private void selectWheelItemByValue(ArrayList<String> cityIds, String v) {
        if (!TextUtils.isEmpty(v)){
            for (int i=0;i<cityIds.size();i++){
                if (TextUtils.equals(v,cityIds.get(i)))
                    wheelLayout.setSelection(i);
            }
        }else{
            wheelLayout.setSelection(0);
        }
    }

    /**
     * Removes every "-" and "px" and parses the rest, so "-44px" gives 44. Text that is still not
     * a number, such as "12pt", gives 0.
     */
    private int parsePixels(String string) {
        int pxInt = 0;
        try {
            pxInt = Integer.parseInt(string.replace("-", "").replace("px", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return pxInt;
    }

    /**
     * Finds the views, creates the two wheel adapters and wires the listeners. The wheel's left
     * header button only closes it; the right one also applies the choice, marks the form edited
     * and rechecks Save.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        editPhoneLayout = (RelativeLayout) findViewById(R.id.edit_phone_layout);
        editCountryLayout = (RelativeLayout) findViewById(R.id.edit_country);
        editStateLayout = (RelativeLayout) findViewById(R.id.edit_state);
        editCityLayout = (RelativeLayout) findViewById(R.id.edit_city);
        editTimezoneLayout = (RelativeLayout) findViewById(R.id.edit_timezone);
        countryFlag = (ImageView) findViewById(R.id.edit_country_image);
        countryNumber = (TextView) findViewById(R.id.edit_country_number);
        countryText = (TextView) findViewById(R.id.edit_country_text);
        stateText = (TextView) findViewById(R.id.edit_state_text);
        cityTextView = (TextView) findViewById(R.id.edit_city_text);
        timezoneText = (TextView) findViewById(R.id.edit_timezone_text);
        phoneText = (ClearEditText) findViewById(R.id.edit_phone_text);
        skypeText = (ClearEditText) findViewById(R.id.edit_skype_text);
        linkedInText = (ClearEditText) findViewById(R.id.edit_linked_in_text);
        postCodeText = (ClearEditText) findViewById(R.id.edit_post_code_text);
        postCodeAnchor = (View) findViewById(R.id.anchor_edit_post_code);
        stateRefreshIcon = (ImageView) findViewById(R.id.iv_state_refreshing);
        cityRefreshIcon = (ImageView) findViewById(R.id.iv_city_refreshing);
        wheelLayout = (HeaderBarWheelLayout) findViewById(R.id.headerbar_wheel_layout);
        headerWheelAdapter = new HeaderBarWheelAdapter(this);
        arrayWheelAdapter = new ArrayWheelAdapter(this);
        wheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object obj) {
                wheelLayout.setVisibility(View.GONE);
                onWheelItemSelected(position, false);
            }
        });
        wheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object obj) {
                wheelLayout.setVisibility(View.GONE);
                onWheelItemSelected(position, true);
                edited=true;
                if (saveListener != null)
                    saveListener.setOnEditInfoCanSaved(checkCanSave());
            }
        });
        editPhoneLayout.setOnClickListener(this);
        editCountryLayout.setOnClickListener(this);
        editStateLayout.setOnClickListener(this);
        editCityLayout.setOnClickListener(this);
        editTimezoneLayout.setOnClickListener(this);

        phoneText.setOnTouchListener(this);
        skypeText.setOnTouchListener(this);
        postCodeText.setOnTouchListener(this);
        linkedInText.setOnTouchListener(this);

        // The keyboard counts as open while the root view is shorter than its window by more than 30% of the screen height;
        // once it closes, the ZIP code field loses focus.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int threshold = DensityUtils.getScreenHeight(EditContactActivity.this) * 3/10;
            boolean keyboardOpen = false;
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                if (heightDiff > threshold) {
                    keyboardOpen = true;
                } else {
                    if (keyboardOpen && postCodeText.hasFocus()) {
                        postCodeText.clearFocus();
                    }
                    keyboardOpen = false;
                }
            }
        });
    }

    /**
     * Applies a wheel position to the row named by the wheel's tag, which onClick sets before the
     * wheel opens. leftOrRight is false for the left button. In that case most branches change
     * nothing, but the state and city branches still blank their label when their list is empty,
     * and the time-zone branch still records the position.
     */
    private void onWheelItemSelected(int position, boolean leftOrRight) {
        int tag = (int) wheelLayout.getTag();
        if (tag == R.id.edit_phone_layout){
            if (countryPhoneItems.size() ==0)
                return;
            if (leftOrRight) {
                countryFlag.setImageBitmap(countryPhoneItems.get(position).getBitmap());
                countryNumber.setText(countryPhoneItems.get(position).getData().phone);
                phoneCountryCode = countryPhoneItems.get(position).getData().city;
                phoneCountryName = countryPhoneItems.get(position).getData().phone;
                phoneCountryId = countryPhoneItems.get(position).getData().name;
            }
        }else if (tag ==R.id.edit_country){
            if (countryNames.size()>0 && leftOrRight) {
                countryText.setText(countryNames.get(position));
                countryText.setTextColor(getResources().getColor(R.color.gray4));
                // A different country clears state and city, since they belonged to the old
                // country.
                if (!TextUtils.equals(countryId, countryIds.get(position))) {
                    stateText.setText("Choose");
                    cityTextView.setText("Choose");
                    stateText.setTextColor(getResources().getColor(R.color.edit_choose_default));
                    cityTextView.setTextColor(getResources().getColor(R.color.edit_choose_default));
                    stateId = "";
                    cityId = "";
                }
                countryId = countryIds.get(position);
                // Only a United States pick keeps the ZIP field; any other country hides and
                // empties it.
                if (!"United States".equalsIgnoreCase(countryNames.get(position))) {
                    postCode = "";
                    postCodeText.setText("");
                    postCodeText.setVisibility(View.GONE);
                    postCodeAnchor.setVisibility(View.GONE);
                } else {
                    postCodeText.setVisibility(View.VISIBLE);
                    postCodeAnchor.setVisibility(View.VISIBLE);
                }
            }
        }else if (tag ==R.id.edit_state){
            if (stateNames.size()>0) {
                if (leftOrRight) {
                    stateText.setText(stateNames.get(position));
                    stateText.setTextColor(getResources().getColor(R.color.gray4));
                    // A different state clears the city chosen under the old one.
                    if (!TextUtils.equals(stateId, stateIds.get(position))) {
                        cityTextView.setText("Choose");
                        cityTextView.setTextColor(getResources().getColor(R.color.edit_choose_default));
                        cityId = "";
                    }
                    stateId = stateIds.get(position);
                }
            }else{
                stateText.setText("");
            }
        }else if (tag ==R.id.edit_city){
            if (cityNames.size()>0) {
                if (leftOrRight) {
                    cityTextView.setText(cityNames.get(position));
                    cityTextView.setTextColor(getResources().getColor(R.color.gray4));
                    cityId = cityIds.get(position);
                }
            }else{
                cityTextView.setText("");
            }
        }else if (tag ==R.id.edit_timezone){
            if (leftOrRight){
                timezoneText.setText(TimeZoneList.getTimeZoneIds().get(position));
                timezoneText.setTextColor(getResources().getColor(R.color.gray4));
            }
            timezoneIndex = position;
        }
    }

    /**
     * Returns false so touches go on to the edit text's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Each row sets the wheel's tag before asking for data, so onWheelItemSelected knows where the
     * pick belongs.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.edit_phone_layout){
            hideKeyboard();
            wheelLayout.setTag(R.id.edit_phone_layout);
            presenter.getMobileListData();
        } else if (i == R.id.edit_country){
            hideKeyboard();
            wheelLayout.setTag(R.id.edit_country);
            // Countries need no parent id, hence the empty key with type 0. Any pending ZIP lookup
            // is cancelled and its cached result dropped.
            presenter.getAddressListData("",0);
            if (refreshAnimator != null)
                refreshAnimator.cancel();
            cityListResp = null;
        } else if (i== R.id.edit_state){
            // While a five-digit ZIP is still being looked up, the state row ignores the click.
            if (refreshAnimator != null && refreshAnimator.isStarted()&&postCodeText.getText().toString().length()==5)
                return;
            // A visible but empty ZIP must be entered first, so focus moves there and the keyboard
            // opens.
            if (postCodeText.getVisibility() == View.VISIBLE&&
                    TextUtils.isEmpty(postCodeText.getText().toString())){
                postCodeText.requestFocus();
                showSoftInput(postCodeText);
                return;
            }
            if (refreshAnimator != null)
                refreshAnimator.cancel();
            hideKeyboard();
            wheelLayout.setTag(R.id.edit_state);
            if (TextUtils.equals(countryText.getText().toString(),"Choose")){
                showToast3(getString(R.string.toast_choose_country));
                return;
            }
            // When the cached lookup matches the current ZIP, the wheel offers only that state
            // instead of requesting the country's full list.
            if (cityListResp != null && postCodeText.getText().toString().equals(cityListResp.zipcode)){
                KeyValue keyValue = new KeyValue();
                keyValue.key = String.valueOf(cityListResp.stateId);
                keyValue.value = cityListResp.stateName;
                initAddressData(new KeyValue[]{keyValue},1);
            }else {
                presenter.getAddressListData(countryId, 1);
            }
        } else if (i == R.id.edit_city){
            if (refreshAnimator != null && refreshAnimator.isStarted()&&postCodeText.getText().toString().length()==5)
                return;
            if (postCodeText.getVisibility() == View.VISIBLE&&
                    TextUtils.isEmpty(postCodeText.getText().toString())){
                postCodeText.requestFocus();
                showSoftInput(postCodeText);
                return;
            }
            if (refreshAnimator != null)
                refreshAnimator.cancel();
            hideKeyboard();
            wheelLayout.setTag(R.id.edit_city);
            if (TextUtils.equals(stateText.getText().toString(),"Choose")){
                showToast3(getString(R.string.toast_choose_state));
                return;
            }
            // The same reuse applies to cities: a cached lookup with cities for the current ZIP
            // fills the wheel locally; otherwise the cities of stateId are requested.
            if (cityListResp != null && cityListResp.cities != null &&
                    cityListResp.cities.size() != 0 && cityListResp.zipcode.equals(postCodeText.getText().toString())){
                KeyValue[] keyValues = new KeyValue[cityListResp.cities.size()];
                for (int i1=0;i1<cityListResp.cities.size();i1++){
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = String.valueOf(cityListResp.cities.get(i1).cityId);
                    keyValue.value = cityListResp.cities.get(i1).cityName;
                    keyValues[i1] = keyValue;
                }
                initAddressData(keyValues,2);
            }else {
                presenter.getAddressListData(stateId, 2);
            }
        }else if(i == R.id.edit_timezone){
            hideKeyboard();
            // The time-zone list comes straight from TimeZoneList, with no presenter request.
            wheelLayout.setWheelAdapter(arrayWheelAdapter);
            wheelLayout.setWheelData(TimeZoneList.getTimeZoneIds());
            wheelLayout.setVisibility(View.VISIBLE);
            wheelLayout.setTitle("Time Zone");
            wheelLayout.setTag(R.id.edit_timezone);
            // Reopens at the position onWheelItemSelected last recorded, even if the wheel was
            // closed with the left button.
            wheelLayout.setSelection(timezoneIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An unedited form closes at once. An edited one asks first: the positive button leaves
     * without saving, and the negative one keeps the screen open.
     */
    public void confirmExit() {
        hideKeyboard();
        if (edited) {
            DialogUtils.showTitledDialogWithCallbacks(this, getResources().getString(R.string.dialog_save_info_title), getResources().getString(R.string.dialog_save_info_content), getResources().getString(R.string.exit_sure_1),
                    getResources().getString(R.string.exit_cancel), new DialogCallbacks() {
                        @Override
                        public void onPositive(DialogInterface dialog, int position) {
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog, int position) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismiss2(DialogInterface dialog) {

                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the activity is destroyed.
        presenter.detachView();
        module = null;
    }

    /**
     * Returns 0 for null or non-numeric input such as "abc"; "42" gives 42.
     */
    private long parseLongOrZero(String str){
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void retryLoad() {

    }
}
