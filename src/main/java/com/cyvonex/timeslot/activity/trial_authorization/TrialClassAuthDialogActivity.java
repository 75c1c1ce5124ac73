/*
 * Shows a blocking authorization dialog built from a serialized PageTag passed in the launching
 * intent: its name becomes the title and its values become the list rows. The cancel and confirm
 * buttons call the presenter's setAuthorization with false and true. The presenter answers through
 * showLoadingView and hideLoadingView, then either showAuthorization or showNetworkErrorView, and
 * both of those show a toast and finish the activity. The presenter is created only after the
 * payload parses and the views exist, and it is detached in onDestroy.
 */
package com.cyvonex.timeslot.activity.trial_authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.commonui.recyclerview.LimitedRecyclerView;
import com.cyvonex.commonui.recyclerview.RectItemDecoration;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.timeslot.R;
import com.cyvonex.timeslot.activity.trial_authorization.adapter.TrialClassAuthContentAdapter;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import me.lanvitia.lib.tracker.course2.CourseEvents;

import java.util.Arrays;

/**
 * 试听课授权弹窗
 */
public class TrialClassAuthDialogActivity extends BaseActivity implements TrialClassAuthDialogContract.View {

    /**
     * Intent extra key whose value must be the protobuf-encoded bytes of a PageTag.
     */
    public static final String POP_UP_CONTENT_RESPONSE = "POP_UP_CONTENT_RESPONSE";

    private PageTag popUpContent;

    private TrialClassAuthDialogContract.Presenter presenter;

    private TextView titleView;
    private LimitedRecyclerView recyclerView;
    private TrialClassAuthContentAdapter contentAdapter;
    private TextView cancelView;
    private TextView confirmView;
    private View loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeslot_activity_trial_class_auth_notification);

        ImmersionHelper.immersionBarWithNavColor(this, R.color.white);
        // Any exception while parsing the extra, such as malformed bytes, finishes the activity
        // before the views or the presenter are set up.
        try {
            popUpContent = PageTag.parseFrom(getIntent().getByteArrayExtra(POP_UP_CONTENT_RESPONSE));
        } catch (Exception e) {
            finish();
            return;
        }
        initViews();
        presenter = new TrialClassAuthDialogPresenter(this);
        presenter.attachView(this);
        CourseEvents.trackTeacherClickEvent(this, "trial_swap_student_popup_show");
    }

    private void initViews() {
        this.titleView = findViewById(R.id.tv_title);
        this.recyclerView = findViewById(R.id.rv_content);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.confirmView = findViewById(R.id.tv_agree);
        this.loadingView = findViewById(R.id.rl_loading);


        this.titleView.setText(popUpContent.name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        contentAdapter = new TrialClassAuthContentAdapter(this);
        recyclerView.setAdapter(contentAdapter);


        // Each item gets half of 20dp as its top and bottom spacing; integer division drops an odd
        // pixel, so 41px gives 20px on each side. The first and last items get the same spacing.
        int padding = DensityUtils.dp2px(this, 20.0F);
        RectItemDecoration itemDecoration = new RectItemDecoration(0, padding / 2, 0, padding / 2);
        itemDecoration.setFirstItemSpaceEnabled(true);
        itemDecoration.setLastItemSpaceEnabled(true);
        recyclerView.addItemDecoration(itemDecoration);

        // Measures the title at the dialog's text width (screen width minus 88dp) before layout,
        // so its wrapped height is known in time to cap the list.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.screenWidth(this) - DensityUtils.dp2px(this, 88.0F), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleView.measure(widthMeasureSpec, heightMeasureSpec);
        int titleHeight = titleView.getMeasuredHeight();

        // 列表最大高度（dp）：屏幕高度减去状态栏、标题及其余固定部分
        recyclerView.setLimitedHeight(DensityUtils.px2dp(this, DensityUtils.screenHeight(this) - ImmersionBar.getStatusBarHeight(this) - titleHeight) - 48 - 60 - 12 - 30 - 36);

        // The adapter copies this list into its own storage, so later changes to the values array
        // do not reach it.
        contentAdapter.setItems(Arrays.asList(popUpContent.values));


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setAuthorization(false);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setAuthorization(true);
            }
        });
    }


    /**
     * Called only after the server accepts the choice, so the click event is tracked only for
     * saved choices, not for every tap.
     */
    @Override
    public void showAuthorization(boolean enabled) {
        showToast2(enabled ? R.string.timeslot_trial_class_auth_open_res_msg : R.string.timeslot_trial_class_auth_close_res_msg);
        CourseEvents.trackTeacherClickEvent(this, enabled ? "trial_swap_student_popup_confirm_click" : "trial_swap_student_popup_cancel_click");
        finish();
    }

    /**
     * A failed save closes the dialog without changing anything, so the user cannot retry from
     * this screen.
     */
    @Override
    public void showNetworkErrorView() {
        showToast2(R.string.network_error);
        finish();
    }

    /**
     * Left empty because the error path already finishes the activity.
     */
    @Override
    public void hideNetworkErrorView() {

    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null when onCreate finished early on a bad payload.
        if (presenter != null) {
            presenter.detachView();
        }
        ImmersionHelper.destroyImmersionBar(this);
    }

    @Override
    public void onBackPressed() {
        // 弹窗必须通过按钮关闭，屏蔽返回键
    }
}
