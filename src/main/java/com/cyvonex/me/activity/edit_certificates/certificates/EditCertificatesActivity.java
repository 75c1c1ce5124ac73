/*
 * Screen for adding or editing one certificate record. When the routed 'page_data' object is
 * present it edits that record; otherwise it starts an empty add form. Type, name and (for ESL)
 * hours are picked on a wheel fed from the 'select_list' option tree. Licence number, issuing
 * agency, grades, classes and validity period are edited on separate routed screens whose results
 * come back through onActivityResult. Edits call updateSaveState, which enables Save once
 * something has changed and isFormValid passes. Save uploads a newly picked local picture first if
 * it has no uploaded URL yet, then submitCertificate asks the presenter to add or edit, and the
 * presenter's success callbacks close the screen.
 */
package com.cyvonex.me.activity.edit_certificates.certificates;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.me.R;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.me.view.ChooseView;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.classroom.UserProfile;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle2;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.MappedRecord;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TreeNode;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Labels;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

/**
 * 修改证书
 */
@Route(path = "/user/edit_certificates")
public class EditCertificatesActivity extends SuperActivity implements View.OnClickListener, EditCertificatesContract.View {

    /**
     * Records which field the shared wheel picker is editing, so the single right-button handler
     * in initViews knows where to store the chosen string.
     */
    enum ChooseState {
        TYPE,
        TYPE_ONE,
        TYPE_TWO
    }

    private TextView headerRightTextButton;
    /**
     * Becomes true on the first user edit and is never reset. Both the Save button state and the
     * exit confirmation depend on it.
     */
    private boolean formChanged = false;
    /**
     * Upper bound in bytes for a local picture before upload: 1024 * 1024 * 10 = 10,485,760.
     * isPictureTooLarge compares a picture against it.
     */
    private double maxPictureSize = 1024 * 1024 * 10;

    /**
     * Filled from the 'page_data' JSON extra by the companion injector. Null puts the screen into
     * add mode, and non-null puts it into edit mode.
     */
    @Autowired(name = "page_data")
    UserProfile teachingCertificate;
    /**
     * Root of the option tree for the wheel picker. initData reads its items without a null check,
     * so it must be present.
     */
    @Autowired(name = "select_list")
    ItemBundle2 certificatesSelectList;
    @Autowired(name = "multiple_select_data")
    MappedRecord certificatesExtraDataItem;

    /**
     * Provided by the component built in initInjector, and null until that call runs. This is why
     * onCreate injects before attachView and start.
     */
    @Inject
    EditCertificatesPresenter presenter;
    /**
     * Drives the photo picker menu and its results. The callback set in onCreate routes a chosen
     * photo path to showDegreePicture.
     */
    MediaPopViewPresenter mediaPopViewPresenter;

    private HeaderBarWheelLayout<String> wheelLayout;
    private ArrayList<String> optionNames = new ArrayList<>();
    private ChooseState chooseState;
    /**
     * Taken from the edited record's timestamp field and passed as the record id to
     * editCertificates.
     */
    private long certificateId;
    private ChooseView typeView;
    private String certificateType;
    private ChooseView typeOneView;
    private String certificateName;
    private ChooseView typeTwoView;
    private String hours;
    private String certificateNo;
    private String licenseNumber;
    private ChooseView licenseNumberView;
    /**
     * Set to 'cert' or 'esl' once refreshTypeViews recognises the type, and empty before that. It
     * is forwarded to the issuing agency screen.
     */
    private String certifiedPageType = "";
    private String issuingAgency;
    private ChooseView issuingAgencyView;
    private ChooseView certifiedGradesView;
    private String[] certifiedGrades;
    private ChooseView certifiedClassesView;
    private String[] certifiedClasses;
    private ChooseView validityPeriodView;
    private String startTime;
    private String endTime;
    private String certificateTypeId;
    /**
     * Remote picture URL of the existing record. Edit mode reuses it when no new picture was
     * uploaded.
     */
    private String degreePictureUrl;
    /**
     * The picture currently shown, either a remote URL or a local path. isFormValid treats an
     * empty value as no picture, and the preview screen receives it.
     */
    private String degreePicture;
    private View addDegreePictureView;
    private ImageView degreePictureView;
    /**
     * Request codes for the routed sub-screens. onActivityResult dispatches on them, and any other
     * code falls through to mediaPopViewPresenter.
     */
    public static final int PICTURE_CHANGE_REQUEST_CODE = 107;
    public static final int LICENSE_NUMBER_REQUEST_CODE = 109;
    public static final int ISSUING_AGENCY_REQUEST_CODE = 110;
    public static final int CERTIFIED_GRADES_REQUEST_CODE = 111;
    public static final int CERTIFIED_CLASSES_REQUEST_CODE = 112;
    public static final int CERTIFIED_VALIDITY_REQUEST_CODE = 113;
    /**
     * URL returned by the last successful upload of picturePath. It is cleared when a different
     * path is picked, so Save uploads again.
     */
    private String uploadedPictureUrl;
    /**
     * Local path of a newly picked picture. While it is empty, Save skips the upload and the
     * record keeps its remote picture.
     */
    private String picturePath;
    /**
     * 0 for a teaching licence and 1 for ESL certificates, set only by refreshTypeViews. It starts
     * at 0 and keeps its last value when the type matches neither name; isFormValid validates by
     * it.
     */
    private int certificateKind;
    private RelativeLayout degreePictureLayout;
    /**
     * Label entries of the edited record. Entry 0 supplies the type, and the others are matched by
     * name in initData.
     */
    private Labels[] infoItems;
    private TreeNode[] selectItems;

    /**
     * Injection must come before attachView and start, because presenter is an injected field.
     * initViews must run before initData, which writes into the views. updateSaveState(false) then
     * leaves Save disabled until the first edit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certificates);
        ImmersionHelper.immersionBar(this).keyboardEnable(true).init();
        initInjector();
        mediaPopViewPresenter = new MediaPopViewPresenter(this);
        presenter.attachView(this);
        presenter.start();
        // Only photos are handled here; a chosen video is ignored.
        mediaPopViewPresenter.setCallBack(new MediaPopViewPresenter.CallBack() {

            @Override
            public void uploadPhoto(String photoPath) {
                EditCertificatesActivity.this.showDegreePicture(photoPath);
            }

            @Override
            public void uploadVideo(VideoInfo videoInfo) {

            }
        });

        initViews();
        initData();
        updateSaveState(false);
    }

    private void initInjector() {
        MeComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder pageControllerBuilder) {
        return pageControllerBuilder
                .setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initViews() {
        // The bar's back arrow goes through confirmExit like the system back key, so unsaved edits
        // raise the same dialog.
        showBar(true, getString(R.string.my_profile), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        setRightButton(R.layout.header_right_text_button, null);
        headerRightTextButton = (TextView) findViewById(R.id.header_right_text_button);
        headerRightTextButton.setOnClickListener(this);
        headerRightTextButton.setText(R.string.edit_education_save);

        typeView = (ChooseView) findViewById(R.id.edit_type_layout);
        typeView.setOnClickListener(this);
        typeOneView = (ChooseView) findViewById(R.id.edit_type_item_one_layout);
        typeOneView.setOnClickListener(this);
        typeTwoView = (ChooseView) findViewById(R.id.edit_type_item_two_layout);
        typeTwoView.setOnClickListener(this);
        degreePictureLayout = (RelativeLayout) findViewById(R.id.degree_picture_layout);
        degreePictureView = (ImageView) findViewById(R.id.degree_picture_view);
        degreePictureView.setOnClickListener(this);
        addDegreePictureView = findViewById(R.id.add_degree_picture);
        addDegreePictureView.setOnClickListener(this);

        // One wheel serves the type, name and hours fields. chooseState, set in onClick before the
        // wheel is shown, decides which field the right header button writes.
        wheelLayout = (HeaderBarWheelLayout) findViewById(R.id.edit_wheel_view);
        wheelLayout.setWheelAdapter(new ArrayWheelAdapter(this));
        // Cancel button: hides the wheel without touching any field or the save state.
        wheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int index, Object o) {
                hideWheel(view, index, (String) o);
            }

            public void hideWheel(View view, int index, String s) {
                wheelLayout.setVisibility(View.GONE);
            }
        });
        wheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int index, Object o) {
                applySelection(view, index, (String) o);
            }

            public void applySelection(View view, int index, String s) {
                // Changing the type wipes name, hours, grades, classes and agency, because those
                // belong to the old type; re-picking the same type keeps them. Example: switching
                // from 'Teaching License' to 'ESL Certificates' sets certifiedGrades to null and
                // certificateName to empty.
                switch (chooseState) {
                    case TYPE:
                        setChooseViewValue(typeView, s);
                        if (!TextUtils.equals(certificateType, s)) {
                            certificateName = "";
                            hours = "";
                            certifiedGrades = null;
                            certifiedClasses = null;
                            issuingAgency = "";
                        }
                        certificateType = s;
                        refreshTypeViews();
                        break;
                    case TYPE_ONE:
                        certificateName = s;
                        setChooseViewValue(typeOneView, s);
                        // After a new name, the hours row is shown or hidden for ESL depending on
                        // whether the name is empty or 'other'.
                        showEslViews();
                        break;
                    case TYPE_TWO:
                        hours = s;
                        setChooseViewValue(typeTwoView, s);
                        break;
                    default:
                        break;
                }
                // Any confirmed selection counts as an edit, even if the same value was picked
                // again.
                wheelLayout.setVisibility(View.GONE);
                updateSaveState(true);
            }
        });

        licenseNumberView = (ChooseView) findViewById(R.id.edit_license_number_layout);
        licenseNumberView.setOnClickListener(this);

        issuingAgencyView = (ChooseView) findViewById(R.id.edit_issuing_agency_layout);
        issuingAgencyView.setOnClickListener(this);

        certifiedGradesView = (ChooseView) findViewById(R.id.edit_certified_grades_layout);
        certifiedGradesView.setOnClickListener(this);

        certifiedClassesView = (ChooseView) findViewById(R.id.edit_certified_classes_layout);
        certifiedClassesView.setOnClickListener(this);

        validityPeriodView = (ChooseView) findViewById(R.id.edit_certified_validity_period);
        validityPeriodView.setOnClickListener(this);
    }

    /**
     * In edit mode the first label's first value is the type, and labels are matched
     * case-insensitively by name. A label named like the type gives the certificate name, and
     * labels named like the hours string resource, 'Certified classes' or 'Certified grades' give
     * those values. Example: labels [x:['ESL Certificates'], 'esl certificates':['TEFL']] yield
     * type 'ESL Certificates' and name 'TEFL'.
     */
    private void initData() {
        selectItems = certificatesSelectList.items;
        if (teachingCertificate != null) {
            setTitle("Edit Certificates");
            certificateId = teachingCertificate.timestamp;
            degreePictureUrl = teachingCertificate.code;
            infoItems = teachingCertificate.items;
            issuingAgency = teachingCertificate.postalCode;
            for (int i = 0; i < infoItems.length; i++) {
                if (infoItems[i] != null) {
                    // Only index 0 sets the type. It is set before the name check in the same
                    // pass, so later labels are compared against it.
                    if (i == 0) certificateType = infoItems[i].values[0];
                    if (TextUtils.equals(certificateType, infoItems[i].name)) {
                        certificateName = infoItems[i].values[0];
                    }
                    if (TextUtils.equals(getString(R.string.hours).toLowerCase(), infoItems[i].name.toLowerCase())) {
                        hours = infoItems[i].values[0];
                    }
                    if (TextUtils.equals("Certified classes".toLowerCase(), infoItems[i].name.toLowerCase())) {

                        certifiedClasses = infoItems[i].values;
                    }
                    if (TextUtils.equals("Certified grades".toLowerCase(), infoItems[i].name.toLowerCase())) {
                        certifiedGrades = infoItems[i].values;
                    }
                }
            }
            // addOtherOption needs the type and name gathered by the loop. refreshPicture then
            // draws every row from the loaded values.
            addOtherOption();
            refreshPicture();
        } else {
            // Add mode puts empty text in the free-text rows and '0 selected' in the grade and
            // class rows; the type fields stay unset until picked.
            setTitle("Add Certificates");
            licenseNumberView.setTypeValue("");
            issuingAgencyView.setTypeValue("");
            certifiedGradesView.setTypeValue("0 selected");
            certifiedClassesView.setTypeValue("0 selected");
            validityPeriodView.setTypeValue("");
        }
    }

    /**
     * Also refreshes the type rows and the basic info rows, then chooses between showing the
     * picture and the add-picture placeholder. A URL ending in '.pdf' shows a fixed PDF icon
     * instead of being loaded by Glide.
     */
    private void refreshPicture() {
        refreshTypeViews();
        refreshBasicInfo();
        if (!TextUtils.isEmpty(degreePictureUrl)) {
            // Seeding degreePicture with the remote URL lets an unchanged edit pass the picture
            // check in isFormValid.
            degreePicture = degreePictureUrl;
            degreePictureView.setVisibility(View.VISIBLE);
            addDegreePictureView.setVisibility(View.GONE);
            if (degreePictureUrl.endsWith(".pdf")) {
                degreePictureView.setImageResource(R.drawable.pdf_image);
            } else {
                Glide.with(this)
                        .load(degreePictureUrl)
                        .placeholder(R.drawable.default_life_photo_image)
                        .into(degreePictureView);
            }
        } else {
            addDegreePictureView.setVisibility(View.VISIBLE);
            degreePictureView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the optional rows first, then shows the ones the type needs. Matching is
     * case-insensitive against 'teaching license' and 'esl certificates'. certificateType must be
     * non-null here because toLowerCase is called on it.
     */
    private void refreshTypeViews() {
        typeTwoView.setVisibility(View.GONE);
        certifiedClassesView.setVisibility(View.GONE);
        certifiedGradesView.setVisibility(View.GONE);
        setChooseViewValue(typeView, certificateType);
        typeOneView.setVisibility(View.VISIBLE);
        // The second row is labelled with the type itself, and its options come from the tree node
        // named after the type.
        typeOneView.setTypeName(certificateType);
        setChooseViewValue(typeOneView, certificateName);
        if (TextUtils.equals(certificateType.toLowerCase(), "teaching license")) {
            certificateKind = 0;
            showTeachingLicenseViews();
            certifiedPageType = "cert";
        } else if (TextUtils.equals(certificateType.toLowerCase(), "esl certificates")) {
            certificateKind = 1;
            showEslViews();
            certifiedPageType = "esl";
        }
        issuingAgencyView.setTypeValue(issuingAgency);
    }

    /**
     * Reads licence number, validity dates and type id from the record's email, country, remark
     * and phone fields. It dereferences teachingCertificate, so it runs only in edit mode.
     */
    private void refreshBasicInfo() {
        certificateNo = teachingCertificate.avatarUrl;
        licenseNumber = teachingCertificate.email;
        startTime = teachingCertificate.country;
        endTime = teachingCertificate.remark;
        licenseNumberView.setTypeValue(TextUtils.isEmpty(licenseNumber) ? "N/A" : licenseNumber);
        // A range needs both dates; if either is empty the row reads 'Life Time'.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            validityPeriodView.setTypeValue(startTime + "--" + endTime);
        } else {
            validityPeriodView.setTypeValue("Life Time");
        }
        certificateTypeId = teachingCertificate.phone;
    }

    /**
     * Grade and class rows show only a count: three grades give '3 selected', and null gives '0
     * selected'.
     */
    private void showTeachingLicenseViews() {
        certifiedClassesView.setVisibility(View.VISIBLE);
        certifiedGradesView.setVisibility(View.VISIBLE);
        if (certifiedGrades != null) {
            certifiedGradesView.setTypeValue(certifiedGrades.length + " selected");
        } else {
            certifiedGradesView.setTypeValue("0 selected");
        }
        if (certifiedClasses != null) {
            certifiedClassesView.setTypeValue(certifiedClasses.length + " selected");
        } else {
            certifiedClassesView.setTypeValue("0 selected");
        }
    }

    /**
     * Acts only for ESL (kind 1). The hours row is hidden when the name is empty or 'other' in any
     * letter case; otherwise it shows the hours or the default placeholder.
     */
    private void showEslViews() {
        if (certificateKind == 1) {

            if (TextUtils.isEmpty(certificateName) || TextUtils.equals(certificateName.toLowerCase(), "other")) {
                typeTwoView.setVisibility(View.GONE);
            } else {
                typeTwoView.setVisibility(View.VISIBLE);
                typeTwoView.setTypeName(getResources().getString(R.string.hours));
                setChooseViewValue(typeTwoView, hours);
            }
        }
    }

    /**
     * Each picker row first loads into optionNames the children of the node named after the parent
     * value, then opens the wheel on the current value. Types come from the node named 'type',
     * names from the node named after the type, and hours from the node named after the name.
     * Other rows open routed screens whose results land in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.header_right_text_button) {
            onSaveClicked();
        } else if (id == R.id.edit_type_layout) {
            chooseState = ChooseState.TYPE;
            loadSelectItems("type");
            showWheelPicker(certificateType, optionNames);
        } else if (id == R.id.edit_type_item_one_layout) {
            chooseState = ChooseState.TYPE_ONE;
            loadSelectItems(certificateType);
            showWheelPicker(certificateName, optionNames);
        } else if (id == R.id.edit_type_item_two_layout) {
            chooseState = ChooseState.TYPE_TWO;
            loadSelectItems(certificateName);
            showWheelPicker(hours, optionNames);
        } else if (id == R.id.degree_picture_view) {
            // Tapping the shown picture opens a preview that can return a replacement path under
            // the same key.
            Router.getInstance().build("/user/preview_picture").withString("preview_picture_path", degreePicture).navigation(this, PICTURE_CHANGE_REQUEST_CODE);
        } else if (id == R.id.add_degree_picture) {
            mediaPopViewPresenter.showPhotoMenu();
        } else if (id == R.id.edit_license_number_layout) {
            Router.getInstance().build("/user/edit_certified_name_or_number")
                    .withString("certified_page_type", "License Number")
                    .withString("edit_data", licenseNumber)
                    .withBoolean("from", !TextUtils.isEmpty(licenseNumberView.getTypeValue()))
                    .navigation(this, LICENSE_NUMBER_REQUEST_CODE);
        } else if (id == R.id.edit_certified_grades_layout) {
            Router.getInstance().build("/user/edit_certified_grades_or_classes")
                    .withString("certified_page_type", "Certified Grades")
                    .withObject("edit_data", certifiedGrades)
                    .navigation(this, CERTIFIED_GRADES_REQUEST_CODE);
        } else if (id == R.id.edit_certified_classes_layout) {
            Router.getInstance().build("/user/edit_certified_grades_or_classes")
                    .withString("certified_page_type", "Certified Classes")
                    .withObject("edit_data", certifiedClasses)
                    .navigation(this, CERTIFIED_CLASSES_REQUEST_CODE);
        } else if (id == R.id.edit_issuing_agency_layout) {
            Router.getInstance().build("/user/edit_issuing_agency")
                    .withString("edit_data", issuingAgency)
                    .withString("certified_page_type", certifiedPageType)
                    .navigation(this, ISSUING_AGENCY_REQUEST_CODE);
        } else if (id == R.id.edit_certified_validity_period) {
            Router.getInstance().build("/user/edit_certified_validity_period")
                    .withString("startTime", startTime)
                    .withString("endTime", endTime)
                    .withBoolean("from", !TextUtils.isEmpty(validityPeriodView.getTypeValue()))
                    .navigation(this, CERTIFIED_VALIDITY_REQUEST_CODE);
        }
    }

    /**
     * Inserts the current ESL certificate name into the selectable options when it is not listed yet.
     */
    private void addOtherOption() {
        // optionNames now holds the children of the node named 'type', and the containment test
        // below is made against that list.
        loadSelectItems("type");
        if (TextUtils.equals(certificateType.toLowerCase(), "esl certificates")
                && !TextUtils.equals(certificateName.toLowerCase(), "other")
                && !optionNames.contains(certificateName)) {
            TreeNode eslItem = findSelectItem("esl certificates", selectItems);
            // The new node copies the hours options of the first ESL child. It is inserted just
            // before the last child: children [A, B, Other] plus name 'X' become [A, B, X, Other].
            ArrayList<TreeNode> eslChildren = new ArrayList<>(Arrays.asList(eslItem.children));
            TreeNode treeNode = new TreeNode();
            treeNode.name = certificateName;
            treeNode.children = eslItem.children[0].children;
            eslChildren.add(eslChildren.size() - 1, treeNode);
            // The extended list is stored at selectItems[0].children[1], not on eslItem.
            selectItems[0].children[1].children = eslChildren.toArray(new TreeNode[1]);
        }
    }

    /**
     * Case-insensitive search by name that returns the first match at this level. Otherwise it
     * recurses only into the children of the last item checked. Example: items [A{a1}, B{b1}]
     * searched for 'a1' recurse into [b1] and return null. A null or empty array returns null.
     */
    private TreeNode findSelectItem(String lowerCase, TreeNode[] selectItems) {
        TreeNode treeNode = null;
        if (selectItems != null && selectItems.length > 0) {
            TreeNode[] nodes = null;
            for (TreeNode item : selectItems) {
                if (TextUtils.equals(item.name.toLowerCase(), lowerCase.toLowerCase())) {
                    treeNode = item;
                    break;
                } else {
                    nodes = item.children;
                }
            }
            if (treeNode == null && nodes != null) {
                treeNode = findSelectItem(lowerCase, nodes);
            }
            return treeNode;
        }
        return null;
    }

    private void loadSelectItems(String itemType) {
        // optionNames is cleared first, so an unknown parent or a leaf node leaves it empty, and
        // showWheelPicker then does nothing.
        optionNames.clear();
        TreeNode treeNode = findSelectItem(itemType, selectItems);
        if (treeNode != null && treeNode.children != null) {
            for (TreeNode child : treeNode.children) {
                optionNames.add(child.name);
            }
        }
    }

    private void showWheelPicker(String selectedName, List<String> options) {
        hideKeyboard();
        // An empty option list leaves the wheel hidden. Otherwise the selection falls back to
        // index 0 when the current value is not among the options.
        if (options != null && options.size() > 0) {
            int selectIndex = indexOfItem(selectedName, options);
            wheelLayout.setVisibility(View.VISIBLE);
            wheelLayout.setSelection(selectIndex);
            wheelLayout.setWheelData(options);
        }
    }

    /**
     * Returns 0 when nothing matches, including for a null value, so the wheel opens on the first
     * option.
     */
    private int indexOfItem(String taskType, List<String> selectOptions) {
        for (int i = 0; i < selectOptions.size(); i++) {
            if (TextUtils.equals(selectOptions.get(i), taskType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A licence (kind 0) needs type, name, picture and non-null grade and class arrays. ESL (kind
     * 1) needs type, name and picture, plus hours unless the name is 'other'. Licence number,
     * agency and validity are not checked. Example: ESL named 'TEFL' with no hours fails, while
     * ESL named 'Other' passes.
     */
    private boolean isFormValid() {
        if (certificateKind == 0) {
            //teaching license
            if (TextUtils.isEmpty(certificateType) ||
                    TextUtils.isEmpty(certificateName) ||
                    TextUtils.isEmpty(degreePicture) ||
                    certifiedGrades == null || certifiedClasses == null) {
                return false;
            }
        }
        if (certificateKind == 1) {
            if (TextUtils.equals(certificateName.toLowerCase(), "other")) {
                if (TextUtils.isEmpty(certificateType) ||
                        TextUtils.isEmpty(certificateName) ||
                        TextUtils.isEmpty(degreePicture)) {
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(certificateType) ||
                        TextUtils.isEmpty(certificateName) ||
                        TextUtils.isEmpty(degreePicture) ||
                        TextUtils.isEmpty(hours)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setSaveEnabled(boolean enabled) {
        headerRightTextButton.setEnabled(enabled);
        // Disabled Save also switches to a fixed text colour, and enabled Save uses the orange
        // colour resource.
        headerRightTextButton.setTextColor(enabled ? getResources().getColor(R.color.text_orange_color) : Color.parseColor("#9199A3"));
    }

    private void updateSaveState(boolean formChanged) {
        // The flag only ever latches on, so passing false just re-checks validity: after one edit,
        // a later invalid state still disables Save.
        if (formChanged) {
            this.formChanged = true;
        }
        setSaveEnabled(this.formChanged && isFormValid());
    }

    private void setChooseViewValue(ChooseView chooseView, String value) {
        // An empty value shows the default placeholder text in the default colour, so a cleared
        // field looks unselected rather than blank.
        if (TextUtils.isEmpty(value)) {
            chooseView.setTextColor(getResources().getColor(R.color.edit_choose_default));
            value = getString(R.string.edit_select_default_value);
        } else {
            chooseView.setTextColor(getResources().getColor(R.color.edit_choose_text));
        }
        chooseView.setTypeValue(value);
    }

    /**
     * A picked picture that has no uploaded URL is size-checked and uploaded first, and
     * submitCertificate then runs from uploadPictureSuccess. Otherwise, including a re-save after
     * a successful upload, it submits directly.
     */
    private void onSaveClicked() {
        if (!TextUtils.isEmpty(picturePath) && TextUtils.isEmpty(uploadedPictureUrl)) {
            // Clearing the background first removes the error frame left by an earlier oversized
            // attempt.
            degreePictureLayout.setBackgroundDrawable(null);
            if (isPictureTooLarge(picturePath)) {
                showToast2(R.string.education_picture_size_error_msg);
                degreePictureLayout.setBackgroundResource(R.drawable.shape_error_toast);
            } else {
                presenter.uploadPicture(picturePath);
            }
        } else {
            submitCertificate();
        }
    }

    @Override
    public void editCertificatesSuccess() {
        // The add callback below logs the same event with the current type and also closes the
        // screen.
        PageEventTracker.logAppClickContent(this, "edit_certificates", "certificates_save", certificateType);
        hideKeyboard();
        finish();
    }

    @Override
    public void addCertificatesSuccess() {
        PageEventTracker.logAppClickContent(this, "edit_certificates", "certificates_save", certificateType);
        hideKeyboard();
        finish();
    }

    @Override
    public void uploadPictureSuccess(String pictureUrl) {
        // Keeping the URL means a later Save, for example after a failed submit, skips the upload.
        uploadedPictureUrl = pictureUrl;
        submitCertificate();
    }

    @Override
    public void showUploadPictureFailed(String errorMessage) {
        // Falls back to the generic network error text when the presenter gives no message.
        showToast3(TextUtils.isEmpty(errorMessage) ? getString(R.string.network_error) : errorMessage);
    }

    /**
     * The local builders shadow the array fields, which are reached through this. Values are
     * joined with commas and no spaces, so ['K','1','2'] becomes 'K,1,2', and null or empty arrays
     * give ''. Add mode sends uploadedPictureUrl as is, while edit mode falls back to
     * degreePictureUrl when nothing new was uploaded.
     */
    private void submitCertificate() {
        StringBuilder certifiedClasses = new StringBuilder();
        StringBuilder certifiedGrades = new StringBuilder();
        if (this.certifiedGrades != null && this.certifiedGrades.length > 0) {
            for (int gradeIndex = 0; gradeIndex < this.certifiedGrades.length; gradeIndex++) {
                certifiedGrades.append(this.certifiedGrades[gradeIndex]);
                if (gradeIndex != this.certifiedGrades.length - 1) {
                    certifiedGrades.append(",");
                }
            }
        }
        if (this.certifiedClasses != null && this.certifiedClasses.length > 0) {
            for (int classIndex = 0; classIndex < this.certifiedClasses.length; classIndex++) {
                certifiedClasses.append(this.certifiedClasses[classIndex]);
                if (classIndex != this.certifiedClasses.length - 1) {
                    certifiedClasses.append(",");
                }
            }
        }
        if (teachingCertificate == null) {
            presenter.addCertificates(certificateType, certificateName, hours,
                    certifiedClasses.toString(), certifiedGrades.toString(),
                    uploadedPictureUrl, licenseNumber, startTime, endTime, certificateTypeId, issuingAgency);
        } else {
            presenter.editCertificates(certificateId, certificateType, certificateName, hours,
                    certifiedClasses.toString(), certifiedGrades.toString(),
                    TextUtils.isEmpty(uploadedPictureUrl) ? degreePictureUrl : uploadedPictureUrl, licenseNumber, startTime,
                    endTime, certificateTypeId, issuingAgency);
        }
    }

    private void confirmExit() {
        hideKeyboard();
        // Leaves at once when nothing was edited. Otherwise it asks first: the positive button
        // closes without saving and the negative one keeps the screen open.
        if (!formChanged) {
            finish();
            return;
        }

        DialogUtils.showTitledDialogWithCallbacks(this,
                getResources().getString(R.string.dialog_save_info_title),
                getResources().getString(R.string.dialog_save_info_content),
                getResources().getString(R.string.exit_sure_1),
                getResources().getString(R.string.exit_cancel),
                new DialogCallbacks() {

                    @Override
                    public void onDismiss2(DialogInterface dialog) {

                    }

                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch ignores a null Intent. Grade and class results also ignore an empty array,
        // so these branches never set them back to none.
        if (requestCode == PICTURE_CHANGE_REQUEST_CODE) {
            if (data == null) return;
            String photoPath = data.getStringExtra("preview_picture_path");
            showDegreePicture(photoPath);
        } else if (requestCode == LICENSE_NUMBER_REQUEST_CODE) {
            if (data == null) return;
            licenseNumber = data.getStringExtra("edit_data");
            // An empty returned number shows 'N/A', as refreshBasicInfo does.
            licenseNumberView.setTypeValue(TextUtils.isEmpty(licenseNumber) ? "N/A" : licenseNumber);
            updateSaveState(true);
        } else if (requestCode == ISSUING_AGENCY_REQUEST_CODE) {
            if (data == null) return;
            issuingAgency = data.getStringExtra("edit_data");
            issuingAgencyView.setTypeValue(issuingAgency);
            updateSaveState(true);
        } else if (requestCode == CERTIFIED_GRADES_REQUEST_CODE) {
            if (data == null) return;
            String[] certifiedGrades = data.getStringArrayExtra("edit_data");
            if (certifiedGrades == null || certifiedGrades.length == 0) {
                return;
            }
            this.certifiedGrades = certifiedGrades;
            certifiedGradesView.setTypeValue(this.certifiedGrades.length + " selected");
            updateSaveState(true);
        } else if (requestCode == CERTIFIED_CLASSES_REQUEST_CODE) {
            if (data == null) return;
            String[] certifiedClasses = data.getStringArrayExtra("edit_data");
            if (certifiedClasses == null || certifiedClasses.length == 0) {
                return;
            }
            this.certifiedClasses = certifiedClasses;
            certifiedClassesView.setTypeValue(this.certifiedClasses.length + " selected");
            updateSaveState(true);
        } else if (requestCode == CERTIFIED_VALIDITY_REQUEST_CODE) {
            if (data == null) return;
            // The validity screen returns the dates under keys different from those it was sent.
            // Empty dates show 'Life Time'.
            startTime = data.getStringExtra("issueDateTime");
            endTime = data.getStringExtra("expiredTime");
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                validityPeriodView.setTypeValue(startTime + "--" + endTime);
            } else {
                validityPeriodView.setTypeValue("Life Time");
            }
            updateSaveState(true);
        } else {
            // Any other request code is passed to the media picker presenter.
            mediaPopViewPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void showDegreePicture(String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            showToast3(getString(R.string.file_not_found));
            return;
        }

        // A new path invalidates the previous upload so the next Save uploads again; picking the
        // same path keeps the uploaded URL.
        if (!TextUtils.equals(photoPath, picturePath)) {
            uploadedPictureUrl = null;
        }
        picturePath = photoPath;
        // The local path replaces degreePicture, so the preview screen and isFormValid use it from
        // now on.
        degreePicture = picturePath;
        degreePictureView.setVisibility(View.VISIBLE);
        addDegreePictureView.setVisibility(View.GONE);
        Glide.with(this)
                .load(picturePath)
                .placeholder(R.drawable.default_life_photo_image)
                .into(degreePictureView);
        updateSaveState(true);
    }

    /**
     * Takes available() on a new stream as the file size and compares it with maxPictureSize. A
     * missing file counts as not too large, and so does a read error, which also shows a toast.
     */
    private boolean isPictureTooLarge(String picturePath) {
        try {
            File file = new File(picturePath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                if (fis.available() > maxPictureSize) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.get_photo_failed, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void retryLoad() {

    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // Save stops taking taps while loading is shown and takes them again in hideLoadingView.
        headerRightTextButton.setClickable(false);
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        headerRightTextButton.setClickable(true);
    }
}
