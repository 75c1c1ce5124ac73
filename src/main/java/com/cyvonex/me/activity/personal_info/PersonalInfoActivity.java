/*
 * Shows an account profile as a stack of sections, built in code from one SessionBatch, and sends
 * each add, edit and delete action either to another screen or to the injected presenter. onCreate
 * sets up the views, injects and attaches the presenter, and asks for cached data. onResume asks
 * for fresh profile data, and so does every delete outcome. Each setMyProfileData call clears
 * contentLayout and rebuilds the sections, storing the batch's select lists in fields that the add
 * and edit handlers read when tapped. Two preference flags control a tip dialog and a
 * tap-to-dismiss guide overlay.
 */
package com.cyvonex.me.activity.personal_info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.SpKeys;
import com.cyvonex.me.adapter.EducationRecyclerViewAdapter;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.me.view.EducationCardView;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.classroom.ClassDetail;
import com.cyvonex.service.amidala.protobuf.classroom.ClassInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ClassKey;
import com.cyvonex.service.amidala.protobuf.classroom.ContactDetails;
import com.cyvonex.service.amidala.protobuf.classroom.DeviceInfo;
import com.cyvonex.service.amidala.protobuf.classroom.TextPair;
import com.cyvonex.service.amidala.protobuf.classroom.UserProfile;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle2;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.MappedRecord;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.MultiStringBundle;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StringListBundle;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Labels;
import com.cyvonex.utils.ui.DialogUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Registered under the router path "/user/personal_info", which other screens use to open it.
 */
@Route(path = "/user/personal_info")
public class PersonalInfoActivity extends SuperActivity implements PersonalInfoContract.View {

    /**
     * Holds every section; each setMyProfileData call clears and refills it, so initViews must
     * find it before any data arrives.
     */
    private LinearLayout contentLayout;
    /**
     * Overlay shown until the user taps it once; see initViews.
     */
    private ImageView guideView;
    private final String faqUrl = "http://m.tutorportal.example/tp-m/accountCenterFaq.html";
    /**
     * These four fields are copied from the latest SessionBatch and passed to the editor screens.
     * The handlers read them at tap time, so they carry whatever the most recent load set, and
     * they stay null until a non-null batch arrives.
     */
    private StringListBundle educationSelectList;
    private ItemBundle2 certificationSelectList;
    private MultiStringBundle experienceSelectList;
    private MappedRecord certificationMultiSelectData;

    /**
     * Row model shared by the education, certification and experience lists; each section fills
     * recordId from a different field of its record.
     */
    public static class EducationSection {
        public String recordId;
        public  ArrayList<EducationCardView.CardItem> cards;//display data source
    }

    /**
     * Set by PersonalInfoActivityMembersInjector during injectDependencies and null before that,
     * so nothing earlier in onCreate may use it.
     */
    @Inject PersonalInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Views are set up first because presenter callbacks write into contentLayout.
        initViews();
        // Injection must come before attachView, since presenter is null until inject runs.
        injectDependencies();
        presenter.attachView(this);
        // Cached data is requested once here; the fresh load happens in onResume, which runs after
        // onCreate and again each time the screen comes back, for example from an editor.
        presenter.getDiskCacheData();
        showDialogTipOnce();
    }

    /**
     * Shows the tip dialog only when the stored flag is true, and flips the flag to false before
     * showing it, so later launches skip the dialog. The sense is inverted compared with the guide
     * flag in initViews, where false means show.
     */
    private void showDialogTipOnce() {
        boolean isAccountInformationTip = SPUtils.getBoolean(SpKeys.get(this).accountInformationTipKey);
        if(isAccountInformationTip){
            // Inside this branch the value written is always false.
            SPUtils.setBoolean(SpKeys.get(this).accountInformationTipKey,!isAccountInformationTip);
            // Dismissing only closes the dialog; the flag has already been cleared above.
            DialogUtils.showMessageWithDismiss(this,getResources().getString(R.string.dialog_tip_info_content),"OK",new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    }
            );
        }
    }

    @Override
    public void retryLoad() {

    }

    private void injectDependencies() {

        MeComponentImpl
                .builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    /**
     * Sets up the back bar, the FAQ icon and the guide overlay, and looks up the views later used
     * by setMyProfileData.
     */
    private void initViews() {
        showBackBar();
        ImageView faqIcon = new ImageView(this);
        faqIcon.setImageResource(R.drawable.me_ic_faq);
        // addCommonView, inherited from SuperActivity, attaches the FAQ icon together with its
        // click handler.
        addCommonView(faqIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app browser route with faqUrl passed as the url extra.
                Router.getInstance().build("/h5container/browser").withString("url",faqUrl).navigation();
            }
        });

        contentLayout = (LinearLayout)findViewById(R.id.account_information_content_layout);
        guideView = (ImageView)findViewById(R.id.guide_view);
        // The guide overlay appears while the guide flag is false. The first tap hides it and
        // stores true, so it stays hidden on later visits.
        boolean isAccountInformationGuide = SPUtils.getBoolean(SpKeys.get(this).accountInformationGuideKey);
        if(!isAccountInformationGuide){
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                    SPUtils.setBoolean(SpKeys.get(PersonalInfoActivity.this).accountInformationGuideKey,true);
                }
            });
        }
    }

    //set all the parts of teacher information
    @Override
    public void setMyProfileData(SessionBatch data) {
        // Clearing first stops repeated loads from stacking duplicate sections; with null data the
        // screen is left empty.
        contentLayout.removeAllViews();
        if (data == null) {
            return;
        }

        // Kept for the add and edit handlers built in the section methods below.
        educationSelectList =  data.config;
        certificationSelectList =  data.option;
        experienceSelectList = data.flags;
        certificationMultiSelectData = data.stats;

        // Sections are added in this fixed order, and only when their part of the batch is
        // present; the completion list also needs at least one entry.
        if (data.summary != null) {
            addPersonalInfoSection(data.summary);
        }
        if (data.lessons != null) {
            addEducationSection(data.lessons, data.sequence);
        }
        if (data.attachments != null) {
            addCertificationSection(data.attachments,data.revision);
        }
        if (data.items != null && data.items.length >0) {
            addCompletionCertificateSection(data.items);
        }
        if (data.resources != null) {
            addExperienceSection(data.resources,data.version);
        }
        if (data.meta != null) {
            addContactSection(data.meta);
        }
        if (data.detail != null) {
            addRecommendationSection(data.detail);
        }
    }

    //after delete a part, get the data again to make current activity data changed
    @Override
    public void deleteSuccess() {
        presenter.getMyProfileData();
    }

    @Override
    public void deleteError(String message) {
        // A failed delete still triggers a reload, so the rebuilt lists show whatever records
        // remain.
        showToast3(message);
        presenter.getMyProfileData();
    }

    /**
     * Read-only section with the edit button hidden. Each non-null field becomes one labelled row,
     * so the section holds zero to five rows.
     */
    private void addPersonalInfoSection(final ClassDetail data) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_contact_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);

        LinearLayout editButtonLayout = (LinearLayout)itemView.findViewById(R.id.edit_button_layout);
        //the PersonalInfo's edit button is invisible
        editButtonLayout.setVisibility(View.INVISIBLE);
        LinearLayout itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        //personal information adds item directly
        typeName.setText(R.string.personal_information);
        if(data.name != null){
            addInfoItem(itemLayout,getString(R.string.full_name),data.name);
        }
        if(data.title != null){
            addInfoItem(itemLayout,getString(R.string.show_name),data.title);
        }
        if(data.description != null){
            addInfoItem(itemLayout,getString(R.string.email),data.description);
        }
        if(data.note != null){
            addInfoItem(itemLayout,getString(R.string.gender),data.note);
        }
        if(data.url != null){
            addInfoItem(itemLayout,getString(R.string.birthday),data.url);
        }

        contentLayout.addView(itemView);
    }

    /**
     * Builds the education list card. sequence sets when the add button shows, and each non-null
     * ContactDetails becomes one EducationSection of label/value cards.
     */
    private void addEducationSection(final ContactDetails[] datas,final int sequence) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_education_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);
        View addButtonLayout = itemView.findViewById(R.id.add_button_layout);
        RecyclerView wholeListView = (RecyclerView)itemView.findViewById(R.id.whole_list_view);
        wholeListView.setLayoutManager(new LinearLayoutManager(this));
        wholeListView.setNestedScrollingEnabled(false);
        //education section add items via wholeListView
        typeName.setText(R.string.education_background);

        //build data source
        ArrayList<EducationSection> wholeListData = new ArrayList<>(datas.length);
        // The add button shows only while there are fewer records than sequence. With sequence 3,
        // two records show it and three hide it; a sequence of 0 hides it for any list.
        if(datas.length >= sequence){
            addButtonLayout.setVisibility(View.INVISIBLE);
        }else{
            addButtonLayout.setVisibility(View.VISIBLE);
            addButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/user/edit_education")
                        .withObject("select_list",educationSelectList)
                        .navigation();
                }
            });
        }

        // Null entries are skipped and produce no row.
        for (ContactDetails value:datas) {
            if (value == null) {
                continue;
            }
            EducationSection educationSection = new EducationSection();
            ArrayList<EducationCardView.CardItem> sectionData = new ArrayList<>();

            String type;
            // subscribed picks the label of the first card; the same flag is later sent to the
            // presenter as isHighestEducation on delete.
            if (value.subscribed) {
                type = getString(R.string.highest_education);
            } else {
                type = getString(R.string.educational);
            }
            sectionData.add(new EducationCardView.CardItem(type,value.firstName,0));
            sectionData.add(new EducationCardView.CardItem(getString(R.string.school),value.lastName,0));

            // The location row appears only when province is set. postalCode and country are
            // appended with commas when present, so province A, an empty postal code and country C
            // give "A,C".
            if (!TextUtils.isEmpty(value.province)) {
                StringBuffer buffer = new StringBuffer(128);
                buffer.append(value.province);//地点的拼接
                if (!TextUtils.isEmpty(value.postalCode)) {
                    buffer.append(",").append(value.postalCode);
                }
                if (!TextUtils.isEmpty(value.country)) {
                    buffer.append(",").append(value.country);
                }
                sectionData.add(new EducationCardView.CardItem(getString(R.string.school_location),buffer.toString(),0));
            }

            // Shown when either part is non-empty, with the two joined by one space.
            if (!TextUtils.isEmpty(value.street) || !TextUtils.isEmpty(value.district)) {
                sectionData.add(new EducationCardView.CardItem(getString(R.string.name_while_attending),value.street + " " + value.district,0));
            }

            // Major falls back to mobile when remark is empty.
            if (!TextUtils.isEmpty(value.remark)) {
                sectionData.add(new EducationCardView.CardItem(getString(R.string.major),value.remark,0));
            } else {
                sectionData.add(new EducationCardView.CardItem(getString(R.string.major),value.mobile,0));
            }

            sectionData.add(new EducationCardView.CardItem(getString(R.string.graduation_date),value.landline,0));
            // The degree picture is the only card here built with 1 as its third argument; every
            // text row uses 0.
            sectionData.add(new EducationCardView.CardItem(getString(R.string.picture_of_degree),value.fax,1));

            educationSection.cards = sectionData;
            // website becomes the row's recordId.
            educationSection.recordId = value.website;
            wholeListData.add(educationSection);
        }

        //adapt data source to whole list
        EducationRecyclerViewAdapter adapter = new EducationRecyclerViewAdapter(wholeListData);
        wholeListView.setAdapter(adapter);

        contentLayout.addView(itemView);
        //edit and delete menu callbacks
        adapter.setListener(new EducationRecyclerViewAdapter.OnEducationItemOnClickListener() {
            @Override
            public void onEditMenuClick(int position) {
                // Edit opens the same editor as add, but also passes the record as page_data.
                Router.getInstance().build("/user/edit_education")
                    .withObject("page_data",datas[position])
                    .withObject("select_list",educationSelectList)
                    .navigation();
            }

            @Override
            public void onDeleteMenuClick(int position) {
                // Sends lastUpdated as the id; both delete callbacks then reload the profile.
                presenter.deleteEducationBackground(datas[position].lastUpdated,datas[position].subscribed);
            }
        });
    }

    /**
     * Uses the same layout and add-button rule as the education section. The certificate add and
     * edit routes also carry the multi-select data, and part of each card set is built from
     * free-form labels.
     */
    private void addCertificationSection(final UserProfile[] datas,final int sequence) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_education_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);

        View addButtonLayout = itemView.findViewById(R.id.add_button_layout);
        RecyclerView wholeListView = (RecyclerView)itemView.findViewById(R.id.whole_list_view);
        wholeListView.setLayoutManager(new LinearLayoutManager(this));
        wholeListView.setNestedScrollingEnabled(false);
        //certification section add items via wholeListView
        typeName.setText(R.string.teaching_certification);

        ArrayList<EducationSection> wholeListData = new ArrayList<>();
        if(datas.length >= sequence){
            addButtonLayout.setVisibility(View.INVISIBLE);
        }else{
            addButtonLayout.setVisibility(View.VISIBLE);
            addButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/user/edit_certificates")
                            .withObject("select_list",certificationSelectList)
                            .withObject("multiple_select_data",certificationMultiSelectData)
                            .navigation();
                }
            });
        }


        for (UserProfile value:datas) {
            if (value == null) {
                continue;
            }
            EducationSection educationSection = new EducationSection();
            ArrayList<EducationCardView.CardItem> sectionData = new ArrayList<>();
            // Each label becomes one card named after the label, except any named "type" in any
            // letter case. Labels with null values or an empty name are dropped.
            Labels[] labels = value.items;
            for (Labels label: labels) {
                if(TextUtils.equals(label.name.toLowerCase(),"type")){
                    continue;
                }
                if (label.values != null) {
                    StringBuffer buffer = new StringBuffer(128);
                    // Values are joined with commas and no trailing comma: ["a","b","c"] gives
                    // "a,b,c", a single value gives itself, and an empty array gives an empty
                    // string.
                    for (int i = 0; i < label.values.length; i++) {
                        if (i == label.values.length - 1) {
                            buffer.append(label.values[i]);
                        } else {
                            buffer.append(label.values[i]).append(",");
                        }
                    }
                    if(!TextUtils.isEmpty(label.name)){
                        sectionData.add(new EducationCardView.CardItem(label.name,buffer.toString(),0));
                    }
                }
            }

            if(!TextUtils.isEmpty(value.avatarUrl)){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.certification_name),value.avatarUrl,0));
            }

            String number;
            // An empty email shows N/A as the license number.
            if (TextUtils.isEmpty(value.email)) {
                number = "N/A";
            } else {
                number = value.email;
            }
            sectionData.add(new EducationCardView.CardItem(getString(R.string.license_number),number,0));

            sectionData.add(new EducationCardView.CardItem(getString(R.string.issuing_agency),value.postalCode,0));

            // The issuing address shows address, plus ",city" when city is set; with no address
            // the row is left out.
            if (!TextUtils.isEmpty(value.address)) {
                StringBuffer buffer = new StringBuffer(128);
                buffer.append(value.address);
                if (!TextUtils.isEmpty(value.city)) {
                    buffer.append(",").append(value.city);
                }
                sectionData.add(new EducationCardView.CardItem(getString(R.string.issuing_address),buffer.toString(),0));
            }

            if(!TextUtils.isEmpty(value.region)){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.license_status),value.region,0));
            }


            String time;
            // Validity needs both ends. If either country or remark is empty it reads "Life Time";
            // otherwise it reads "country--remark", so X and Y give "X--Y".
            if (TextUtils.isEmpty(value.country) || TextUtils.isEmpty(value.remark)) {
                time = "Life Time";
            } else {
                time = value.country + "--" + value.remark;
            }
            sectionData.add(new EducationCardView.CardItem(getString(R.string.certificate_validity_period),time,0));
            sectionData.add(new EducationCardView.CardItem(getString(R.string.picture_of_degree),value.code,1));

            educationSection.cards = sectionData;
            // name becomes recordId, while the delete below sends timestamp as the id.
            educationSection.recordId = value.name;
            wholeListData.add(educationSection);
        }

        //adapt data source to whole list
        EducationRecyclerViewAdapter adapter = new EducationRecyclerViewAdapter(wholeListData);
        wholeListView.setAdapter(adapter);

        contentLayout.addView(itemView);
        //edit and delete menu callbacks
        adapter.setListener(new EducationRecyclerViewAdapter.OnEducationItemOnClickListener() {
            @Override
            public void onEditMenuClick(int position) {
                Router.getInstance().build("/user/edit_certificates")
                        .withObject("page_data",datas[position])
                        .withObject("select_list",certificationSelectList)
                        .withObject("multiple_select_data",certificationMultiSelectData)
                        .navigation();
            }

            @Override
            public void onDeleteMenuClick(int position) {
                presenter.deleteCertificates(datas[position].timestamp);
            }
        });
    }

    /**
     * Read-only list of key/value pairs shown as plain rows; null pairs are skipped and the edit
     * button stays hidden.
     */
    private void addCompletionCertificateSection(final TextPair[] datas) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_contact_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);

        LinearLayout editButtonLayout = (LinearLayout)itemView.findViewById(R.id.edit_button_layout);
        //completion certificate's edit button is invisible
        editButtonLayout.setVisibility(View.INVISIBLE);
        LinearLayout itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        //completion certificate section add items via itemLayout
        typeName.setText(R.string.teacher_certification_of_completion);
        for (TextPair value:datas) {
            if(value != null){
                addInfoItem(itemLayout,value.key,value.value);
            }
        }

        contentLayout.addView(itemView);
    }

    /**
     * Experience list built like the education section. Each non-null field of a record adds one
     * card, so records can have different card counts.
     */
    private void addExperienceSection(final DeviceInfo[] datas,final int sequence) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_education_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);

        View addButtonLayout = itemView.findViewById(R.id.add_button_layout);
        RecyclerView wholeListView = (RecyclerView)itemView.findViewById(R.id.whole_list_view);
        wholeListView.setLayoutManager(new LinearLayoutManager(this));
        wholeListView.setNestedScrollingEnabled(false);
        //experience section add items via wholeListView
        typeName.setText(R.string.teaching_experience);


        ArrayList<EducationSection> wholeListData = new ArrayList<>();
        // Same add-button rule as the other lists: shown only while the record count is below
        // sequence.
        if(datas.length >= sequence){
            addButtonLayout.setVisibility(View.INVISIBLE);
        }else{
            addButtonLayout.setVisibility(View.VISIBLE);
            addButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/user/edit_experience")
                            .withObject("select_list",experienceSelectList)
                            .navigation();
                }
            });
        }

        for (DeviceInfo value:datas) {
            if (value == null) {
                continue;
            }
            EducationSection educationSection = new EducationSection();
            ArrayList<EducationCardView.CardItem> sectionData = new ArrayList<>();

            if(value.deviceId != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.working_hours),value.deviceId,0));
            }
            if(value.model != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.type_of_school),value.model,0));
            }
            if(value.osName != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.organization),value.osName,0));
            }
            if(value.osVersion != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.length_of_time),value.osVersion,0));
            }
            if(value.appVersion != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.school_level),value.appVersion,0));
            }
            if(value.manufacturer != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.subjects_taught),value.manufacturer,0));
            }
            if(value.carrier != null){
                sectionData.add(new EducationCardView.CardItem(getString(R.string.curriculum),value.carrier,0));
            }

            educationSection.cards = sectionData;
            // networkType becomes recordId.
            educationSection.recordId = value.networkType;
            wholeListData.add(educationSection);
        }

        //adapt data source to whole list
        EducationRecyclerViewAdapter adapter = new EducationRecyclerViewAdapter(wholeListData);
        wholeListView.setAdapter(adapter);

        contentLayout.addView(itemView);
        //edit and delete menu callbacks
        adapter.setListener(new EducationRecyclerViewAdapter.OnEducationItemOnClickListener() {
            @Override
            public void onEditMenuClick(int position) {
                Router.getInstance().build("/user/edit_experience")
                        .withObject("page_data",datas[position])
                        .withObject("select_list",experienceSelectList)
                        .navigation();
            }

            @Override
            public void onDeleteMenuClick(int position) {
                // screenWidth is the id passed for deletion.
                presenter.deleteExperience(datas[position].screenWidth);
            }
        });
    }

    /**
     * Of the key/value sections, only this one shows its edit button, which passes the whole
     * ClassInfo to the contact editor.
     */
    private void addContactSection(final ClassInfo data) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_contact_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);

        LinearLayout editButtonLayout = (LinearLayout)itemView.findViewById(R.id.edit_button_layout);
        //the edit button is visible
        editButtonLayout.setVisibility(View.VISIBLE);
        LinearLayout itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        //section contact information adds item
        typeName.setText(R.string.contact_information);
        if(data.name != null){
            addInfoItem(itemLayout,getString(R.string.skype),data.name);
        }
        if(data.url != null){
            addInfoItem(itemLayout,getString(R.string.moblie),data.url);
        }
        if(data.title != null){
            addInfoItem(itemLayout,getString(R.string.linked_in),data.title);
        }
        if(data.remark != null){
            addInfoItem(itemLayout,getString(R.string.address),data.remark);
        }
        if(data.description != null){
            addInfoItem(itemLayout,getString(R.string.time_zone),data.description);
        }

        contentLayout.addView(itemView);

        //edit button's click event
        editButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/user/edit_contact")
                        .withObject("edit_contact_data",data)
                        .navigation();
            }
        });
    }

    /**
     * Read-only referral rows, one per non-null field, with the edit button hidden.
     */
    private void addRecommendationSection(final ClassKey data) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_contact_type_layout,null);
        TextView typeName = (TextView)itemView.findViewById(R.id.type_name);

        LinearLayout editButtonLayout = (LinearLayout)itemView.findViewById(R.id.edit_button_layout);
        //Recommendation's edit button is invisible
        editButtonLayout.setVisibility(View.INVISIBLE);
        LinearLayout itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        //section Recommendation adds item via itemLayout
        typeName.setText(R.string.personal_recommendation);
        if(data.code != null){
            addInfoItem(itemLayout,getString(R.string.referral_link),data.code);
        }
        if(data.label != null){
            addInfoItem(itemLayout,getString(R.string.referral_code),data.label);
        }
        if(data.value != null){
            addInfoItem(itemLayout,getString(R.string.your_referrer),data.value);
        }

        contentLayout.addView(itemView);
    }

    /**
     * Row builder shared by the key/value sections: it inflates one name/value row and appends it
     * to itemLayout, so rows appear in call order.
     */
    private void addInfoItem(ViewGroup itemLayout,final String itemName ,final String value){
        View itemView = LayoutInflater.from(this).inflate(R.layout.account_information_info_item_layout,null);
        TextView itemNameText = (TextView)itemView.findViewById(R.id.item_name);
        TextView itemValueText = (TextView)itemView.findViewById(R.id.item_value);
        itemNameText.setText(itemName);
        itemValueText.setText(value);
        itemLayout.addView(itemView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which refreshes the screen after returning from any editor
        // opened above.
        presenter.getMyProfileData();
    }

}
