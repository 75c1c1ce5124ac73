/*
 * Confirmation screen shown before a class is cancelled. It reads the reason data handed in by the
 * router, shows the reason text, a personalised cancel card and an optional gem offer, and sends
 * the cancellation when the cancel button is tapped. initArguments must run before initViews,
 * because the tip views are built from the title and contents read from the cancelData bundle. The
 * presenter fetches the card, which triggers the gem offer; both fill sections that start hidden.
 * The chosen exchange and loaded card are kept in fields and copied into the request on submit.
 */
package com.cyvonex.course.courses.cancel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.course.R;
import com.cyvonex.course.bean.request.CancelClassRequest;
import com.cyvonex.course.bean.response.CancelCard;
import com.cyvonex.course.bean.response.EnergyStone;
import com.cyvonex.course.courses.view.ChooseGemsView;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.page.PageTracker;

@Route(path = "/course/gemscard")
public class GemsAndCardActivity extends SuperActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface, CancelClassContract.GemView {

    private Button cancelButton;

    private ImageView cardView;
    private ImageView cardAvatar;

    private ImageView cardLoading;
    private View cardContent;
    private View cardReload;

    private TextView nameText;
    private TextView contentText;

    /**
     * Must be present: initArguments reads it without a null check, so a launch without this extra
     * fails in onCreate.
     */
    @Autowired(name = "cancelData")
    Bundle cancelData;
    /**
     * These six fields are copied out of cancelData by initArguments. reasonCategoryId also serves
     * as the cancel group id for the card request.
     */
    String title;
    String subTitle;
    String[] contents;
    String reasonId;
    long reasonCategoryId;
    String otherCause;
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

    /**
     * The card last shown. Its template id and content go into the cancel request; it stays null
     * when no card arrived.
     */
    private CancelCard cancelCard;

    private CancelClassContract.GemPresenter gemPresenter;

    private TextView titleTextView;
    private LinearLayout tipsLayout;
    private LinearLayout gemsLayout;
    private LinearLayout cardLayout;

    private RelativeLayout chooseGemsLayout;
    private TextView gemsText;

    private ChooseGemsView chooseGemsView;
    private CommonPopupWindow popupWindow;
    /**
     * The exchange currently picked, either the server default or one confirmed in the popup. Null
     * means no gem goes into the request.
     */
    private EnergyStone.ExchangesBean selectedExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gems_and_card);
        initArguments();
        initViews();
        // Built directly with this activity as context. attachView must precede getCancelCard,
        // because every presenter callback calls the view.
        gemPresenter = new CancelGemPresenter(this);
        gemPresenter.attachView(this);
        gemPresenter.getCancelCard(reasonCategoryId, classId);
        // classId is parsed to a long for tracking, and an empty or null id sends 0.
        PageTracker.trackPageViewClass(getApplicationContext(), "teacher_app_tc_confirmation_page_view", TextUtils.isEmpty(classId) ? 0L : Long.parseLong(classId));
    }

    private void initArguments() {
        // Missing keys give null from getString and getStringArray and 0 from getLong, so absent
        // reason data reaches the request as null or 0.
        title = cancelData.getString("title");
        subTitle = cancelData.getString("subTitle");
        contents = cancelData.getStringArray("content");
        reasonId = cancelData.getString("reasonId");
        reasonCategoryId = cancelData.getLong("reasonCategoryId");
        otherCause = cancelData.getString("otherCause");
    }

    private void initViews() {
        showBar(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GemsAndCardActivity.this.onBackPressed();
            }
        });
        titleTextView = (TextView) findViewById(R.id.tv_cancel_class_dialog_title);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_cancel_class_tips_layout);
        // Depends on title and contents, which initArguments filled just before.
        addTipsViews();

        gemsLayout = (LinearLayout) findViewById(R.id.layout_gems);
        // The gems, card and cancel-button sections start hidden. They appear only when the
        // presenter delivers stones, a card, or calls showContent.
        gemsLayout.setVisibility(View.GONE);
        chooseGemsLayout = (RelativeLayout) findViewById(R.id.layout_chose_gems);
        gemsText = (TextView) findViewById(R.id.tv_gems);
        chooseGemsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageTracker.trackPageClickClassOnly(GemsAndCardActivity.this, "teacher_app_tc_gems_entrance_click", TextUtils.isEmpty(classId) ? 0L : Long.parseLong(classId));
                // chooseGemsView is created in showEnergyStone, which also makes gemsLayout
                // visible.
                showGemsPopup();
            }
        });

        cardLayout = (LinearLayout) findViewById(R.id.layout_card);
        cardLayout.setVisibility(View.GONE);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
    }

    private void showGemsPopup() {
        // Padding is cleared and the view measured before building the popup, so its measured
        // height sizes the window while the width matches the parent.
        chooseGemsView.setPadding(0, 0, 0, 0);
        CommonPopupWindow.measureWidthAndHeight(chooseGemsView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(chooseGemsView)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, chooseGemsView.getMeasuredHeight())
                .setBackgroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(true)
                .setViewInterface(this)
                .create();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored at the bottom of the content root. The popup's own cancel text is wired in
        // getChildView through setViewInterface.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void retryLoad() {

    }

    @Override
    public void showSensitiveWordsToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEnergyStone(final EnergyStone energyStone) {
        // A null result leaves the gems section hidden and selectedExchange unchanged.
        if (energyStone != null) {
            gemsLayout.setVisibility(View.VISIBLE);
            // Each call creates a new ChooseGemsView, replacing any earlier one used by
            // showGemsPopup.
            chooseGemsView = new ChooseGemsView(this, energyStone, classId);
            chooseGemsView.setGemsSelectClickListener(new ChooseGemsView.GemsSelectClickListener() {
                @Override
                public void onStoneConfime(EnergyStone.ExchangesBean exchangesBean) {
                    selectedExchange = exchangesBean;
                    updateGemsText();
                    // Dismisses the popup opened by showGemsPopup after storing the choice and
                    // refreshing the label.
                    popupWindow.dismiss();
                    PageTracker.trackPageClickClassOtherAlt(GemsAndCardActivity.this, "teacher_app_tc_cancel_send_gems_click", TextUtils.isEmpty(classId) ? 0L : Long.parseLong(classId), selectedExchange.getStone());
                }
            });

            // the last exchange marked as default is preselected
            for (EnergyStone.ExchangesBean exchangesBean : energyStone.getExchanges()) {
                if (exchangesBean.isDefaultChosen()) {
                    selectedExchange = exchangesBean;
                }
            }
            updateGemsText();
        }
    }

    private void updateGemsText() {
        if (selectedExchange != null) {
            String stoneText = selectedExchange.getStone();
            // Shows the stone text, or an empty label when the stone text is null or empty.
            gemsText.setText(TextUtils.isEmpty(stoneText) ? "" : stoneText + "");
        }
    }

    @Override
    public void showCancelCard(final CancelCard card) {
        // A null card leaves the card section hidden and cancelCard null, so the request carries
        // no card fields.
        if (card != null) {
            cancelCard = card;
            cardLayout.setVisibility(View.VISIBLE);
            cardContent = findViewById(R.id.card_content);
            cardReload = findViewById(R.id.card_reload);
            // Reload retries bindCancelCard with the same card. It is only made visible when the
            // image load fails.
            cardReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindCancelCard(card);
                }
            });
            cardLoading = (ImageView) findViewById(R.id.card_loading);
            cardView = (ImageView) findViewById(R.id.card_view);
            cardAvatar = (ImageView) findViewById(R.id.card_avatar);
            nameText = (TextView) findViewById(R.id.tv_name);
            contentText = (TextView) findViewById(R.id.tv_content);
            bindCancelCard(card);
        }
    }

    /**
     * Each bind first shows only the spinner. Glide success then reveals the content, and failure
     * reveals the reload view. The avatar, name and text are set straight away whatever the image
     * outcome.
     */
    private void bindCancelCard(CancelCard card) {
        cardContent.setVisibility(View.GONE);
        cardReload.setVisibility(View.GONE);
        cardLoading.setVisibility(View.VISIBLE);
        Glide.with(this).load(card.getCardImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                cardView.setImageBitmap(resource);
                cardContent.setVisibility(View.VISIBLE);
                cardLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                cardReload.setVisibility(View.VISIBLE);
                cardLoading.setVisibility(View.GONE);
            }
        });
        Glide.with(this).load(card.getStudentIcon()).bitmapTransform(new CircleTransformation(this)).into(cardAvatar);
        // Example: a student name of Ann shows as "Hi Ann".
        nameText.setText("Hi " + card.getStudentName());
        contentText.setText(card.getContent());
    }

    @Override
    public void showContent() {
        // Called after card errors and after the stone result or its errors. It is the only place
        // the cancel button becomes visible.
        hideLoadingView();
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void addTipsViews() {
        titleTextView.setText(title);
        // Each content string becomes its own HTML text view at size 15. A 10dp top margin is
        // converted to pixels with DensityUtils.
        if (contents != null && contents.length > 0) {
            for (String message : contents) {
                HtmlTextView htmlTextView = new HtmlTextView(this);
                htmlTextView.setHtmlTxt(message);
                htmlTextView.setTextSize(15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dip2px(this, 10);
                tipsLayout.addView(htmlTextView, layoutParams);
            }
        }
    }

    @Override
    public void openReopenTimeSlotPage(PageSection section) {
        // Forwards the same schedule values this activity received, under the same keys, to the
        // reopen page.
        Router.getInstance()
                .build("/timeslot/reopen_time_slot")
                .withString("class_id", classId)
                .withLong("scheduled_date_time", scheduledDateTime)
                .withString("cancel_class_type", cancelClassType)
                .withString("student_id", studentId)
                .withLong("class_duration", classDuration)
                .navigation();
    }

    @Override
    public void closeCancelClassPage() {
        // Sets result 201 and finishes. The presenter calls this after every reopen-slot reply,
        // whether or not the reopen page was opened, and after an error NetworkErrorHandler does
        // not take.
        setResult(201);
        finish();
    }

    @Override
    public void checkReopenTimeSlotData() {
        // Called by the presenter after a status-0 cancel reply, using the routed schedule fields.
        gemPresenter.fetchReopenTimeSlotData(scheduledDateTime, cancelClassType, studentId, classDuration);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // view is the popup's layout. Tapping its cancel text closes the popup without changing
        // the current selection.
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                PageTracker.trackPageClickClassOnlyAlt(GemsAndCardActivity.this, "teacher_app_tc_cancel_send_gems_click", TextUtils.isEmpty(classId) ? 0L : Long.parseLong(classId));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Builds the request from the routed reason data, the account's teacher id, and the
        // optional gem and card.
        if (v.getId() == R.id.btn_cancel) {
            CancelClassRequest cancelClassRequest = new CancelClassRequest();
            cancelClassRequest.setId(classId);
            cancelClassRequest.setReasonId(reasonId);
            cancelClassRequest.setReasonCategoryId(reasonCategoryId);
            cancelClassRequest.setTeacherId(AccountManagerImpl.getInstance(getApplicationContext()).getTeacherId());
            cancelClassRequest.setOtherReason(otherCause);
            String gemNumber = "";
            // An exchange without an id is left out, which also keeps gemNumber empty in the
            // tracked event.
            if (selectedExchange != null && selectedExchange.getExchangeId() != null) {
                cancelClassRequest.setExchangeId(selectedExchange.getExchangeId());
                gemNumber = selectedExchange.getStone();
            }
            if (cancelCard != null) {
                cancelClassRequest.setCardTemplateId(cancelCard.getTemplateId());
                cancelClassRequest.setCardContent(cancelCard.getContent());
            }
            gemPresenter.cancelClass(cancelClassRequest);
            // The click is tracked as soon as the request is sent, before any reply.
            PageTracker.trackPageClickClassAnother(this, "class_info_cancel_class_last_yes_click", classId, gemNumber);
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar back arrow set in initViews. Tracking runs after
        // super.onBackPressed.
        super.onBackPressed();
        PageTracker.trackPageClickClass(this, "class_info_cancel_class_last_no_click", classId);
    }
}
