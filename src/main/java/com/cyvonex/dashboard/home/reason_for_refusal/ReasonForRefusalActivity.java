/*
 * Lets a teacher choose a reason for refusing a booking request, add an optional comment of up to
 * 1000 characters and submit it. The activity is the view of ReasonForRefusalPresenter: it
 * attaches itself, then start() loads the reason list, which comes back through showRefusalReason.
 * A submit ends in submitRefusalReason, which shows any message as a toast and closes the page.
 * Booking details arrive as intent extras through the Autowired fields, and the submit button
 * stays disabled until a reason row is tapped. A network error hides the content and button areas,
 * and a retry reloads the reasons.
 */
package com.cyvonex.dashboard.home.reason_for_refusal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.dashboard.R;
import com.cyvonex.service.amidala.protobuf.classroom.Tag2;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import java.util.ArrayList;

@Route(path = "/dashboard/reason_for_refusal")
public class ReasonForRefusalActivity extends SuperActivity implements ReasonForRefusalContract.View {

    private ReasonForRefusalPresenter presenter;

    /**
     * Holds the reason list last delivered by the presenter. The adapter indexes this array
     * directly, so it must be set before the adapter is created.
     */
    private Tag2[] reasons;

    private RecyclerView reasonRecyclerView;

    private RefusalReasonAdapter adapter;

    /**
     * Key of the tapped reason, sent on submit. It is null until a row is tapped, which is also
     * when the submit button becomes enabled.
     */
    private String selectedReason;

    /**
     * Holds one entry per distinct check icon view and is used to redraw the selection across all
     * bound rows.
     */
    private ArrayList<ImageView> reasonIconViews = new ArrayList<>();

    private NestedScrollView contentLayout;

    private View buttonLayout;

    private EditText commentEdit;

    private TextView commentCountView;

    @Autowired(name = "online_ClassId")
    long onlineClassId;

    @Autowired(name = "incentiveAmount")
    String incentiveAmount;

    @Autowired(name = "online_ClassId")
    long onlineClassIdForSubmit;

    @Autowired(name = "require_time")
    long requireTime;

    @Autowired(name = "require_class_type")
    public String requireClassType;

    @Autowired(name = "student_id")
    public long studentId;

    @Autowired(name = "scheduled_date_time")
    public long scheduledDateTime;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_home_reason_for_refusal_layout);
        ImmersionHelper.immersionBar(this).keyboardEnable(true).init();
        presenter = new ReasonForRefusalPresenter(this);
        // The view must be attached before initViews, because initViews calls presenter.start(),
        // whose loading code calls back into the view.
        presenter.attachView(this);
        initViews();
    }

    private void initViews() {
        reasonIconViews.clear();
        setTitle("");
        addCloseButton();
        reasonRecyclerView = findViewById(R.id.rv_refusal_reason_layout);
        reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonRecyclerView.setNestedScrollingEnabled(false);

        commentEdit = findViewById(R.id.et_comment);
        commentCountView = findViewById(R.id.tv_comment_cnt);
        // Trims the comment, caps it at 1000 characters and updates the counter label.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = commentEdit.getText().toString().trim();
                // When the trimmed text is longer than the cap, it is cut and written back with
                // setText, which fires this watcher again. On that second pass the text equals its
                // capped form, and the early return stops the loop. For example, pasting 1005
                // characters leaves a 1000-character text and the label 1000/1000Characters. The
                // label uses the singular word for lengths of 0 or 1.
                if (s.length() > 0) {
                    String maxMsg = input;
                    int maxLength = 1000;
                    if (input.length() > maxLength) {
                        maxMsg = input.substring(0, maxLength);
                        commentEdit.setSelection(maxLength);
                    }
                    commentCountView.setText(maxMsg.length() + "/1000" + (maxMsg.length() > 1 ? "Characters" : "Character"));

                    if (TextUtils.equals(maxMsg, input)) {
                        return;
                    }
                    commentEdit.setText(maxMsg);
                    commentEdit.setSelection(maxMsg.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton = findViewById(R.id.bt_refusal_reason_submit);
        // Disabled until a reason is chosen; the row click handler enables it and sets the active
        // background.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TeacherPageTracker.trackClassStudentClickWithTypeTitle(ReasonForRefusalActivity.this, "teacher_new_app_booking_requests_submit_click", "booking_requests_reason",
                        selectedReason,
                        onlineClassIdForSubmit, String.valueOf(studentId));

                // The comment is sent trimmed, matching what the counter counts.
                presenter.submitRefusalReason(incentiveAmount, scheduledDateTime, onlineClassIdForSubmit, requireTime
                        , requireClassType, studentId, selectedReason, commentEdit.getText().toString().trim());
            }
        });
        presenter.start();

        contentLayout = findViewById(R.id.ns_refusal_content_layout);
        buttonLayout = findViewById(R.id.rl_refusal_button_layout);
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // Supplies the layout the page controller shows for its network error state.
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        setContentVisible(false);
    }

    @Override
    public void hideNetworkErrorView() {
        super.hideNetworkErrorView();
        setContentVisible(true);
    }

    /**
     * Shows or hides the scrolling content and the button bar together; the network error
     * overrides use this so the error view stands alone.
     */
    private void setContentVisible(boolean visible) {
        contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        buttonLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a 32 dp square close icon with an 8 dp left margin and adds it through
     * addClickableView. Tapping it finishes the activity.
     */
    private void addCloseButton() {
        ImageView iconView = new ImageView(this);
        iconView.setImageResource(R.drawable.dashboard_ic_close_black);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = DensityUtils.dpToPx(this, 32.0F);
        params.height = DensityUtils.dpToPx(this, 32.0F);
        params.leftMargin = DensityUtils.dpToPx(this, 8.0F);
        iconView.setLayoutParams(params);
        addClickableView(iconView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReasonForRefusalActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    @Override
    public void retryLoad() {
        presenter.start();
    }

    @Override
    public void showRefusalReason(Tag2[] reasons) {
        this.reasons = reasons;
        // The adapter is created on the first delivery. Later deliveries replace the array and
        // notify, since the adapter reads the reasons field on each bind.
        if (adapter == null) {
            adapter = new RefusalReasonAdapter();
            reasonRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void submitRefusalReason(String msg) {
        // An empty message skips the toast, but the page closes either way.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter after the base teardown.
        presenter.detachView();
    }

    class RefusalReasonViewHolder extends RecyclerView.ViewHolder {

        private TextView reasonText;

        private ImageView checkIcon;

        public RefusalReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.tv_refusal_reason);
            checkIcon = itemView.findViewById(R.id.iv_refusal_btn);
        }
    }

    class RefusalReasonAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindReason((RefusalReasonViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createReasonViewHolder(parent, viewType);
        }

        public RefusalReasonViewHolder createReasonViewHolder(ViewGroup root, int viewType) {
            View itemView = LayoutInflater.from(ReasonForRefusalActivity.this).inflate(R.layout.dashboard_home_reason_for_refusal_item, root, false);
            RefusalReasonViewHolder holder = new RefusalReasonViewHolder(itemView);
            return holder;
        }

        public void bindReason(final RefusalReasonViewHolder holder, final int position) {
            // Each row shows the reason's alias; the key is what gets submitted.
            holder.reasonText.setText(reasons[position].alias);
            holder.itemView.setTag(R.id.iv_refusal_btn, position);
            // Each check icon is kept once here, tagged with the position it is bound to. The
            // click handler marks the icon tagged with the tapped position and clears all others.
            holder.checkIcon.setTag(R.id.iv_refusal_btn, position);
            if (!reasonIconViews.contains(holder.checkIcon)) {
                reasonIconViews.add(holder.checkIcon);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tapped position from the tag and repaints every tracked icon: the
                    // one tagged with that position as selected and the rest as unselected. For
                    // example, tapping row 2 marks the icon tagged 2 and clears the icons tagged
                    // 0, 1 and 3.
                    int selectedIndex = (int) holder.itemView.getTag(R.id.iv_refusal_btn);
                    for (int i = 0; i < reasonIconViews.size(); i++) {
                        ImageView tempView = reasonIconViews.get(i);
                        if (selectedIndex == (int) tempView.getTag(R.id.iv_refusal_btn)) {
                            tempView.setImageResource(R.drawable.dashboard_ic_home_booking_refuse_type_selected);
                        } else {
                            tempView.setImageResource(R.drawable.dashboard_ic_home_booking_refuse_type_unselected);
                        }
                    }
                    selectedReason = reasons[position].key;
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_f85415);

                    // After a selection, the keyboard is hidden and the comment field loses focus.
                    hideKeyboard();
                    commentEdit.clearFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the length of the reason array, which the adapter only reads after
            // showRefusalReason has set it.
            return reasons.length;
        }
    }
}
