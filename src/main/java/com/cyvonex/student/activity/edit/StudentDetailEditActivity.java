/*
 * Edits either a student's note or nickname, chosen by the "from" extra: "note" selects note mode
 * with a 140-character limit, and any other value selects nickname mode with a 20-character limit.
 * Text changes drive updateCount, which refreshes the counter and enables Save. Save trims the
 * text into note or nickname and passes both fields to StudentDetailEditPresenter. On success the
 * activity returns both as result extras and finishes; on rejection it shows the flagged words.
 * Keyboard display, focus and the edit box's maximum height are managed around the soft keyboard.
 */
package com.cyvonex.student.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.student.R;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.teacher4.TeacherEvents;

@Route(path = "/student/student_detail_edit")
public class StudentDetailEditActivity extends SuperActivity implements StudentDetailEditContract.View {

    /**
     * These values double as the "from" mode value and as the result extra keys.
     */
    public static final String EDIT_NOTE = "note";
    public static final String EDIT_NICKNAME = "nickname";
    /**
     * Filled from intent extras by the generated autowired injector.
     */
    @Autowired(name = "from") String source;
    @Autowired(name = "student_id") String studentId;
    @Autowired(name = "note") String note;
    @Autowired(name = "nickname") String nickname;
    StudentDetailEditPresenter presenter;
    @Autowired(name = "note_id") long noteId;
    private EditText editText;
    private TextView countView;
    /**
     * True when the field had a value at open, so Save stays usable after clearing it and an
     * existing value can be erased.
     */
    private boolean hasText;
    private TextView titleView;
    private TextView saveView;
    @Autowired(name = "online_ClassId") long onlineClassId;
    @Autowired(name = "process") String process;
    private TextView totalCountView;
    private TextView filterTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail_edit_activity);
        // initViews must run first, because initData writes into the views it looks up.
        initViews();
        initData();
    }

    private void initData() {
        presenter = new StudentDetailEditPresenter(this);
        presenter.attachView(this);
        if (EDIT_NOTE.equals(source)) {
            titleView.setText("Edit Notes");
            editText.setHint("Leave a note about this student for your own reference.");
            // The length filter stops input at the limit that updateCount colors against.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
            editText.setText(TextUtils.isEmpty(note) ? "" : note);
            countView.setText(TextUtils.isEmpty(note) ? "0" : ("" + note.length()));
            totalCountView.setText("/140");
            hasText = !TextUtils.isEmpty(note);
        } else {
            titleView.setText("Edit Nickname");
            editText.setHint("Set a nickname for your own reference.");
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            editText.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
            countView.setText(TextUtils.isEmpty(nickname) ? "0" : ("" + nickname.length()));
            totalCountView.setText("/20");
            hasText = !TextUtils.isEmpty(nickname);
        }
        // setText above already fired afterTextChanged, and updateCount may have enabled Save
        // (hasText was still false then). This block resets Save to disabled so it only turns on
        // after the user edits, and it places the cursor at the end.
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
            countView.setTextColor(Color.parseColor("#030303"));
            saveView.setTextColor(Color.parseColor("#9199A3"));
            saveView.setEnabled(false);
            saveView.setOnClickListener(null);
        }
    }

    private void initViews() {
        filterTipsView = findViewById(R.id.tv_filter_tips);
        // A close icon added as the left toolbar menu; its clicks route through BackClickListener.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.commonui_ic_close_black);
        imageView.setPadding(DensityUtils.dp2px(this, 12f), 0, 0, 0);
        imageView.setOnClickListener(new BackClickListener(this));
        addLeftMenu(imageView);
        saveView = new TextView(this);
        saveView.setText("Save");
        saveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        saveView.setTextColor(Color.parseColor("#9199A3"));
        saveView.setGravity(Gravity.CENTER);
        addCommonView(saveView);
        setTitle("");
        totalCountView = (TextView) findViewById(R.id.tv_total_count);
        countView = (TextView) findViewById(R.id.tv_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        editText = (EditText) findViewById(R.id.et_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount(s);
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.debug("onFocusChange", String.valueOf(hasFocus));
                editText.setCursorVisible(hasFocus);
                if (hasFocus) {
                    showKeyboard();
                }
            }
        });
        // Asks for the keyboard 500 ms after setup, once the screen has had time to lay out.
        saveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);
        // Once the soft keyboard is shown, limit the edit box so it stays above it
        pageHelper.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                pageHelper.getView().getWindowVisibleDisplayFrame(r);
                int screenHeight = pageHelper.getView().getHeight();
                // Any gap between the view's height and the visible frame's bottom is treated as
                // the keyboard. For example, a height of 2000 with r.bottom at 1200 gives 800,
                // which is over the 100-pixel threshold.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > 100) {
                    // Maximum height is the visible bottom minus the box's top, the counter
                    // height, the toolbar height and a 20dp margin.
                    editText.setMaxHeight(r.bottom - editText.getTop() - countView.getHeight() - pageHelper.getToolBarLayout().getHeight() - DensityUtils.dp2px(StudentDetailEditActivity.this, 20f));
                    // Removes itself, so the limit is computed once, on the first layout with the
                    // keyboard up.
                    pageHelper.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Logs the same event as Save, but with "2" where Save passes "1", then closes without saving.
     */
    void onCloseClick(View view) {
        if (EDIT_NOTE.equals(source)) {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_note_edit_click", "edit_note", null, "2", studentId);
        } else {
            TeacherEvents.trackTeacherClickWithOther(this, "teacher_new_app_student_details_namenote_edit_click", "edit_name", null, "2", studentId);
        }
        finish();
    }

    /**
     * Example: a 20-character nickname shows "20" and turns "/20" to the accent color; below the
     * limit it reverts to dark text.
     */
    private void updateCount(final Editable s) {
        int length = 0;
        if (!TextUtils.isEmpty(s)) {
            length = s.length();
        }
        if (EDIT_NOTE.equals(source)) {
            countView.setText(length + "");
            if (length >= 140) {
                totalCountView.setTextColor(Color.parseColor("#F85415"));
            } else {
                totalCountView.setTextColor(Color.parseColor("#030303"));
            }
        } else {
            countView.setText(length + "");
            if (length >= 20) {
                totalCountView.setTextColor(Color.parseColor("#F85415"));
            } else {
                totalCountView.setTextColor(Color.parseColor("#030303"));
            }
        }

        // Save is disabled only when the box is empty and there was no value at open.
        if (TextUtils.isEmpty(s) && !hasText) {
            countView.setTextColor(Color.parseColor("#030303"));
            saveView.setTextColor(Color.parseColor("#9199A3"));
            saveView.setEnabled(false);
            saveView.setOnClickListener(null);
        } else {
            saveView.setTextColor(Color.parseColor("#F85415"));
            saveView.setEnabled(true);
            // A fresh listener is set on every change. It reads the live Editable s at click time,
            // so it always saves the current text.
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EDIT_NOTE.equals(source)) {
                        TeacherEvents.trackTeacherClickWithOther(StudentDetailEditActivity.this, "teacher_new_app_student_details_note_edit_click", "edit_note", null, "1", studentId);
                        // Class-preparation tracking fires only when process is exactly
                        // "classDetial".
                        if (!TextUtils.isEmpty(process) && process.equals("classDetial")) {
                            TeacherEvents.trackOnlineClassStudentClick(StudentDetailEditActivity.this, "prep_student_tab_mynotes_save_click", onlineClassId, studentId);
                        }
                        note = s.toString().trim();
                    } else {
                        TeacherEvents.trackTeacherClickWithOther(StudentDetailEditActivity.this, "teacher_new_app_student_details_namenote_edit_click", "edit_name", null, "1", studentId);
                        if (!TextUtils.isEmpty(process) && process.equals("classDetial")) {
                            TeacherEvents.trackOnlineClassStudentClick(StudentDetailEditActivity.this, "prep_student_tab_nickname_save_click", onlineClassId, studentId);
                        }
                        nickname = s.toString().trim();
                    }
                    // Both fields are sent; the one not being edited keeps its injected value,
                    // which may be null.
                    presenter.saveStudentNote(studentId, note, nickname, source);
                }
            });
        }
    }

    @Override
    public void saveStudentNoteSuccess() {
        TeacherEvents.trackAppClick(this, "student_detail", "memo_save_click");
        Intent intent = new Intent();
        // The result carries both values so the caller can refresh whichever field changed.
        intent.putExtra("note", note);
        intent.putExtra("nickname", nickname);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void saveStudentNoteFailWithSensitiveWords(String sensitiveWords) {
        if (!TextUtils.isEmpty(sensitiveWords)) {
            filterTipsView.setVisibility(View.VISIBLE);
            if ("note".equalsIgnoreCase(source)) {
                // Bolds the flagged words after a mode-specific prefix string.
                filterTipsView.setText(Html.fromHtml(getResources().getString(R.string.student_note_sensitive_words_student_notes) + "<b> " + sensitiveWords + "</b>"));
            } else {
                filterTipsView.setText(Html.fromHtml(getResources().getString(R.string.student_note_sensitive_words_student_nickname) + "<b> " + sensitiveWords + "</b>"));
            }
        } else {
            // An empty word list hides any earlier tip.
            filterTipsView.setVisibility(View.GONE);
        }
        hideKeyboard();
    }

    @Override
    public void finish() {
        // Every exit path (close, save success) calls finish, so the keyboard is hidden on each of
        // them.
        hideKeyboard();
        super.finish();
    }

    @Override
    public void showNetworkErrorView() {
        showToast2(R.string.network_error);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes land here. They drop the keyboard and make the box
        // unfocusable until the box's click listener restores focusability.
        if (getCurrentFocus() != null) {
            hideKeyboard();
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
        }
        return super.onTouchEvent(event);
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard request is skipped in that case.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void retryLoad() {

    }
}
