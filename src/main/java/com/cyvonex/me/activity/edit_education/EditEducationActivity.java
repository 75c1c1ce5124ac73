/*
 * Edits an existing education entry, or adds a new one when no record is routed in. loadExtras
 * copies the routed record and option lists into plain fields, and fillViews renders them. A
 * single-column wheel picks education level and major, and a year/month double wheel picks the
 * graduation date. Text watchers and pickers write the fields and call updateSaveButton, which
 * enables saving only after a change and when all required inputs are set. Saving checks the
 * school, uploads a newly chosen picture through the presenter if it is not yet uploaded, then
 * submits an add or an edit; the presenter's success callbacks log an event and finish.
 */
package com.cyvonex.me.activity.edit_education;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.wheelview.HeaderBarDoubleWheelLayout;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.me.R;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.me.view.ChooseView;
import com.cyvonex.me.view.EditView;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.classroom.ContactDetails;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StringListBundle;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

@Route(path = "/user/edit_education")
public class EditEducationActivity extends SuperActivity implements View.OnClickListener, EditEducationContract.View {
    /**
     * Holds the existing record when editing; null means the screen adds a new entry, which picks
     * the title in loadExtras and the add/edit branch in submit.
     */
    @Autowired(name = "page_data")
    ContactDetails teachingEducation;
    /**
     * Its tags feed the education-level picker and its labels feed the major picker.
     */
    @Autowired(name = "select_list")
    StringListBundle educationSelectList;
    @Inject
    EditEducationPresenter editEducationPresenter;
    MediaPopViewPresenter mediaPresenter;
    /**
     * Captured once when the activity is created; the year and month lists and the picker index
     * arithmetic all count from these two values.
     */
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; // Calendar.MONTH [0, 11]

    private HeaderBarWheelLayout<String> singleWheelLayout;
    private HeaderBarDoubleWheelLayout<String> doubleWheelLayout;

    private TextView saveButton;
    private ChooseView educationView;
    private EditView schoolEdit;
    private ChooseView majorView;
    private ChooseView graduationDateView;
    private RelativeLayout pictureLayout;
    private ImageView degreePictureView;
    private View addPictureView;
    private EditView majorOtherEdit;

    private long educationId;
    private boolean highestEducation;
    private String education;
    private String school;
    private String major;
    private String otherMajor;
    private String otherDescription;
    private String graduationDate;
    /**
     * Server path of the stored picture; when editing, it is sent again unless a new picture was
     * uploaded.
     */
    private String degreePicturePath;

    /**
     * Local file chosen in this session; non-null together with a null uploadedPicturePath means
     * save must upload before submitting.
     */
    private String picturePath;
    /**
     * Whatever the picture view currently shows, either the stored path or a new local file;
     * isInputValid requires it and the preview screen receives it.
     */
    private String picturePreviewPath;
    /**
     * URL returned by the presenter's upload; reset when a different local file is picked, so the
     * new file gets uploaded.
     */
    private String uploadedPicturePath;

    /**
     * -1 means no parsed date yet; opening the date picker then defaults to the current year and
     * month.
     */
    private int graduationYear = -1;
    private int graduationMonth = -1;

    /**
     * Sticky: set by any edit and never cleared, so once anything changed, saving can be enabled
     * and leaving asks for confirmation.
     */
    private boolean dataChanged = false;

    /**
     * Lets the left-wheel listener skip its first event after the date picker opens.
     */
    private boolean wheelInitialized;

    private ChooseState chooseState;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, compared against the file size in isPictureTooLarge.
     */
    private double maxPictureSize = 10 * 1024 * 1024; // 10M
    /**
     * Character cap that limitLength applies to the school and other-major inputs.
     */
    private double maxTextLength = 100;
    private List<String> educationOptions;
    private List<String> majorOptions;

    /**
     * Request code for the preview screen; onActivityResult hands every other code to the media
     * presenter.
     */
    public static final int PICTURE_CHANGE_REQUEST_CODE = 107;

    /**
     * Maps record fields onto local state: lastUpdated becomes the id, subscribed the
     * highest-education flag, firstName the level, lastName the school, mobile the major, landline
     * the date, fax the picture path, remark the other major and city the other description; it
     * then starts the presenter.
     */
    private void loadExtras() {
        if (teachingEducation != null) {
            setTitle("Edit Educational");
            educationId = teachingEducation.lastUpdated;
            highestEducation = teachingEducation.subscribed;
            education = teachingEducation.firstName;
            school = teachingEducation.lastName;
            major = teachingEducation.mobile;
            graduationDate = teachingEducation.landline;
            degreePicturePath = teachingEducation.fax;
            otherMajor = teachingEducation.remark;
            otherDescription = teachingEducation.city;
        } else {
            setTitle("Add Educational");
        }

        // A null array leaves its option list null, and showSingleWheel then opens nothing for
        // that field.
        if (educationSelectList.tags != null) {
            educationOptions = Arrays.asList(educationSelectList.tags);
        }

        if (educationSelectList.labels != null) {
            majorOptions = Arrays.asList(educationSelectList.labels);
        }

        editEducationPresenter.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_education);
        ImmersionHelper.immersionBar(this)
                .keyboardEnable(true)
                .init();
        // Must run before attachView and loadExtras, which both use the injected presenter.
        injectDependencies();

        mediaPresenter = new MediaPopViewPresenter(this);

        editEducationPresenter.attachView(this);
        // Photos picked through the media menu go to showPicture, which shows them and marks the
        // form changed; video results are ignored.
        mediaPresenter.setCallBack(new MediaPopViewPresenter.CallBack() {
            @Override
            public void uploadPhoto(String path) {
                showPicture(path);
            }

            @Override
            public void uploadVideo(VideoInfo videoInfo) {

            }
        });

        // Fields are loaded before views are bound and filled; updateSaveButton(false) then sets
        // the initial disabled state without recording a change.
        loadExtras();
        initViews();
        fillViews();
        updateSaveButton(false);
    }

    private void injectDependencies() {
        MeComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void initViews() {
        // The back arrow goes through the same unsaved-changes check as the system back key.
        showBar(true, getString(R.string.my_profile), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        setRightButton(R.layout.header_right_text_button, null);
        saveButton = (TextView) findViewById(R.id.header_right_text_button);
        saveButton.setOnClickListener(this);
        saveButton.setText(R.string.edit_education_save);
        educationView = (ChooseView) findViewById(R.id.edit_education_layout);
        educationView.setOnClickListener(this);
        schoolEdit = (EditView) findViewById(R.id.edit_school_layout);
        schoolEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text equal to the stored value is ignored, so it records no change.
                if (TextUtils.equals(editable.toString(), school)) {
                    return;
                }
                school = editable.toString();
                // The field takes the full text first; limitLength then trims the Editable and
                // marks the form changed.
                limitLength(editable);
            }
        });
        majorView = (ChooseView) findViewById(R.id.edit_major_layout);
        majorView.setOnClickListener(this);
        graduationDateView = (ChooseView) findViewById(R.id.edit_graduation_date_layout);
        graduationDateView.setOnClickListener(this);
        pictureLayout = (RelativeLayout) findViewById(R.id.degree_picture_layout);
        degreePictureView = (ImageView) findViewById(R.id.degree_picture_view);
        degreePictureView.setOnClickListener(this);
        addPictureView = findViewById(R.id.add_degree_picture);
        addPictureView.setOnClickListener(this);

        // One single-column picker serves both education level and major; chooseState tells the
        // confirm handler which field to write.
        singleWheelLayout = (HeaderBarWheelLayout<String>) findViewById(R.id.edit_wheel_view);
        singleWheelLayout.setWheelAdapter(new ArrayWheelAdapter(this));
        singleWheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override
            public void onClick(View view, int position, String item) {
                dismissWheel();
            }

            private void dismissWheel() {
                singleWheelLayout.setVisibility(View.GONE);
            }
        });
        singleWheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override
            public void onClick(View view, int position, String item) {
                applySelection(item);
            }

            private void applySelection(String item) {
                // Only EDUCATION and MAJOR open this wheel, so GRADUATION_DATE falls to default
                // and just closes it.
                switch (chooseState) {
                    case EDUCATION:
                        education = item;
                        setChooseText(educationView, item);
                        break;
                    case MAJOR:
                        major = item;
                        setChooseText(majorView, item);
                        // Case-insensitive: choosing "Other" shows the free-text major field, and
                        // any other choice hides it.
                        majorOtherEdit.setVisibility(TextUtils.equals(major.toLowerCase(), "other") ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        break;
                }
                singleWheelLayout.setVisibility(View.GONE);
                updateSaveButton(true);
            }
        });

        doubleWheelLayout = (HeaderBarDoubleWheelLayout<String>) findViewById(R.id.edit_double_wheel_view);
        doubleWheelLayout.setWheelAdapter(new ArrayWheelAdapter(this), new ArrayWheelAdapter(this));
        doubleWheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarDoubleWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override
            public void onClick(View view, int selection1, String value1, int selection2, String value2) {
                dismissDoubleWheel();
            }

            private void dismissDoubleWheel() {
                doubleWheelLayout.setVisibility(View.GONE);
            }
        });
        doubleWheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarDoubleWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override
            public void onClick(View view, int selection1, String value1, int selection2, String value2) {
                applyDoubleSelection(selection1, selection2);
            }

            // The selections are wheel indexes, which onDatePicked turns into a year and a month.
            private void applyDoubleSelection(int selection1, int selection2) {
                doubleWheelLayout.setVisibility(View.GONE);
                onDatePicked(selection1, selection2);
                updateSaveButton(true);
            }
        });
        doubleWheelLayout.setOnLeftWheelViewItemSelectListener(new HeaderBarDoubleWheelLayout.OnLeftWheelViewItemSelectListener<String>() {
            @Override
            public void onItemSelected(int index, String item) {
                onLeftItemChanged(index, item);
            }

            private void onLeftItemChanged(int index, String item) {
                // the first selection event after the picker is opened is skipped
                if (!wheelInitialized) {
                    wheelInitialized = true;
                    return;
                }
                // Rebuilds the months for the chosen year, so the current year offers only months
                // up to currentMonth.
                int year = Integer.parseInt(item);
                doubleWheelLayout.setSecondWheelData(monthList(year));
            }
        });

        majorOtherEdit = (EditView) findViewById(R.id.edit_major_other_layout);
        majorOtherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(s.toString(), otherMajor)) {
                    return;
                }
                otherMajor = s.toString();
                limitLength(s);
            }
        });
    }

    /**
     * Renders the loaded state; in add mode every field is empty, so the choosers show the default
     * prompt and the add-picture button appears.
     */
    private void fillViews() {
        if (highestEducation) {
            educationView.setTypeName(getString(R.string.highest_education));
        } else {
            educationView.setTypeName(getString(R.string.educational));
        }
        setChooseText(educationView, education);
        if (!TextUtils.isEmpty(school)) {
            schoolEdit.setTypeValue(school);
        }
        setChooseText(majorView, major);
        setChooseText(graduationDateView, graduationDate);
        if (!TextUtils.isEmpty(graduationDate)) {
            // Expects the two-part "year-month" form that formatDate writes; any other shape or a
            // non-numeric part leaves both values at -1.
            String[] date = graduationDate.split("-");
            if (date.length == 2) {
                try {
                    graduationYear = Integer.valueOf(date[0]);
                    graduationMonth = Integer.valueOf(date[1]);
                } catch (NumberFormatException ignore) {
                }
            }
        }

        // A stored picture only sets picturePreviewPath; picturePath stays null, so save submits
        // without uploading.
        if (!TextUtils.isEmpty(degreePicturePath)) {
            picturePreviewPath = degreePicturePath;
            degreePictureView.setVisibility(View.VISIBLE);
            // Paths ending in .pdf show a fixed PDF icon instead of being loaded by Glide.
            if (degreePicturePath.endsWith(".pdf")) {
                degreePictureView.setImageResource(R.drawable.pdf_image);
            } else {
                Glide.with(this)
                        .load(degreePicturePath)
                        .placeholder(R.drawable.default_life_photo_image)
                        .into(degreePictureView);
            }
        } else {
            addPictureView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(major) && TextUtils.equals(major.toLowerCase(), "other")) {
            majorOtherEdit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(otherMajor)) {
                majorOtherEdit.setTypeValue(otherMajor);
            }
        }
    }

    /**
     * Shared by the media picker callback and the preview screen result; an empty path only shows
     * a toast.
     */
    private void showPicture(String picture) {
        if (TextUtils.isEmpty(picture)) {
            showToast3(getString(R.string.file_not_found));
            return;
        }
        // A different file discards any earlier upload; showing the same path again keeps it, so a
        // retried save skips the upload.
        if (!TextUtils.equals(picture, picturePath)) {
            uploadedPicturePath = null;
        }
        picturePath = picture;
        picturePreviewPath = picturePath;
        degreePictureView.setVisibility(View.VISIBLE);
        addPictureView.setVisibility(View.GONE);
        Glide.with(this)
                .load(picturePath)
                .placeholder(R.drawable.default_life_photo_image)
                .into(degreePictureView);
        updateSaveButton(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_right_text_button) {
            save();
        } else if (id == R.id.edit_education_layout) {
            chooseState = ChooseState.EDUCATION;
            showSingleWheel(education, educationOptions);
        } else if (id == R.id.edit_major_layout) {
            chooseState = ChooseState.MAJOR;
            showSingleWheel(major, majorOptions);
        } else if (id == R.id.edit_graduation_date_layout) {
            chooseState = ChooseState.GRADUATION_DATE;
            // Re-armed on each opening so the left wheel's first event is skipped.
            wheelInitialized = false;
            // Defaults to the current year and month, then converts to wheel indexes: the year
            // list runs newest first, so graduating 3 years before currentYear is index 3, and
            // month 6 is index 5.
            graduationYear = graduationYear < 0 ? currentYear : graduationYear;
            graduationMonth = graduationMonth < 0 ? currentMonth : graduationMonth;
            showDoubleWheel(
                    currentYear - graduationYear,
                    yearList(),
                    graduationMonth - 1,
                    monthList(graduationYear));
        } else if (id == R.id.degree_picture_view) {
            // Opens the preview screen for a result; onActivityResult shows the path it sends
            // back.
            Router.getInstance()
                    .build("/user/preview_picture")
                    .withString("preview_picture_path", picturePreviewPath)
                    .navigation(this, PICTURE_CHANGE_REQUEST_CODE);
        } else if (id == R.id.add_degree_picture) {
            mediaPresenter.showPhotoMenu();
        }
    }

    /**
     * The school must start with an ASCII letter or digit; after that only letters, digits,
     * underscore, asterisk, apostrophe, hyphen and whitespace may follow, and matches() requires
     * the whole string to fit.
     */
    private boolean isValidSchool(String school) {
        Pattern pattern = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9_*'\\-\\s]*");
        return pattern.matcher(school).matches();
    }

    /**
     * Uses FileInputStream.available() as the byte size. A missing file counts as not too large,
     * and an IOException shows a toast and also returns false, so save goes on to the upload.
     */
    private boolean isPictureTooLarge(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            FileInputStream stream = new FileInputStream(file);
            try {
                int size = stream.available();
                return size > maxPictureSize;
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.get_photo_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Hides the keyboard first; with null or empty options nothing opens. The current value is
     * preselected, falling back to the first option.
     */
    private void showSingleWheel(String chosen, List<String> data) {
        hideKeyboard();
        if (data == null || data.size() <= 0) {
            return;
        }
        int index = indexOfOption(chosen, data);
        singleWheelLayout.setVisibility(View.VISIBLE);
        singleWheelLayout.setSelection(index);
        singleWheelLayout.setWheelData(data);
    }

    private void showDoubleWheel(int index1, List<String> data1, int index2, List<String> data2) {
        hideKeyboard();
        doubleWheelLayout.setVisibility(View.VISIBLE);
        doubleWheelLayout.setSelection(index1, index2);
        doubleWheelLayout.setWheelData(data1, data2);
    }

    /**
     * Returns 0 when chosen is null or not in the list.
     */
    private int indexOfOption(String chosen, List<String> data) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i), chosen)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Newest first: index k holds currentYear - k, ending at 1901, so onClick and onDatePicked
     * convert between year and index by subtraction.
     */
    private List<String> yearList() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < currentYear - 1900; i++) {
            data.add(String.valueOf(currentYear - i));
        }
        return data;
    }

    /**
     * Months 1 to 12 as strings, cut to 1 to currentMonth for the current year so no future date
     * can be picked.
     */
    private List<String> monthList(int year) {
        List<String> data = new ArrayList<>();
        int j = year == currentYear ? currentMonth : 12;
        for (int i = 1; i <= j; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }


    /**
     * Level, school, date, major and a picture must all be set; when the major is "other" in any
     * letter case, otherMajor must also be non-empty.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(education)
                && !TextUtils.isEmpty(school)
                && !TextUtils.isEmpty(graduationDate)
                && !TextUtils.isEmpty(major)
                && !TextUtils.isEmpty(picturePreviewPath)
                && (TextUtils.isEmpty(major) || !TextUtils.equals(major.toLowerCase(), "other") || !TextUtils.isEmpty(otherMajor));
    }

    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setTextColor(enabled
                ? getResources().getColor(R.color.text_black_color)
                : getResources().getColor(R.color.text_light_gray_color));
    }

    /**
     * Passing true records a change; the button is enabled only when something has changed and
     * isInputValid holds.
     */
    private void updateSaveButton(boolean changed) {
        if (changed) {
            dataChanged = true;
        }
        setSaveEnabled(dataChanged && isInputValid());
    }

    /**
     * Empty text shows the default prompt in light gray; a real value shows in black.
     */
    private void setChooseText(ChooseView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setTextColor(getResources().getColor(R.color.text_light_gray_color));
            text = getString(R.string.edit_select_default_value);
        } else {
            view.setTextColor(getResources().getColor(R.color.text_black_color));
        }
        view.setTypeValue(text);
    }

    /**
     * Reverses the mapping in onClick: year index 3 gives currentYear - 3, and month index 5 gives
     * month 6.
     */
    private void onDatePicked(int selection1, int selection2) {

        graduationYear = currentYear - selection1;
        graduationMonth = selection2 + 1;
        graduationDate = formatDate(graduationYear, graduationMonth);
        setChooseText(graduationDateView, graduationDate);
    }

    // 格式化日期, year-month
    private String formatDate(int year, int month) {
        // Zero-pads both parts, so month 3 becomes "03", giving the two-part form that fillViews
        // parses.
        return String.format("%04d-%02d", year, month);
    }

    /**
     * Clears earlier error marks, then checks the school. A new local picture that is not yet
     * uploaded is size-checked and uploaded, and submit runs later from uploadPictureSuccess;
     * otherwise submit runs at once.
     */
    private void save() {
        schoolEdit.setValueErrorViewVisibility(View.GONE);
        pictureLayout.setBackgroundDrawable(null);
        if (!isValidSchool(school)) {
            schoolEdit.setValueErrorViewVisibility(View.VISIBLE);
            showToast2(R.string.education_content_error_msg);
            return;
        }
        if (!TextUtils.isEmpty(picturePath) && TextUtils.isEmpty(uploadedPicturePath)) {
            if (isPictureTooLarge(picturePath)) {
                showToast2(R.string.education_picture_size_error_msg);
                pictureLayout.setBackgroundResource(R.drawable.shape_error_toast);
                return;
            }
            editEducationPresenter.uploadPicture(picturePath);
        } else {
            submit();
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // Blocks further save taps while the loading view shows.
        saveButton.setClickable(false);
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        saveButton.setClickable(true);
    }

    /**
     * Both success paths log a save event, labelled by whether the entry is the highest education,
     * and then close the screen.
     */
    @Override
    public void editEducationBackgroundSuccess() {
        if (highestEducation) {
            PageEventTracker.logAppClickContent(this, "edit_educational", "highest_education_save", education);
        } else {
            PageEventTracker.logAppClickContent(this, "edit_educational", "other_degreese_save", education);
        }
        hideKeyboard();
        finish();
    }

    @Override
    public void addEducationBackgroundSuccess() {
        if (highestEducation) {
            PageEventTracker.logAppClickContent(this, "edit_educational", "highest_education_save", education);
        } else {
            PageEventTracker.logAppClickContent(this, "edit_educational", "other_degreese_save", education);
        }
        hideKeyboard();
        finish();
    }

    @Override
    public void retryLoad() {

    }

    @Override
    public void uploadPictureSuccess(String pictureUrl) {
        // Stored before submit, so a failed submit can be retried without uploading again.
        uploadedPicturePath = pictureUrl;
        submit();
    }

    @Override
    public void showUploadPictureFailed(String msg) {
        // Falls back to the network-error text when the presenter gives no message.
        showToast3(TextUtils.isEmpty(msg) ? getString(R.string.network_error) : msg);
    }

    /**
     * Without an original record the entry is added with only the uploaded URL; when editing, the
     * old picture path is sent unless a new one was uploaded.
     */
    private void submit() {
        if (teachingEducation == null) {
            editEducationPresenter.addEducationBackground(education, school, major, graduationDate, uploadedPicturePath, highestEducation, otherMajor, otherDescription);
        } else {
            editEducationPresenter.editEducationBackground(educationId, education, school, major, graduationDate, TextUtils.isEmpty(uploadedPicturePath) ? degreePicturePath : uploadedPicturePath, highestEducation, otherMajor, otherDescription);
        }
    }

    /**
     * Leaves at once when nothing changed; otherwise asks first, where the positive button
     * discards changes and closes and the negative button keeps the screen open.
     */
    private void confirmExit() {
        hideKeyboard();
        if (!dataChanged) {
            finish();
            return;
        }
        DialogUtils.showTitledDialogWithCallbacks(this,
                getResources().getString(R.string.dialog_save_info_title),
                getResources().getString(R.string.dialog_save_info_content),
                getResources().getString(R.string.exit_sure_1),
                getResources().getString(R.string.exit_cancel), new DialogCallbacks() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface, int i) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onDismiss2(DialogInterface dialogInterface) {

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

        // The preview screen sends back the path to show in "preview_picture_path"; a null intent
        // leaves the picture unchanged.
        if (requestCode == PICTURE_CHANGE_REQUEST_CODE) {
            if (data != null) {
                String picturePath = data.getStringExtra("preview_picture_path");
                showPicture(picturePath);
            }
        } else {
            // All other results belong to the media picker, which reports photos through the
            // uploadPhoto callback.
            mediaPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Counts characters up to one past maxTextLength; for 150 characters the loop stops at 101 and
     * delete(100, 150) keeps the first 100. It marks the form changed in every case.
     */
    private void limitLength(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            String value = s.toString();
            int textLength = 0;
            char[] chars = value.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                textLength++;
                if (textLength > maxTextLength) {
                    break;
                }
            }
            if (textLength > maxTextLength) {
                s.delete(textLength - 1, value.length());
            }
        }
        updateSaveButton(true);
    }

    /**
     * Tells the shared single-wheel confirm handler which field to write.
     */
    enum ChooseState {
        EDUCATION, MAJOR, GRADUATION_DATE
    }
}
