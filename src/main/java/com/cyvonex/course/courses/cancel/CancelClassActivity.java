/*
 * Shows the list of cancellation reasons and collects the chosen one before opening the gems card
 * screen. On create it builds the views, creates a presenter and calls start. The presenter calls
 * back setClassCancelReasonData, which builds one row per reason, and setPopUpContent, which
 * stores the dialog text. Tapping a row or the free-text box sets reasonId, reasonCategoryId and
 * otherSelected, and the confirm button's handler packs these with the intent fields into the next
 * route. A result code of 201 from that screen finishes this one.
 */
package com.cyvonex.course.courses.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.course.R;
import com.cyvonex.service.amidala.protobuf.models.common.nano.StringListMessage;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassDetail;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.SoftKeyBoardListenerUtils;
import me.lanvitia.lib.tracker.page.PageTracker;

@Route(path = "/course/cancel_class_reason")
public class CancelClassActivity extends SuperActivity implements View.OnClickListener, CancelClassContract.View {

    @Autowired(name = "class_id")
    String classId;
    @Autowired(name = "scheduled_date_time")
    long scheduledDateTime;
    @Autowired(name = "cancel_class_type")
    String cancelClassType;
    @Autowired(name = "student_id")
    String studentId;
    @Autowired(name = "class_duration")
    long classDuration;
    @Autowired(name = "isGray")
    boolean isGray;

    private CancelClassContract.Presenter presenter;
    private View bottomView;
    private ScrollView scrollView;
    private View bottomLayout;
    private EditText otherReasonInput;
    private Button confirmButton;
    private LinearLayout reasonLayout;
    /**
     * Null until the presenter delivers data. Row i of reasonLayout always matches reasons[i],
     * which highlightReason and the row click handler rely on.
     */
    private OnlineClassDetail[] reasons;
    /**
     * reasonId comes from the chosen reason's link and reasonCategoryId from its timestamp. They
     * keep null and 0 until some row is chosen or the input is touched.
     */
    private String reasonId;
    private long reasonCategoryId;
    /**
     * Matched against each reason's teacherName to find the free-text "Others" row.
     */
    private final String otherLabel = "Others";
    /**
     * A weighted cap: CJK characters count 2 and others count 1, so 200 allows 100 CJK characters
     * or 200 Latin ones.
     */
    private final int maxOtherLength = 200;
    /**
     * Decides whether the input text is sent as otherCause; the text is ignored while another row
     * is chosen.
     */
    private boolean otherSelected;
    /**
     * navigateToGemsCard reads its title, subtitle and tags, so it needs to be set before confirm
     * is tapped.
     */
    private StringListMessage popUpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancel_class);

        initViews();

        // Views are built before the presenter starts, so its callbacks can fill reasonLayout
        // straight away.
        presenter = new CancelReasonPresenter(this);
        presenter.attachView(this);

        presenter.start();
    }

    @Override
    protected @NonNull PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // The network error page used here offers a retry, which reaches retryLoad and calls start
        // again.
        return builder
                .setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initViews() {
        showBar(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bottomView = findViewById(R.id.bottom_view);
        scrollView = (ScrollView) findViewById(R.id.sv_cancel_class_root_layout);
        bottomLayout = findViewById(R.id.cl_cancel_class_bottom_layout);
        reasonLayout = (LinearLayout) findViewById(R.id.ll_cancel_class_reason_layout);
        otherReasonInput = (EditText) findViewById(R.id.ed_cancel_class_other_reason);
        confirmButton = (Button) findViewById(R.id.btn_cancel_class_confirm_button);
        confirmButton.setOnClickListener(this);

        initOtherReasonInput();

        registerKeyboardListener();

        // Confirm starts disabled until a reason is picked or text is typed.
        setConfirmEnabled(false);

    }

    private void registerKeyboardListener() {
        SoftKeyBoardListenerUtils.getInstance().addKeyBoardListener(this, new SoftKeyBoardListenerUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // bottomView is resized to the keyboard height plus 10dp, so the scroll view has
                // room to bring the input above the keyboard. It then scrolls down to keep the
                // input visible.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.height = height + DensityUtils.dp2px(CancelClassActivity.this, 10.0f);
                bottomView.setLayoutParams(lp);
                scrollToBottom(View.FOCUS_DOWN);

            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // When the keyboard hides, the spacer returns to a fixed 124dp.
                lp.height = DensityUtils.dp2px(CancelClassActivity.this, 124.0f);
                bottomView.setLayoutParams(lp);
            }
        });
    }

    private void initOtherReasonInput() {
        // The input starts unfocusable so it cannot take focus before the user touches it; the
        // touch listener turns focus on.
        otherReasonInput.setFocusable(false);
        otherReasonInput.setFocusableInTouchMode(false);

        otherReasonInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // On release, the parent is allowed to intercept again, so the page can
                        // scroll normally.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        otherReasonInput.setFocusable(true);
                        otherReasonInput.requestFocus();
                        otherReasonInput.setFocusableInTouchMode(true);
                        // While the finger is down or moving, the scroll view is stopped from
                        // taking the gesture, so scrolling inside the text box works.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Touching the box also selects the "Others" row.
                        restoreOtherSelection();
                        break;
                }
                // Returning false lets the EditText still handle the touch, so the cursor moves
                // and the keyboard opens.
                return false;
            }
        });

        otherReasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables confirm from emptiness alone, without checking which row is selected.
                String inputText = otherReasonInput.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    setConfirmEnabled(false);
                } else {
                    setConfirmEnabled(true);
                }
                // CJK characters count twice toward the length limit
                char[] chars = inputText.toCharArray();
                int total = 0;
                int actualLength = 0;
                for (int i = 0; i < chars.length; i++) {
                    actualLength++;
                    boolean isChineseChar = ('\u4E00' <= chars[i] && chars[i] <= '\u9FBB');
                    if (isChineseChar) {
                        total += 2;
                    } else {
                        total++;
                    }
                    // Stops at the first character that pushes the weighted total over the cap;
                    // actualLength is then that character's 1-based index. Example: 199 Latin
                    // characters plus one CJK character gives total 201 at actualLength 200.
                    if (total > maxOtherLength) {
                        break;
                    }
                }

                // Continuing that example, delete(199, 200) leaves 199 characters. The edit fires
                // afterTextChanged again, and that pass finds total 199, within the cap, so it
                // stops.
                if (total > maxOtherLength) {
                    int length = inputText.length();
                    // cut off the character that exceeded the limit and everything after it
                    s.delete(actualLength - 1, length);
                }
            }
        });
    }

    private void scrollToBottom(final int direction) {
        // Posting delays fullScroll until after the pending layout change from setLayoutParams has
        // been applied.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(direction);
            }
        });
    }

    private void setConfirmEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
        confirmButton.setFocusable(isEnabled);
        confirmButton.setBackgroundResource(isEnabled ? R.drawable.commonui_rect_corner_8_bg_f85415 : R.drawable.commonui_rect_corner_8_bg_fcbba1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel_class_confirm_button) {
            // Focus is dropped and the keyboard closed before tracking the click and leaving for
            // the gems card screen.
            otherReasonInput.clearFocus();
            hideKeyboard();
            PageTracker.trackPageClickClass(this, "cancel_reason_popup_continue_click", classId);

            navigateToGemsCard(popUpContent);
        }
    }

    @Override
    public void setClassCancelReasonData(OnlineClassDetail[] data) {
        // The content and bottom bar stay hidden until reason data arrives.
        scrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        reasons = data;

        // Clearing first stops repeated deliveries, such as after retryLoad, from duplicating
        // rows, and keeps child index equal to array index.
        reasonLayout.removeAllViews();

        for (int i = 0; i < reasons.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.cancel_class_cause_item_layout, reasonLayout, false);
            TextView reasonTitle = view.findViewById(R.id.tv_reason_item_title);
            ImageView reasonSelectButton = view.findViewById(R.id.iv_reason_choose_button);
            // The title is teacherName, with the remark in parentheses when a remark is present.
            if (!TextUtils.isEmpty(reasons[i].remark)) {
                reasonTitle.setText(reasons[i].teacherName + "(" + reasons[i].remark + ")");
            } else {
                reasonTitle.setText(reasons[i].teacherName);
            }
            // Hides the divider under the last row only.
            view.findViewById(R.id.dividing_line).setVisibility(i == reasons.length - 1 ? View.GONE : View.VISIBLE);
            // Stores the row's index on the select icon, keyed by the icon's own id. The click
            // handler reads it back to find the reason.
            reasonSelectButton.setTag(R.id.iv_reason_choose_button, i);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageView = v.findViewById(R.id.iv_reason_choose_button);
                    int pos = (Integer) imageView.getTag(R.id.iv_reason_choose_button);
                    highlightReason(pos);
                    OnlineClassDetail classDetail = reasons[pos];
                    reasonId = classDetail.link;
                    reasonCategoryId = classDetail.timestamp;

                    // For the "Others" row, confirm depends on whether text has been typed. Any
                    // other row enables confirm at once and closes the keyboard.
                    if (TextUtils.equals(classDetail.teacherName, otherLabel)) {
                        otherSelected = true;
                        otherReasonInput.requestFocus();
                        if (TextUtils.isEmpty(otherReasonInput.getText().toString())) {
                            setConfirmEnabled(false);
                        } else {
                            setConfirmEnabled(true);
                        }
                    } else {
                        otherSelected = false;
                        setConfirmEnabled(true);
                        otherReasonInput.clearFocus();
                        hideKeyboard();
                    }
                }
            });
            reasonLayout.addView(view);
        }

    }

    @Override
    public void setPopUpContent(StringListMessage papUpContent) {
        this.popUpContent = papUpContent;
    }

    /**
     * otherCause stays empty unless "Others" is selected. String.valueOf turns a null studentId
     * into the text "null". The route opens with request code 200, and its result comes back to
     * onActivityResult.
     */
    public void navigateToGemsCard(StringListMessage papUpContent) {

        String otherCause = "";
        if (otherSelected) {
            otherCause = otherReasonInput.getText().toString();
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", papUpContent.title);
        bundle.putString("subTitle", papUpContent.subtitle);
        bundle.putStringArray("content", papUpContent.tags);
        bundle.putString("reasonId", reasonId);
        bundle.putLong("reasonCategoryId", reasonCategoryId);
        bundle.putString("otherCause", otherCause);

        Router.getInstance()
                .build("/course/gemscard")
                .withString("class_id", classId)
                .withLong("scheduled_date_time", scheduledDateTime)
                .withString("cancel_class_type", cancelClassType)
                .withString("student_id", String.valueOf(studentId))
                .withLong("class_duration", classDuration)
                .withBoolean("isGray", isGray)
                .withBundle("cancelData", bundle)
                .navigation(this, 200);
    }


    /**
     * Does nothing before data has loaded. If several rows carry the "Others" label, each one is
     * selected in turn and the last one wins.
     */
    private void restoreOtherSelection() {
        if (reasons == null || reasons.length == 0) {
            return;
        }

        for (int i = 0; i < reasons.length; i++) {
            if (TextUtils.equals(reasons[i].teacherName, otherLabel)) {
                if (TextUtils.isEmpty(otherReasonInput.getText().toString())) {
                    setConfirmEnabled(false);
                } else {
                    setConfirmEnabled(true);
                }
                highlightReason(i);
                otherSelected = true;

                OnlineClassDetail classDetail = reasons[i];
                reasonId = classDetail.link;
                reasonCategoryId = classDetail.timestamp;
            }
        }
    }

    /**
     * Marks only the chosen row's icon as selected and shows only that row's description.
     */
    private void highlightReason(int position) {
        for (int i = 0; i < reasons.length; i++) {
            ImageView imageView = reasonLayout.getChildAt(i).findViewById(R.id.iv_reason_choose_button);
            imageView.getTag(R.id.iv_reason_choose_button);
            if (i == position) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }

            setReasonDescVisible(i == position, i);
        }
    }

    private void setReasonDescVisible(boolean isVisible, int position) {
        TextView desc = reasonLayout.getChildAt(position).findViewById(R.id.tv_reason_item_desc);
        if (isVisible) {
            // An empty description stays hidden even for the chosen row.
            if (TextUtils.isEmpty(reasons[position].description)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(reasons[position].description);
            }
        } else {
            desc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and removes the keyboard listener registered in initViews.
        presenter.detachView();
        SoftKeyBoardListenerUtils.getInstance().removeKeyBoardListener();
    }

    @Override
    public void onBackPressed() {
        // Closes the keyboard before the activity goes back.
        hideKeyboard();
        super.onBackPressed();

    }

    @Override
    public void retryLoad() {
        presenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 201 closes this screen; any other result leaves the reason list open for another
        // choice.
        if (resultCode == 201) {
            CancelClassActivity.this.finish();
        }
    }
}
