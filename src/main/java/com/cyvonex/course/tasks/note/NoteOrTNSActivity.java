/*
 * Lets the user leave a class note or a reason for a no-show, with request_type choosing the flow
 * on one shared screen. In edit mode the screen first loads a category list into a wheel picker.
 * Save is enabled only when a category is chosen and the trimmed text is non-empty. Otherwise it
 * loads the saved entry and shows it read-only. Requests go out through the injected presenter,
 * and results come back through the contract's success and failure callbacks, which also set the
 * flags retryLoad reads. A successful save locks input, shows a toast and finishes after a delay.
 */
package com.cyvonex.course.tasks.note;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.CustomDialog;
import com.cyvonex.commonui.DialogHelper;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.course.R;
import com.cyvonex.course.tasks.component.TaskComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceEntry;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceGroup;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceUpdate;
import com.cyvonex.service.amidala.protobuf.mobile.reason.SessionEvent;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.page.PageTracker;
import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

@Route(path = "/course/tns_or_note")
public class NoteOrTNSActivity extends SuperActivity implements TextWatcher, View.OnClickListener
        , NoteOrTNSContract.View {
    public static final String TNS_TYPE = "tns";
    public static final String NOTE_TYPE = "note";
    /**
     * Chooses the flow in onCreate: true loads the category list for input, false loads the saved
     * entry for display.
     */
    @Autowired(name = "is_edit")
    boolean isEdit;
    @Inject
    NoteOrTNSPresenter presenter;
    /**
     * Either NOTE_TYPE or TNS_TYPE. With any other value, no branch keyed on it runs and
     * analyticsPage stays null.
     */
    @Autowired(name = "request_type")
    String requestType = "note";
    @Autowired(name = "class_id")
    String classId = "";
    private TextView filterTips;
    private com.cyvonex.commonui.wheelview.HeaderBarWheelLayout categoryPicker;
    private View categoryDescPanel;
    private TextView categoryDescTitle;
    /**
     * Page name sent with tracking events; set in onCreate from requestType.
     */
    private String analyticsPage;

    private TextView categoryTitle;
    private TextView categoryText;
    private EditText reasonEdit;
    private TextView progressText;
    private android.widget.TextView showReasonText;
    private TextView tipText;
    private TextView saveButton;
    private ImageView downArrow;
    private RelativeLayout categoryLayout;

    /**
     * Null until a category response with items arrives. While it is null or empty, the category
     * tap and the picker's confirm button do nothing with it.
     */
    private List<String> categoryList;
    private String selectedCategory;
    /**
     * Wheel row of the chosen category. It also indexes reasonOptions, whose order matches
     * categoryList because both are built from the same entries array.
     */
    private int selectedCategoryIndex;
    /**
     * Set only in the no-show flow; entry i backs picker row i.
     */
    private ResourceEntry[] reasonOptions;
    /**
     * Id sent with a no-show save. It is -1 when the entry key does not parse, and 0 when nothing
     * has been chosen.
     */
    private long selectedReasonId;

    /**
     * Set when the content load fails and cleared on success; retryLoad checks it before
     * categoryLoadFailed.
     */
    private boolean noteLoadFailed;
    private boolean categoryLoadFailed;
    /**
     * True while the reason text or the category label is non-empty. handleExit uses it to decide
     * whether to ask before leaving, and it does not mean the input is valid.
     */
    private boolean hasContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_or_tns);
        initViews();
        // Runs after initViews because it configures the picker view found there.
        setupCategoryPicker();
        // Builds a new component each time, so this activity gets its own presenter instance.
        injectDependencies();
        showBar(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });
        // Injection must come first, or presenter is still null here.
        presenter.attachView(this);
        // requestType, isEdit and classId are read from here on, so they must already hold the
        // route extras.
        if (TextUtils.equals(requestType, "note")) {
            setTitle(R.string.note_title);
            analyticsPage = "leave_a_note";
        } else if (TextUtils.equals(requestType, "tns")) {
            setTitle(R.string.reason_for_no_show);
            analyticsPage = "reason_for_no_show";
        }
        PageTracker.trackCoursePageView(this, analyticsPage);
        if (isEdit) { // 如果是编辑，需要先获取分类列表
            loadCategories();
        } else { // 如果不是编辑，直接获取内容就可以展示
            loadContent();
        }
    }

    private void initViews() {
        filterTips = (TextView) findViewById(R.id.tv_filter_tips);
        categoryLayout = (RelativeLayout) findViewById(R.id.category_layout);
        categoryTitle = (TextView) findViewById(R.id.category_title);
        categoryText = (TextView) findViewById(R.id.category_text);
        downArrow = (ImageView) findViewById(R.id.down_arrow);
        reasonEdit = (EditText) findViewById(R.id.edit_reason_text);
        // Caps input at 1000 characters, matching the counter built in onTextChanged.
        reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        progressText = (TextView) findViewById(R.id.progress_text);
        showReasonText = (android.widget.TextView) findViewById(R.id.show_reason_text);
        // Lets long read-only text scroll inside its own view.
        showReasonText.setMovementMethod(ScrollingMovementMethod.getInstance());
        tipText = (TextView) findViewById(R.id.tip);
        categoryPicker = (HeaderBarWheelLayout) findViewById(R.id.select_category_picker);
        categoryDescPanel = findViewById(R.id.ll_category_desc_panel);
        categoryDescTitle = (TextView) findViewById(R.id.tv_category_desc_title);

        // Save is added as a custom view in the bar and starts disabled; updateSaveButton turns it
        // on.
        saveButton = (TextView) addCommonView(new TextView(this));
        saveButton.setText("Save");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextSize(16);
        saveButton.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.color_txt_unClick));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes an open picker before the confirmation dialog appears.
                if (categoryPicker.getVisibility() == View.VISIBLE) {
                    categoryPicker.setVisibility(View.GONE);
                }
                // Notes and no-show reasons use different dialog helpers. Both call submit on
                // confirm and hide the keyboard on dismiss, and the no-show path also tracks the
                // Save, confirm and cancel clicks.
                if (TextUtils.equals(requestType, NOTE_TYPE)) {
                    DialogUtils.showDialogWithCallbacks(
                            NoteOrTNSActivity.this,
                            getResources().getString(R.string.submit_title_note),
                            getResources().getString(R.string.tip_btn_sumbit),
                            getResources().getString(R.string.exit_cancel),
                            new DialogCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int which) {
                                    submit();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int which) {
                                    // Cancelling the note confirmation returns to editing.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDismiss2(DialogInterface dialog) {
                                    hideKeyboard();
                                }
                            });
                } else if (TextUtils.equals(requestType, TNS_TYPE)) {
                    PageTracker.trackPageClickTitleClass(NoteOrTNSActivity.this, "teacher_new_app_reason_for_no_show_save_click", "reason_for_no_show_save", classId);
                    DialogHelper.showDialogWithoutTitle(NoteOrTNSActivity.this,
                            getResources().getString(R.string.submit_title),
                            getResources().getString(R.string.tip_btn_sumbit),
                            new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    submit();
                                    PageTracker.trackPageClickTitleTypeClass(NoteOrTNSActivity.this, "teacher_new_app_reason_for_no_show_confirm_click", "reason_for_no_show_confirm", "submit", classId);
                                }
                            }, getResources().getString(R.string.exit_cancel),
                            new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick() {
                                    PageTracker.trackPageClickTitleTypeClass(NoteOrTNSActivity.this, "teacher_new_app_reason_for_no_show_confirm_click", "reason_for_no_show_confirm", "cancel", classId);
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    hideKeyboard();
                                }
                            });
                }
            }
        });

        // setOnClickListener makes the view clickable again, so Save is disabled after it.
        saveButton.setClickable(false);
        categoryLayout.setOnClickListener(this);
        reasonEdit.addTextChangedListener(this);
        reasonEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes a backspace press on an empty field. Any other key, or a
                // non-empty field, returns false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (reasonEdit.getText().toString().length() == 0) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The label changes when a category is picked or saved content is shown, and this watcher
        // keeps hasContent and Save in step with it. It sets hasContent from the label alone, just
        // as onTextChanged sets it from the reason text alone.
        categoryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    hasContent = true;
                } else {
                    hasContent = false;
                }
                updateSaveButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Save needs both a non-blank trimmed reason and a chosen category. For example, a reason of
     * only spaces with a category chosen keeps Save unclickable and gray.
     */
    private void updateSaveButton() {
        boolean valid = isContentValid();
        saveButton.setClickable(valid);
        saveButton.setTextColor(getResources().getColor(valid ? R.color.colorBlack : R.color.text_light_gray_color));
    }

    private void injectDependencies() {
        TaskComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build().inject(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the picker only once categories have loaded, restoring the last chosen row; the
        // keyboard is hidden either way.
        if (v.getId() == R.id.category_layout) {
            if (categoryList != null && categoryList.size() != 0) {
                categoryPicker.setWheelData(categoryList);
                categoryPicker.setSelection(selectedCategoryIndex);
                categoryPicker.setVisibility(View.VISIBLE);
            }
            hideKeyboard();
        }
    }

    /**
     * The left header button just closes the wheel; the right one confirms the highlighted row.
     */
    private void setupCategoryPicker() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this);
        categoryPicker.setTitle(R.string.choose_category);
        categoryPicker.setWheelAdapter(adapter);
        categoryPicker.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                categoryPicker.setVisibility(View.GONE);
            }
        });
        categoryPicker.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View view, int position, Object data) {
                // position is the wheel row. For a no-show with three reasons and row 1 chosen,
                // selectedReasonId comes from reasonOptions[1].key, and the panel shows
                // reasonOptions[1].url when it is non-empty.
                if (categoryList != null && categoryList.size() != 0) {
                    selectedCategory = categoryList.get(position);
                    selectedCategoryIndex = position;
                    // Setting the label fires the label watcher, which refreshes hasContent and
                    // the Save button.
                    categoryText.setText(selectedCategory);
                    if (TextUtils.equals(requestType, TNS_TYPE)) {
                        // When the row lies past the end of reasonOptions, the description panel
                        // is hidden and selectedReasonId keeps its previous value.
                        if (reasonOptions == null || reasonOptions.length <= selectedCategoryIndex) {
                            categoryDescPanel.setVisibility(View.GONE);
                        } else {
                            try {
                                selectedReasonId = Long.parseLong(reasonOptions[selectedCategoryIndex].key);
                            } catch (NumberFormatException e) {
                                selectedReasonId = -1;
                            }
                            if (TextUtils.isEmpty(reasonOptions[selectedCategoryIndex].url)) {
                                categoryDescPanel.setVisibility(View.GONE);
                            } else {
                                categoryDescPanel.setVisibility(View.VISIBLE);
                                categoryDescTitle.setText(reasonOptions[selectedCategoryIndex].url);
                            }
                        }
                    } else {
                        categoryDescPanel.setVisibility(View.GONE);
                    }
                }
                categoryPicker.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only for edits of reasonEdit. It recomputes the counter from the field length, so
        // 37 characters shows 37/1000.
        int length = reasonEdit.getText().length();
        progressText.setText(length + "/1000");
        if (length != 0) {
            hasContent = true;
        } else {
            hasContent = false;
        }
        updateSaveButton();
    }

    private boolean isContentValid() {
        // Only the reason is trimmed; the category just has to be non-empty.
        return !TextUtils.isEmpty(reasonEdit.getText().toString().trim())
                && !TextUtils.isEmpty(selectedCategory);
    }

    /**
     * Retries one load at most: the content load if it failed, otherwise the category load. With
     * neither flag set it does nothing.
     */
    @Override
    public void retryLoad() {
        if (noteLoadFailed) {
            loadContent();
        } else if (categoryLoadFailed) {
            loadCategories();
        }
    }

    /**
     * Edit-mode source; results arrive in onGetNoteCategorySuccessfully or
     * onGetNoShowReasonCategorySuccessfully, or in their failure callbacks.
     */
    private void loadCategories() {
        if (TextUtils.equals(requestType, NOTE_TYPE)) {
            presenter.getOnlineClassNoteCategory();
        } else if (TextUtils.equals(requestType, TNS_TYPE)) {
            presenter.getNoShowReasonCategory();
        }
    }

    /**
     * View-mode source; results arrive in onGetNoteSuccessfully or onGetNoShowReasonSuccessfully,
     * or in their failure callbacks.
     */
    private void loadContent() {
        if (TextUtils.equals(requestType, NOTE_TYPE)) {
            presenter.getOnlineClassNote(classId);
        } else if (TextUtils.equals(requestType, TNS_TYPE)) {
            presenter.getNoShowReason(classId);
        }
    }

    /**
     * Sends the untrimmed reason text, and only the no-show save carries selectedReasonId. The
     * click is tracked under analyticsPage in every case, with an empty status when requestType
     * matches neither type.
     */
    private void submit() {
        String status = "";
        String reason = reasonEdit.getText().toString();
        if (TextUtils.equals(requestType, NOTE_TYPE)) {
            presenter.saveOnlineClassNote(classId, selectedCategory, reason);
            status = "leave_a_note_submit";
        } else if (TextUtils.equals(requestType, TNS_TYPE)) {
            status = "reason_for_no_show_submit";
            presenter.saveNoShowReason(classId, selectedReasonId, selectedCategory, reason);
        }

        PageTracker.trackCourseClick(this, analyticsPage, status);
    }

    /**
     * Switches to read-only. content fills the category label, note the scrolling text and tips
     * the tip line. category fills the description panel, which stays hidden when it is null or
     * empty. Save is disabled at the end, after the label watcher has already run.
     */
    private void showCategoryView(String content, String category, String note, String tips) {
        categoryTitle.setText(R.string.category);
        categoryText.setText(content);
        downArrow.setVisibility(View.GONE);
        tipText.setText(tips);
        reasonEdit.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        showReasonText.setText(note);
        showReasonText.setVisibility(View.VISIBLE);
        saveButton.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.color_txt_unClick));
        if (TextUtils.isEmpty(category)) {
            categoryDescPanel.setVisibility(View.GONE);
        } else {
            categoryDescPanel.setVisibility(View.VISIBLE);
            categoryDescTitle.setText(category);
        }
    }

    /**
     * Prepares input mode: copies items into categoryList for the picker, sets the hint and tip,
     * and shows the counter. In edit mode Save stays gray until updateSaveButton finds valid
     * input.
     */
    private void showCategoryList(String[] items, String note, String hint) {
        reasonEdit.setHint(hint);
        progressText.setVisibility(View.VISIBLE);
        categoryTitle.setText(R.string.choose_category);
        downArrow.setVisibility(View.VISIBLE);
        categoryList = new ArrayList<>();
        categoryList.addAll(Arrays.asList(items));
        tipText.setText(note);
        if (isEdit) {
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        }
    }

    /**
     * Used after a save. It locks the reason field and category row and clears hasContent, so
     * handleExit then finishes without asking.
     */
    private void disableInput() {
        saveButton.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.text_light_gray_color));
        reasonEdit.setEnabled(false);
        hasContent = false;
        progressText.setVisibility(View.GONE);
        categoryLayout.setEnabled(false);
    }

    /**
     * Shows the success toast, then finishes the activity 1500 ms later through an Rx timer.
     */
    private void showSaveSuccessAndExit() {
        showToast2(R.string.save_success);
        Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                finish();
            }
        });
    }

    @Override
    public void onGetNoteSuccessfully(ScheduleDetailWithTeacher content) {
        noteLoadFailed = false;
        if (content.teacher != null) {
            showCategoryView(content.teacher.title, null, content.teacher.content, content.note);
        }
    }

    @Override
    public void onGetNoteFailure() {
        noteLoadFailed = true;
    }

    @Override
    public void onGetNoteCategorySuccessfully(ScheduleDetail scheduleDetail) {
        categoryLoadFailed = false;
        // A missing or empty items array returns early and leaves categoryList null, so the picker
        // never opens. Otherwise each item's name becomes one picker row, in order.
        if (scheduleDetail.items == null || scheduleDetail.items.length == 0) {
            return;
        }
        String[] array = new String[scheduleDetail.items.length];
        for (int i = 0; i < scheduleDetail.items.length; i++) {
            array[i] = scheduleDetail.items[i].name;
        }
        showCategoryList(array, scheduleDetail.note, getString(R.string.note_hint));
    }

    @Override
    public void onGetNoteCategoryFailure() {
        categoryLoadFailed = true;
    }

    @Override
    public void onSaveNoteSuccessfully() {
        disableInput();
        showSaveSuccessAndExit();
    }

    @Override
    public void onSaveNoteFailureWithWrongWords(String words) {
        // Shows the flagged words in bold after the fixed message; empty words hide the line
        // instead.
        if (!TextUtils.isEmpty(words)) {
            filterTips.setVisibility(View.VISIBLE);
            filterTips.setText(Html.fromHtml(getResources().getString(R.string.course_note_sensitive_words) + "<b> " + words + "</b>"));
        } else {
            filterTips.setVisibility(View.GONE);
        }
        hideKeyboard();
    }

    @Override
    public void onSaveNoteFailure() {
        showToast2(R.string.network_error);
    }

    @Override
    public void onGetNoShowReasonSuccessfully(ResourceUpdate content) {
        noteLoadFailed = false;
        // Maps the response onto the read-only view: key to the category label, path to the
        // description panel, kind to the saved text and suffix to the tip line.
        String category = content.key, categoryDes = content.path,
                note = content.kind, tips = content.suffix;
        showCategoryView(category, categoryDes, note, tips);
    }

    @Override
    public void onGetNoShowReasonFailure() {
        noteLoadFailed = true;
    }

    @Override
    public void onGetNoShowReasonCategorySuccessfully(ResourceGroup content) {
        categoryLoadFailed = false;
        if (content.entries == null || content.entries.length == 0) {
            return;
        }

        // Stored so the picker's confirm button can read key and url by row; each entry's value
        // becomes the row label.
        this.reasonOptions = content.entries;

        String[] array = new String[content.entries.length];
        for (int i = 0; i < content.entries.length; i++) {
            array[i] = content.entries[i].value;
        }
        showCategoryList(array, content.title, getString(R.string.tns_note_hint));
    }

    @Override
    public void onGetNoShowReasonCategoryFailure() {
        categoryLoadFailed = true;
    }

    @Override
    public void onSaveNoShowReasonSuccessfully(final SessionEvent content) {
        disableInput();
        // With retryCount 1 and a non-empty title, a dialog offers yes, which routes to title and
        // finishes, or not now, which falls back to the toast and delayed exit. With retryCount 1
        // and an empty title, the method returns and the screen stays open with input locked. Any
        // other retryCount goes straight to the toast and exit.
        if (content.retryCount == 1) {
            if (TextUtils.isEmpty(content.title)) {
                return;
            }
            // An empty detail or source falls back to the leave_comment string for the first two
            // dialog texts.
            DialogUtils.showTitledTwoButtonDialog(this,
                    TextUtils.isEmpty(content.detail) ? getString(R.string.leave_comment) : content.detail,
                    TextUtils.isEmpty(content.source) ? getString(R.string.leave_comment) : content.source,
                    getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Router.getInstance().build(content.title).navigation();
                            finish();
                        }
                    }, getString(R.string.not_now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showSaveSuccessAndExit();
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
        } else {
            showSaveSuccessAndExit();
        }
    }

    @Override
    public void onSaveNoShowReasonFailure() {
        showToast2(R.string.network_error);
    }

    @Override
    public void onSaveNoShowReasonUnSuccessfully(final SessionEvent content) {
        // Shows the message from header.value. The tracking event is sent from the dismiss
        // listener, so it fires however the dialog closes.
        DialogHelper.showOkDialog(this, "Submission Unsuccessful", content.header.value, "OK", null, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PageTracker.trackPageClickTitleClass(NoteOrTNSActivity.this, "teacher_new_app_reason_for_no_show_submission_unsuccessful_click", "reason_for_no_show_submission_unsuccessful", classId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same exit check as the bar's back button.
        handleExit();
    }

    private void handleExit() {
        // Asks for confirmation only in edit mode with content entered; otherwise it finishes at
        // once. In both cases the keyboard and picker are hidden after the dialog is shown or
        // finish is called.
        if (hasContent && isEdit) {
            DialogUtils.showTitledDialogWithCallbacks(this,
                    getResources().getString(R.string.dialog_save_info_title),
                    getResources().getString(R.string.dialog_save_info_content),
                    getResources().getString(R.string.exit_sure_1),
                    getResources().getString(R.string.exit_cancel), new DialogCallbacks() {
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
                    });
        } else {
            finish();
        }
        hideKeyboard();
        if (categoryPicker.getVisibility() == View.VISIBLE) {
            categoryPicker.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }
}
