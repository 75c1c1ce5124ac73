/*
 * Shows a month-by-month payment summary. onCreate wires the presenter, builds every view and asks
 * for the list of months and the referral entry. The month list arrives in setPaymentDate, which
 * picks a month and calls loadPayment. The answer fills the header through setTotalPayment and the
 * card list through setPaymentItemData. Picking a month in the wheel reloads only that month's
 * payment. onResume and the retry button repeat the date and referral requests.
 */
package com.cyvonex.payment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.commonui.recyclerview.LimitedRecyclerView;
import com.cyvonex.commonui.recyclerview.RectItemDecoration;
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout;
import com.cyvonex.payment.adapter.PayStateListAdapter;
import com.cyvonex.payment.component.PaymentComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary;
import com.cyvonex.service.amidala.protobuf.mobile.templates.page.layout2.model.TemplateItem;
import com.cyvonex.service.amidala.protobuf.models.content.Label;
import com.cyvonex.service.amidala.protobuf.models.content.ReportRequest;
import com.cyvonex.service.amidala.protobuf.models.content.Section;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;

import me.lanvitia.lib.tracker.payment.PaymentEventReporter;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * Screens reach this activity through this router path, and the "process" extra of that route ends
 * up in the process field.
 */
@Route(path = "/payment/overview")
public class PaymentActivity extends BaseActivity implements View.OnClickListener, PaymentContract.View {
    /**
     * Set by injectDependencies; it must be non-null before attachView and every later presenter
     * call.
     */
    @Inject
    PaymentPresenter mPresenter;

    /**
     * Forwarded to every event report and to the routes this screen and its adapter open.
     */
    @Autowired(name = "process")
    public String process;

    private ListView detailList;
    private PaymentAdapter adapter;
    private View backArrow;
    private TextView titleView;
    private LinearLayout titleSelectorLayout;

    private ImageView tipsButton;
    /**
     * Route taken from the header's summary; it is only set, and the tips button only made
     * visible, when that summary is non-empty.
     */
    private String tipsSchema;
    private TextView totalPaymentView;

    private View networkErrorView;
    private View loadingView;
    /**
     * Parallel to paymentValues: index i holds a month's label, and the same index in
     * paymentValues holds its id.
     */
    private ArrayList<String> paymentLabels;
    private ArrayList<String> paymentValues;
    private HeaderBarWheelLayout wheelLayout;
    /**
     * Id sent to getPayment; it comes from paymentValues, either entry 0 or the wheel's chosen
     * index.
     */
    private String selectedPaymentId;
    /**
     * Wheel position of the chosen month, used to reopen the wheel on the same row; it starts at
     * 0.
     */
    private int selectedIndex;
    /**
     * Stays true until the user picks a month. After that, later date reloads keep the chosen
     * title and id instead of jumping back to the first month.
     */
    private boolean autoSelectFirst = true;
    private LinearLayout earnMoreLayout;
    /**
     * Route for the referral row; set only when the referral item has a non-empty "schema" param.
     */
    private String referralSchema;
    private TextView earnMoreText;
    private View toolbar;
    private ImageView payStateCloseButton;
    private RelativeLayout totalPaymentLayout;
    private TextView payStateText;
    private LimitedRecyclerView payStateList;
    private View payStateView;
    /**
     * Built once in initViews around the inflated state list, then only shown and dismissed on
     * clicks.
     */
    private Dialog payStateDialog;
    private LinearLayout contentLayout;
    private PayStateListAdapter payStateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Must run before attachView and the loads below, or mPresenter is still null.
        injectDependencies();
        initViews();
        // titleBar needs the toolbar that initViews has just looked up.
        ImmersionHelper.immersionBar(this)
                .titleBar(toolbar)
                .statusBarDarkFont(false)
                .init();
        mPresenter.attachView(this);
        loadRegularDate();
        mPresenter.getReferralShare();
        PaymentEventReporter.reportPaymentPageView(this, "payment_home", process);
    }

    private void injectDependencies() {
        PaymentComponentImpl.builder().applicationComponent(BaseRuntime.getComponent()).build().inject(this);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange_color));
        totalPaymentLayout = (RelativeLayout) findViewById(R.id.total_payment_layout);
        totalPaymentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange_color));
        backArrow = findViewById(R.id.arrow);
        backArrow.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleSelectorLayout = (LinearLayout) findViewById(R.id.title_selector_layout);
        titleSelectorLayout.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.payment_content_layout);
        tipsButton = (ImageView) findViewById(R.id.payment_tips);
        tipsButton.setOnClickListener(this);
        detailList = (ListView) findViewById(R.id.payment_detail_list);
        // Blank 12dp footer that leaves space below the last card.
        TextView textView = new TextView(this);
        textView.setHeight(DensityUtils.dipToPx(this, 12.0F));
        detailList.addFooterView(textView);
        totalPaymentView = (TextView) findViewById(R.id.total_payment);
        adapter = new PaymentAdapter(this);
        detailList.setAdapter(adapter);
        // Passes the current value of process to the adapter so card routes can forward it.
        adapter.setProcess(process);
        wheelLayout = (HeaderBarWheelLayout) findViewById(R.id.payment_wheel_layout);
        wheelLayout.setWheelAdapter(new ArrayWheelAdapter(this));
        // The left header button only hides the wheel; the month selection is unchanged.
        wheelLayout.setOnHeaderLeftButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View v, int index, Object item) {
                wheelLayout.setVisibility(View.GONE);
            }
        });
        wheelLayout.setOnHeaderRightButtonClickListener(new HeaderBarWheelLayout.OnHeaderButtonClickListener() {
            @Override
            public void onClick(View v, int index, Object item) {
                selectMonth(v, index, (String) item);
            }

            // Example: picking row 2 sets the title to paymentLabels[2] and selectedPaymentId to
            // paymentValues.get(2). Clearing autoSelectFirst makes later date reloads keep this
            // month. Only the payment is reloaded, not the month list.
            public void selectMonth(View v, int index, String item) {
                titleView.setText(item);
                PaymentEventReporter.reportPaymentClickDetail(PaymentActivity.this, "payment_home", "payment_month", item, process);
                selectedIndex = index;
                selectedPaymentId = paymentValues.get(index);
                autoSelectFirst = false;
                loadPayment();
                wheelLayout.setVisibility(View.GONE);
            }
        });
        earnMoreLayout = (LinearLayout) findViewById(R.id.payment_earn_more_layout);
        earnMoreText = (TextView) findViewById(R.id.payment_earn_more_text);

        payStateView = findViewById(R.id.rl_pay_state);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        payStateView.setOnClickListener(this);
        // Inflated with no parent, because the dialog below takes it as its whole content.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.payment_view_pay_state_detail_list, null);
        payStateCloseButton = dialogView.findViewById(R.id.iv_pay_state_list_window_close);
        payStateCloseButton.setOnClickListener(this);
        payStateList = dialogView.findViewById(R.id.rv_pay_state_list);
        payStateList.setLimitedHeight(489);
        payStateList.setLayoutManager(new LinearLayoutManager(this));
        int divider = DensityUtils.dipToPx(this, 16.0F);
        RectItemDecoration rectItemDecoration = new RectItemDecoration(0, divider, 0, divider);
        rectItemDecoration.setFirstItemSpaceEnabled(true);
        rectItemDecoration.setLastItemSpaceEnabled(true);
        payStateList.addItemDecoration(rectItemDecoration);
        // Starts without items; setTotalPayment fills it with the lesson's exercises.
        payStateAdapter = new PayStateListAdapter(this, null);
        payStateList.setAdapter(payStateAdapter);


        payStateDialog = new Dialog(this);
        payStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payStateDialog.setContentView(dialogView);
        payStateDialog.setCancelable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        payStateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows the spinner first, then asks for the payment of selectedPaymentId, which must already
     * be set.
     */
    private void loadPayment() {
        showLoadingView();
        mPresenter.getPayment(selectedPaymentId);
    }

    /**
     * The months that come back arrive in setPaymentDate, which in turn calls loadPayment.
     */
    private void loadRegularDate() {
        showLoadingView();
        mPresenter.getRegularDate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arrow) {
            finish();
        } else if (id == R.id.title_selector_layout) {
            showMonthWheel(selectedIndex);
        } else if (id == R.id.payment_tips) {
            // Uses the route stored from the header summary in setTotalPayment.
            Router.getInstance().build(tipsSchema).navigation();
        } else if (id == R.id.payment_earn_more_layout) {
            // Clicks do nothing until showReferralShareView has stored a non-empty route.
            if (!TextUtils.isEmpty(referralSchema)) {
                PaymentEventReporter.reportPaymentClick(this, "payment_home", "referral_click", process);
                Router.getInstance().build(referralSchema).withString("process", process).navigation();
            }
        } else if (id == R.id.rl_pay_state) {
            payStateDialog.show();
        } else if (id == R.id.iv_pay_state_list_window_close) {
            payStateDialog.dismiss();
        }

    }


    @Override
    public void showLoadingView() {
        hideNetworkErrorView();
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (loadingView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.loadingView);
            this.loadingView = viewStub.inflate();
        }
        // Being clickable makes the overlay take taps, so they don't reach the content beneath.
        loadingView.setClickable(true);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * The network error view's retry button calls this; it repeats both start-up requests.
     */
    public void refresh() {
        loadRegularDate();
        mPresenter.getReferralShare();
    }

    @Override
    public void showNetworkErrorView() {
        contentLayout.setVisibility(View.GONE);
        earnMoreLayout.setVisibility(View.GONE);
        titleSelectorLayout.setVisibility(View.GONE);
        hideLoadingView();
        // Inflated on first error only; the retry and system-check listeners are attached once
        // here.
        if (networkErrorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.networkErrorView);
            networkErrorView = viewStub.inflate();
            networkErrorView.setClickable(true);
            networkErrorView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refresh();
                }
            });

            networkErrorView.findViewById(R.id.system_detect_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/detect/system_detect").navigation();
                }
            });
        }
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkErrorView() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens only once at least one month has been loaded.
     */
    private void showMonthWheel(int index) {
        if (detailList != null && paymentLabels.size() > 0) {
            wheelLayout.setVisibility(View.VISIBLE);
            wheelLayout.setSelection(index);
        }
    }

    @Override
    public void setPaymentDate(LessonSummary lessonSummary) {
        // Each Label is one month: key is the text shown and value is the id passed to getPayment.
        Label[] months = lessonSummary.lessons;
        if (months != null && months.length > 0) {
            // New lists on each call, so months from an earlier response never linger.
            paymentLabels = new ArrayList<>();
            paymentValues = new ArrayList<>();
            paymentLabels.clear();
            paymentValues.clear();
            for (Label item : months) {
                // Entries with an empty key or value are dropped from both lists together, keeping
                // the indices aligned.
                if (item != null && !TextUtils.isEmpty(item.key) && !TextUtils.isEmpty(item.value)) {
                    paymentLabels.add(item.key);
                    paymentValues.add(item.value);
                }
            }
            // A response whose entries are all dropped is treated like an empty one.
            if (paymentLabels.isEmpty()) {
                showNetworkErrorView();
                return;
            }
            // Only on the first load, or until a wheel pick, is entry 0 taken; otherwise the
            // user's title and id stay.
            if (autoSelectFirst) {
                titleView.setText(paymentLabels.get(0));
                selectedPaymentId = paymentValues.get(0);
            }
            titleSelectorLayout.setVisibility(View.VISIBLE);
            // Reloads the payment each time dates arrive, for example on every onResume.
            loadPayment();
            wheelLayout.setWheelData(paymentLabels);
        } else {
            showNetworkErrorView();
        }
    }

    @Override
    public void setTotalPayment(LessonDetail lessonDetail) {
        ReportRequest payCard = lessonDetail.cover;
        // Content is shown before the header check, so the card list stays visible even when the
        // header is missing.
        contentLayout.setVisibility(View.VISIBLE);
        if(payCard.header == null) {
            return;
        }
        totalPaymentView.setText(payCard.header.text);
        if (!TextUtils.isEmpty(payCard.header.color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            totalPaymentView.setTextColor(Color.parseColor(payCard.header.color));
        }
        if (!TextUtils.isEmpty(payCard.summary)) {
            tipsButton.setVisibility(View.VISIBLE);
            tipsSchema = payCard.summary;
        }


        // A non-empty name shows the pay-state row; tapping it opens the dialog listing the
        // exercises.
        if (!TextUtils.isEmpty(lessonDetail.name)) {
            payStateView.setVisibility(View.VISIBLE);
            payStateText.setText(lessonDetail.name);
            payStateAdapter.setItems(Arrays.asList(lessonDetail.exercises));
        } else {
            payStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPaymentItemData(Section[] payCards) {
        // The adapter keeps this array and redraws the list.
        contentLayout.setVisibility(View.VISIBLE);
        adapter.setData(payCards);
    }

    @Override
    public void showReferralShareView(TemplateItem[] items) {
        // Only the first template item is read. The referral row stays as it was unless that item
        // has params with a non-empty "schema".
        if (items[0].params == null) {
            return;
        }
        if (!TextUtils.isEmpty(items[0].params.get("schema"))) {
            referralSchema = items[0].params.get("schema");
            earnMoreLayout.setVisibility(View.VISIBLE);
            earnMoreLayout.setOnClickListener(this);

        } else {
            return;
        }
        if (!TextUtils.isEmpty(items[0].params.get("text"))) {
            earnMoreText.setText(items[0].params.get("text"));
        } else {
            // Fallback label when the item gives no "text" param.
            earnMoreText.setText("Invite to earn more");
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes to the foreground, so months, the selected payment and
        // the referral row are refreshed.
        super.onResume();
        loadRegularDate();
        mPresenter.getReferralShare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar set up in onCreate.
        ImmersionHelper.destroyImmersionBar(this);
    }
}
