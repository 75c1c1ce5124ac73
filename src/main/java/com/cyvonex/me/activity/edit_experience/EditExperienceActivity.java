/*
 * Screen for adding or editing one experience entry, routed at /user/edit_experience. onCreate
 * runs a fixed order: injection and attaching the presenter, initData copying routed values and
 * option lists, initViews binding widgets and listeners, then fillViews showing values and
 * building chips. Two single-choice fields share one wheel, with the target held in chooseState,
 * while three multi-choice fields use toggle chips that feed the selected lists. Every edit passes
 * through updateSaveState. Saving validates the text fields, joins the chip selections with commas
 * and hands the values to the presenter, which answers through the contract callbacks.
 */
package com.cyvonex.me.activity.edit_experience;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.ClearEditText;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.me.R;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.classroom.DeviceInfo;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.MultiStringBundle;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

@Route(path = "/user/edit_experience")
public class EditExperienceActivity extends SuperActivity implements View.OnClickListener, EditExperienceContract.View {

    /**
     * Text colours for selected and unselected chips; the chip background follows setSelected
     * through its drawable selector.
     */
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#F85415");
    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#2C3E50");
    private TextView saveButton;
    private TextView workingHoursValueView;
    private RelativeLayout workingHoursLayout;
    private View typeOfSchoolLayout;
    private TextView typeOfSchoolValueView;
    private View organizationErrorView;
    private ClearEditText organizationEditText;
    private View organizationTipsView;
    private View lengthOfTimeErrorView;
    private View lengthOfTimeTipsView;
    private ClearEditText lengthOfTimeEditText;
    private LinearLayout schoolLevelLayout;
    private LinearLayout subjectsLayout;

    private LinearLayout curriculumLayout;
    private HeaderBarWheelLayout<String> wheelLayout;

    @Inject
    EditExperiencePresenter presenter;

    /**
     * Filled by the router injector from the "select_list" extra; initData reads its five arrays
     * as option lists.
     */
    @Autowired(name = "select_list")
    MultiStringBundle selectList;
    /**
     * Present only when editing an existing entry. When null, the screen is in add mode, which
     * sets the title and decides which presenter call save makes.
     */
    @Autowired(name = "page_data")
    DeviceInfo pageData;

    /**
     * Which single-choice field the shared wheel is editing; onClick sets it just before the wheel
     * is shown, and the wheel's confirm button reads it.
     */
    private ChooseState chooseState;

    /**
     * Identifier of the entry being edited, sent back with editExperience; it is not used in add
     * mode.
     */
    private long experienceId;

    private List<String> workingHoursOptions;
    private List<String> typeOfSchoolOptions;
    private List<String> schoolLevelOptions;
    private List<String> subjectsOptions;
    private List<String> curriculumOptions;
    /**
     * Turns true at the first user edit and never resets; it gates both the save button and the
     * discard dialog on exit.
     */
    private boolean hasChanges = false;

    /**
     * Current form values. The three multi-choice strings hold the comma-separated text as loaded,
     * while later chip edits go only into the selected lists below.
     */
    private String workingHours;
    private String typeOfSchool;
    private String organization;
    private String lengthOfTime;
    private String schoolLevel;
    private String subjectsTaught;
    private String curriculum;

    /**
     * Chip selections per multi-choice field, kept free of duplicates by addSelection and joined
     * into comma strings on save.
     */
    private ArrayList<String> selectedSchoolLevels = new ArrayList<>();
    private ArrayList<String> selectedSubjects = new ArrayList<>();
    private ArrayList<String> selectedCurriculums = new ArrayList<>();

    /**
     * Character limit applied by the organization text watcher.
     */
    private double maxOrganizationLength = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_experience);
        // Must run before attachView, because presenter stays null until the component fills it.
        injectDependencies();
        presenter.attachView(this);
        initData();
        initViews();
        // Depends on both the option lists from initData and the views from initViews.
        fillViews();
        // Passing false leaves hasChanges unset, so the save button starts disabled even when the
        // loaded entry is complete.
        updateSaveState(false);
    }

    private void injectDependencies() {
        MeComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    /**
     * In edit mode, copies the entry from pageData into the form fields, with screenWidth
     * supplying the id. It then wraps each of selectList's arrays as an option list; a null array
     * leaves that option list null.
     */
    private void initData() {
        if(pageData != null){
            setTitle("Edit Experience");

            experienceId = pageData.screenWidth;
            workingHours = pageData.deviceId;
            typeOfSchool = pageData.model;
            organization = pageData.osName;
            lengthOfTime = pageData.osVersion;
            schoolLevel = pageData.appVersion;
            subjectsTaught = pageData.manufacturer;
            curriculum = pageData.carrier;
        } else {
            setTitle("Add Experience");
        }

        if (selectList.names != null) {
            workingHoursOptions = Arrays.asList(selectList.names);
        }
        if (selectList.aliases != null) {
            typeOfSchoolOptions = Arrays.asList(selectList.aliases);
        }
        if (selectList.keys != null) {
            schoolLevelOptions = Arrays.asList(selectList.keys);
        }
        if (selectList.values != null) {
            subjectsOptions = Arrays.asList(selectList.values);
        }
        if (selectList.extras != null) {
            curriculumOptions = Arrays.asList(selectList.extras);
        }
    }

    private void initViews() {
        // The header back action goes through the same unsaved-changes check as the system back
        // button.
        showBar(true, getString(R.string.my_profile), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        setRightButton(R.layout.header_right_text_button, null);
        saveButton = findViewById(R.id.header_right_text_button);
        saveButton.setOnClickListener(this);

        saveButton.setText(R.string.edit_education_save);
        workingHoursLayout = findViewById(R.id.edit_work_hours_layout);
        workingHoursLayout.setOnClickListener(this);
        workingHoursValueView = findViewById(R.id.edit_work_hours_value);

        typeOfSchoolLayout = findViewById(R.id.edit_type_of_school_layout);
        typeOfSchoolLayout.setOnClickListener(this);
        typeOfSchoolValueView = findViewById(R.id.edit_type_of_school_value);

        organizationErrorView = findViewById(R.id.edit_organization_error_view);
        organizationEditText = findViewById(R.id.edit_organization_view);
        organizationTipsView = findViewById(R.id.edit_organization_tips_text);
        organizationEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    organizationTipsView.setVisibility(View.VISIBLE);
                } else {
                    organizationTipsView.setVisibility(View.GONE);
                }
            }
        });
        organizationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text equal to the stored value, so the setText in fillViews does not count
                // as a user change and hasChanges stays false.
                if (TextUtils.equals(s.toString(), organization)) {
                    return;
                }
                if (!TextUtils.isEmpty(organizationEditText.getText().toString())) {
                    String text = organizationEditText.getText().toString();
                    // Cut the text off at the maximum length
                    int curLenth = 0;
                    char[] stringChar = text.toCharArray();

                    // Counts characters until one past the limit. Example: after a 105-character
                    // paste the loop stops at curLenth 101, and delete(100, 105) keeps the first
                    // 100. That delete runs this watcher again, which finds 100 characters and
                    // stores them.
                    for (int index = 0; index < stringChar.length; index++) {
                        curLenth++;
                        if (curLenth > maxOrganizationLength) {
                            break;
                        }
                    }

                    if (curLenth > maxOrganizationLength) {
                        s.delete(curLenth - 1, text.length());
                    }
                }

                // Any other change, including clearing the field, is stored and marks the form
                // changed.
                organization = s.toString();
                updateSaveState(true);
            }
        });

        lengthOfTimeErrorView = findViewById(R.id.edit_length_of_time_error_view);
        lengthOfTimeTipsView = findViewById(R.id.edit_length_of_time_tips_text);
        lengthOfTimeEditText = findViewById(R.id.edit_length_of_time_view);
        lengthOfTimeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lengthOfTimeTipsView.setVisibility(View.VISIBLE);
                } else {
                    lengthOfTimeTipsView.setVisibility(View.GONE);
                }
            }
        });
        lengthOfTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard as the organization watcher, so the initial setText does not mark the
                // form changed; no length limit is applied to this field.
                if (TextUtils.equals(s.toString(), lengthOfTime)) {
                    return;
                }
                lengthOfTime = s.toString();
                updateSaveState(true);
            }
        });

        schoolLevelLayout = findViewById(R.id.edit_school_level_layout);
        subjectsLayout = findViewById(R.id.edit_subjects_taugth_layout);
        curriculumLayout = findViewById(R.id.edit_curriculum_layout);

        // One wheel serves both single-choice fields, and showWheel swaps its data in.
        wheelLayout = findViewById(R.id.edit_wheel_view);
        wheelLayout.setWheelAdapter(new ArrayWheelAdapter<>(this));
        wheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override
            public void onClick(View v, int position, String data) {
                // Cancel closes the wheel without changing any value.
                wheelLayout.setVisibility(View.GONE);
            }
        });
        wheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener<String>() {
            @Override
            public void onClick(View v, int position, String data) {
                // Only the two wheel-backed states are handled, and onClick never sets the others.
                // The confirmed item becomes both the stored value and the displayed text.
                switch (chooseState) {
                    case WORKING_HOURS:
                        workingHours = data;
                        setValueText(workingHoursValueView, data);
                        break;
                    case TYPE_OF_SCHOOL:
                        typeOfSchool = data;
                        setValueText(typeOfSchoolValueView, data);
                        break;
                }
                wheelLayout.setVisibility(View.GONE);
                updateSaveState(true);
            }
        });
    }

    /**
     * Pushes loaded values into the views. Empty single-choice values show the placeholder through
     * setValueText, and empty text values leave the edit texts blank.
     */
    private void fillViews() {
        setValueText(workingHoursValueView, workingHours);
        setValueText(typeOfSchoolValueView, typeOfSchool);

        if (!TextUtils.isEmpty(organization)) {
            organizationEditText.setText(organization);
        }
        if (!TextUtils.isEmpty(lengthOfTime)) {
            lengthOfTimeEditText.setText(lengthOfTime);
        }
        addTagViews(schoolLevelLayout, "School level", schoolLevelOptions, schoolLevel);
        addTagViews(subjectsLayout, "Subjects taught", subjectsOptions, subjectsTaught);
        addTagViews(curriculumLayout, "Curriculum", curriculumOptions, curriculum);
    }

    /**
     * Builds one toggle chip per option inside the layout's flow view. The saved string is split
     * on commas, and each trimmed part is added to the matching selected list, so "Primary,
     * Secondary" yields Primary and Secondary. Chips whose text equals a part start selected, and
     * parts not among the options still enter the list.
     */
    private void addTagViews(View layout, final String title, List<String> options, String selected) {
        TextView textView = layout.findViewById(R.id.edit_item_name);
        FlowLayout flowLayout = layout.findViewById(R.id.certified_flow_view);
        // The title is also the key that addSelection and removeSelection compare against, so it
        // must match their literals exactly.
        textView.setText(title);

        String[] selectedArray = null;
        if (!TextUtils.isEmpty(selected)) {
            selectedArray = selected.split(",");
        }

        // Returning here skips both the chips and copying the saved selection into the list, so
        // isFormValid then fails for this field.
        if (options == null) {
            return;
        }
        for (String item : options) {
            TextView tagTextView = new TextView(this);
            tagTextView.setText(item);
            tagTextView.setTextSize(12f);
            // The tag holds the chip's Boolean selected state, which the click listener reads back
            // and flips.
            tagTextView.setTag(false);
            tagTextView.setSelected(false);
            tagTextView.setTextColor(UNSELECTED_TEXT_COLOR);
            tagTextView.setPadding(DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 8));
            tagTextView.setBackgroundResource(R.drawable.flow_tag_selector);
            if (selectedArray != null && selectedArray.length > 0) {
                for (String tempItem : selectedArray) {
                    // Runs once per saved part for every option, but the contains check in
                    // addSelection keeps each list free of duplicates.
                    addSelection(title, tempItem.trim());
                    if (TextUtils.equals(item, tempItem.trim())) {
                        tagTextView.setTag(true);
                        tagTextView.setSelected(true);
                        tagTextView.setTextColor(SELECTED_TEXT_COLOR);
                    }
                }
            }

            tagTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    // Flips the Boolean kept in the tag, then mirrors it into the selected state,
                    // the colour and this field's list.
                    boolean selected = !(boolean) v.getTag();

                    tv.setTag(selected);
                    tv.setSelected(selected);
                    tv.setTextColor(selected ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
                    String value = tv.getText().toString();

                    if (selected) {
                        addSelection(title, value);
                    } else {
                        removeSelection(title, value);
                    }

                    updateSaveState(true);
                }
            });
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 5));
            flowLayout.addView(tagTextView, lp);
        }
    }

    /**
     * Appends item to the list matching type, ignoring repeats and unknown types.
     */
    private void addSelection(String type, String item) {
        if (TextUtils.equals("School level", type)) {
            if (!selectedSchoolLevels.contains(item)) {
                selectedSchoolLevels.add(item);
            }
        } else if (TextUtils.equals("Subjects taught", type)) {
            if (!selectedSubjects.contains(item)) {
                selectedSubjects.add(item);
            }
        } else if (TextUtils.equals("Curriculum", type)) {
            if (!selectedCurriculums.contains(item)) {
                selectedCurriculums.add(item);
            }
        }
    }

    /**
     * Removes item from the list matching type; unknown types and absent items change nothing.
     */
    private void removeSelection(String type, String item) {
        if (TextUtils.equals("School level", type)) {
            if (selectedSchoolLevels.contains(item)) {
                selectedSchoolLevels.remove(item);
            }
        } else if (TextUtils.equals("Subjects taught", type)) {
            if (selectedSubjects.contains(item)) {
                selectedSubjects.remove(item);
            }
        } else if (TextUtils.equals("Curriculum", type)) {
            if (selectedCurriculums.contains(item)) {
                selectedCurriculums.remove(item);
            }
        }
    }

    /**
     * Handles header save and the two single-choice rows. chooseState is set before showWheel so
     * the wheel's confirm handler knows which field to write.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_right_text_button) {
            saveExperience();
        } else if (id == R.id.edit_work_hours_layout) {
            chooseState = ChooseState.WORKING_HOURS;
            showWheel(indexOfOption(workingHoursOptions, workingHours), workingHoursOptions);
        } else if (id == R.id.edit_type_of_school_layout) {
            chooseState = ChooseState.TYPE_OF_SCHOOL;
            showWheel(indexOfOption(typeOfSchoolOptions, typeOfSchool), typeOfSchoolOptions);
        }
    }

    /**
     * Hides the keyboard even when the option list is null or empty; in that case the method
     * returns and the wheel stays hidden.
     */
    private void showWheel(int index, List<String> data) {
        hideKeyboard();
        if (data == null || data.size() <= 0) {
            return;
        }
        wheelLayout.setVisibility(View.VISIBLE);
        wheelLayout.setSelection(index);
        wheelLayout.setWheelData(data);
    }

    /**
     * Returns the position of data in dataList, or 0 when it is absent or the list is null. For
     * options [A, B, C] and value C the result is 2, and for an empty value it is 0, so the wheel
     * opens on the first item.
     */
    private int indexOfOption(List<String> dataList, String data) {
        int index = 0;
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i), data)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * All four single values must be non-empty, and each multi-choice field needs at least one
     * selected chip.
     */
    private boolean isFormValid() {
        return !TextUtils.isEmpty(workingHours)
                && !TextUtils.isEmpty(typeOfSchool)
                && !TextUtils.isEmpty(organization)
                && !TextUtils.isEmpty(lengthOfTime)
                && (selectedCurriculums.size() > 0)
                && (selectedSchoolLevels.size() > 0)
                && (selectedSubjects.size() > 0);
    }

    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setTextColor(enabled ? getResources().getColor(R.color.text_black_color) : getResources().getColor(R.color.text_light_gray_color));
    }

    /**
     * hasChanges is sticky, so passing false only re-evaluates. Save is enabled only after some
     * edit and while the form is valid.
     */
    private void updateSaveState(boolean isChanged) {
        if (isChanged) {
            hasChanges = true;
        }
        setSaveEnabled(hasChanges && isFormValid());
    }

    /**
     * An empty value shows the default placeholder in the default colour; any other value is shown
     * in the chosen-text colour.
     */
    private void setValueText(TextView valueView, String value) {
        if (TextUtils.isEmpty(value)) {
            valueView.setTextColor(getResources().getColor(R.color.edit_choose_default));
            value = getString(R.string.edit_select_default_value);
        } else {
            valueView.setTextColor(getResources().getColor(R.color.edit_choose_text));
        }
        valueView.setText(value);
    }

    /**
     * Reached only from the enabled save button, which requires isFormValid, so organization and
     * lengthOfTime are non-empty when matched below.
     */
    private void saveExperience() {
        //判断organization
        organizationErrorView.setVisibility(View.GONE);
        // Both error markers are cleared first so an earlier failure does not stay visible after
        // this attempt.
        lengthOfTimeErrorView.setVisibility(View.GONE);
        boolean isValidOrganization = isValidOrganization(organization);
        if (!isValidOrganization) {
            organizationErrorView.setVisibility(View.VISIBLE);
            showToast2(R.string.education_content_error_msg);
            return;
        }

        if (!isValidLength(lengthOfTime)) {
            lengthOfTimeErrorView.setVisibility(View.VISIBLE);
            showToast2(R.string.length_of_time_error_msg);
            return;
        }

        // Each selected list is joined with commas and no spaces, e.g. [Primary, Secondary]
        // becomes "Primary,Secondary", which addTagViews can split again on reload.
        StringBuffer schoolLevelBuffer = new StringBuffer(128);

        for (int index = 0; index < selectedSchoolLevels.size(); index++) {
            if (index == selectedSchoolLevels.size() - 1) {
                schoolLevelBuffer.append(selectedSchoolLevels.get(index));
            } else {
                schoolLevelBuffer.append(selectedSchoolLevels.get(index));
                schoolLevelBuffer.append(",");
            }
        }

        StringBuffer subjectBuffer = new StringBuffer(128);

        for (int index = 0; index < selectedSubjects.size(); index++) {
            if (index == selectedSubjects.size() - 1) {
                subjectBuffer.append(selectedSubjects.get(index));
            } else {
                subjectBuffer.append(selectedSubjects.get(index));
                subjectBuffer.append(",");
            }
        }

        StringBuffer curriculumBuffer = new StringBuffer(128);
        for (int index = 0; index < selectedCurriculums.size(); index++) {
            if (index == selectedCurriculums.size() - 1) {
                curriculumBuffer.append(selectedCurriculums.get(index));
            } else {
                curriculumBuffer.append(selectedCurriculums.get(index));
                curriculumBuffer.append(",");
            }
        }

        // Add mode when no entry was routed in; otherwise the stored id identifies the entry to
        // update.
        if (pageData == null) {
            presenter.addExperience(workingHours, typeOfSchool, organization, lengthOfTime, schoolLevelBuffer.toString(), subjectBuffer.toString(), curriculumBuffer.toString());
        } else {
            presenter.editExperience(experienceId, workingHours, typeOfSchool, organization, lengthOfTime, schoolLevelBuffer.toString(), subjectBuffer.toString(), curriculumBuffer.toString());
        }
    }

    /**
     * The value must start with a letter or digit, then may hold letters, digits, underscore,
     * asterisk, apostrophe, hyphen and whitespace. "Acme-2 School" passes, while "St. Mary" fails
     * on the dot.
     */
    private boolean isValidOrganization(String organization) {
        Pattern pattern = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9_*'\\-\\s]*");
        Matcher matcher = pattern.matcher(organization);
        return matcher.matches();
    }

    /**
     * Accepts a positive whole number without leading zeros: "12" passes, while "0", "05" and
     * "1.5" fail.
     */
    private boolean isValidLength(String length) {
        Pattern pattern = Pattern.compile("^[1-9]\\d*$");
        Matcher matcher = pattern.matcher(length);
        return matcher.matches();
    }

    /**
     * Called by the presenter after the add request completes; logs the save click, then closes
     * the screen.
     */
    @Override
    public void addExperienceSuccess() {
        PageEventTracker.logAppClick(this,"edit_experiences","experiences_save");
        hideKeyboard();
        finish();
    }

    @Override
    public void editExperienceSuccess() {
        PageEventTracker.logAppClick(this,"edit_experiences","experiences_save");
        hideKeyboard();
        finish();
    }

    @Override
    public void lengthOfTimeInfoError() {
        // Marks the length-of-time field as wrong when the presenter reports a server error of
        // code 2.
        lengthOfTimeErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void retryLoad() {

    }

    /**
     * Which field the shared wheel edits; only the first two values are ever assigned.
     */
    enum ChooseState {
        WORKING_HOURS,
        TYPE_OF_SCHOOL,
        SCHOLL_LEVEL,
        SUBJECTS_TAUGHT,
        CURRICULUM
    }

    /**
     * With no edits the screen closes at once. Otherwise a dialog asks first: its positive button
     * closes without saving, and its negative button only dismisses the dialog.
     */
    private void confirmExit() {
        hideKeyboard();
        if (!hasChanges) {
            finish();
            return;
        }
        DialogUtils.showTitledDialogWithCallbacks(this,
                getResources().getString(R.string.dialog_save_info_title),
                getResources().getString(R.string.dialog_save_info_content),
                getResources().getString(R.string.exit_sure_1),
                getResources().getString(R.string.exit_cancel),
                new DialogCallbacks(){
                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss2(DialogInterface dialog) {
                    }
                }
        );
    }

    /**
     * System back uses the same unsaved-changes check as the header back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
