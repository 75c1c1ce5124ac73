/*
 * Shows one token-shop product, collects answers to its questions and submits a redeem order
 * through the injected presenter. onCreate loads the detail for the router-supplied goodId, and
 * showGoodDetail fills the page. Depending on the goods type, it either binds the redeem button
 * directly or sends the user through an address popup that showUserAddrs builds. Text answers are
 * typed into generated rows, and photo answers are picked through MediaPopViewPresenter and
 * uploaded; both end up in the answers array, which is indexed like the question list. Redeeming
 * checks every answer and asks for confirmation in a dialog. After a successful order it shows a
 * placed dialog, and closing that dialog reloads the detail.
 */
package com.cyvonex.operation.token.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.log.Logger;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.product.data.GoodsDetail;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.QuestionAnswer;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SubmitOrdersRequest;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TimelineEvent;
import com.cyvonex.utils.DensityUtils;

import java.util.List;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.event.PageEventReporter;

/**
 * Registered with the router at the token_good_detail path. Presenter results arrive through the
 * TokenGoodView methods, and picked photos arrive through the MediaPopViewPresenter callback.
 */
@Route(path = "/operation/token_good_detail")
public class TokenGoodActivity extends SuperActivity implements MediaPopViewPresenter.CallBack,
        TokenGoodContract.TokenGoodView {

    public static final String TAG = "TokenGoodActivity";
    public static final String KEY_GOOD_ID = "goodId";
    public static final String KEY_ADDR = "addr";

    /**
     * Request code for both address screens. onActivityResult does not compare it and refreshes
     * addresses whenever the popup is showing.
     */
    public static final int REQUEST_SELECT_ADDR = 1;

    /**
     * Keeps the base page setup and only swaps in a different network-error layout.
     */
    @Override
    @NonNull
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return super.configurePage(builder)
                .setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    /**
     * Set from the "goodId" intent extra by the generated router injector. It keys detail loads,
     * the order request and every analytics page name on this screen.
     */
    @Autowired
    long goodId;

    /**
     * Filled by injectDependencies, which must run before onCreate calls setView or getGoodDetail
     * on it.
     */
    @Inject
    TokenGoodPresenterImpl presenter;

    MediaPopViewPresenter mediaPopPresenter;


    private View rootView;
    private ScrollView contentScrollView;
    private ImageView tokenIconView;
    private ImageView goodImageView;
    private TextView goodNameView;
    private TextView pointView;
    private HtmlTextView detailView;
    private LinearLayout questionsLayout;
    /**
     * Parallel to the question list from the last showQuestions call. answers[i] stays null until
     * row i's text changes, holds the upload result for a photo row, and becomes "" after a photo
     * is deleted.
     */
    private View[] questionViews;
    private String[] answers;
    private TextView nextButton;
    /**
     * Last detail passed to showGoodDetail. bindActionButton and both dialogs read type, status,
     * point and currency from it, so they can only run after a detail has arrived.
     */
    private GoodsDetail goodsDetail;
    private TextView tipsView;

    /**
     * Replaced by a new popup on every showUserAddrs call. Submit validation, showRedeemDialog and
     * onActivityResult check whether it is currently showing.
     */
    private CommonPopupWindow addrPopup;
    private View addrNamePhoneLayout;
    private TextView addrNamePhoneView;
    private View addrLayout;
    private TextView addrView;
    private View submitView;
    private TextView addrNextButton;
    /**
     * Count from the last non-null address list. A count of 0 makes the address row open the
     * new-address editor instead of the address list.
     */
    private int addrCount;
    /**
     * Set only by the physics next button, so only the address fetch that button triggers reports
     * the redeem page view; re-fetches after returning from an address screen do not.
     */
    private boolean redeemPending;
    /**
     * Question slot that the photo being picked belongs to. It stays -1 until an upload tile is
     * tapped, and uploadPhoto indexes the arrays with it.
     */
    private int currentPhotoIndex = -1;
    /**
     * Question slot of the photo whose upload was last started in uploadPhoto.
     */
    private int uploadingPhotoIndex = -1;

    /**
     * Dependencies are injected before presenter.setView, and the view is attached before
     * getGoodDetail, so the detail result has a view to land on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_good);

        injectDependencies();
        initViews();

        presenter.setView(this);
        presenter.getGoodDetail(goodId);
        String page = "token_product";
        String url = "token_product_" + goodId;
        PageEventReporter.reportAppPageViewProcess(this, url, page);
    }

    private void initViews() {
        rootView = findViewById(R.id.rl_root);
        contentScrollView = findViewById(R.id.sv_content);
        goodImageView = findViewById(R.id.iv_good_detail);
        goodNameView = findViewById(R.id.tv_good);
        tokenIconView = findViewById(R.id.iv_good_token);
        pointView = findViewById(R.id.tv_good_token);
        detailView = findViewById(R.id.tv_good_detail);
        questionsLayout = findViewById(R.id.ll_questions);
        submitView = findViewById(R.id.view_submit);
        nextButton = findViewById(R.id.tv_good_next);
        tipsView = findViewById(R.id.tv_tips);

        showBackBar();
        setTitle(getResources().getString(R.string.token_good_detail));
        // Hide the submit bar and let the content fill the screen while the soft keyboard is open.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts true so the closed branch changes nothing on layout passes that happen before
            // the keyboard has ever opened.
            private boolean keyboardClosed = true;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                //获取keyboard hight
                int keypadHeight = screenHeight - r.bottom;
                Logger.debug(TAG, "keypadHeight = " + keypadHeight);
                // With a 2000 px root view and a visible frame ending at 1200, keypadHeight is
                // 800, which is above the 300 px threshold, so the keyboard counts as open.
                if (keypadHeight > screenHeight * 0.15) {
                    // 0.15 ratio is perhaps enough to determine keypad height.
                    Logger.debug(TAG, "keyboard open");
                    keyboardClosed = false;
                    // New params with a zero bottom margin let the scroll view take the space the
                    // hidden submit bar used.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.bottomMargin = 0;
                    contentScrollView.setLayoutParams(layoutParams);
                    submitView.setVisibility(View.GONE);
                    // Requests another layout pass 100 ms later; that pass calls this listener
                    // again.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootView.requestLayout();
                        }
                    }, 100);

                } else {
                    // Restores the layout only on the first small-inset pass after an open one,
                    // because keyboardClosed guards this branch.
                    if (!keyboardClosed) {
                        Logger.debug(TAG, "keyboard closed");
                        //键盘隐藏
                        keyboardClosed = true;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The 73 dp bottom margin gives back room for the submit bar, which is
                        // made visible again on the next line.
                        layoutParams.bottomMargin = DensityUtils.dp2px(TokenGoodActivity.this, 73);
                        contentScrollView.setLayoutParams(layoutParams);
                        submitView.setVisibility(View.VISIBLE);
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rootView.requestLayout();
                            }
                        }, 100);
                    }
                }

            }

        });

        // This activity is the callback, so a chosen photo comes back through uploadPhoto.
        mediaPopPresenter = new MediaPopViewPresenter(this);
        mediaPopPresenter.setCallBack(this);
    }


    private void injectDependencies() {
        DaggerOperationComponent.builder()
                .appComponent(BaseRuntime.getComponent())
                .operationModule(new OperationModule(this))
                .build()
                .inject(this);
    }

    /**
     * Runs for the first load and for every later reload, so it rebuilds the image, text, question
     * rows and button bindings each time. A null detail is stored, but the views are left as they
     * were.
     */
    @Override
    public void showGoodDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        if (goodsDetail != null) {
            if (!TextUtils.isEmpty(goodsDetail.getImgUrl())) {
                // Loads into a SimpleTarget so the scale type can differ by outcome: FIT_CENTER
                // for the loaded image, and CENTER_CROP for the default drawable on failure or an
                // empty URL.
                Glide.with(this)
                        .load(goodsDetail.getImgUrl())
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                showImage(resource, glideAnimation);
                            }

                            public void showImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                goodImageView.setImageDrawable(resource);
                                goodImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                goodImageView.setImageResource(R.drawable.bg_token_good_default_l);
                                goodImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            } else {
                goodImageView.setImageResource(R.drawable.bg_token_good_default_l);
                goodImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            goodNameView.setText(goodsDetail.getName());
            tokenIconView.setImageResource(R.drawable.ic_token_good);
            pointView.setText("" + goodsDetail.getPoint());
            detailView.setHtmlTxt(goodsDetail.getDescription());
            // Links in the HTML description open through the router; empty URLs are ignored.
            detailView.setUrlClickListener(new HtmlTextView.OnUrlClickListener() {
                @Override
                public void onUrlClick(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        Router.getInstance().build(url).navigation(TokenGoodActivity.this);
                    }
                }
            });
            // Question rows are built only when the list is non-null and non-empty; otherwise the
            // whole section is hidden.
            if (goodsDetail.getGoodsQuestionList() == null || goodsDetail.getGoodsQuestionList().size() == 0) {
                questionsLayout.setVisibility(View.GONE);
            } else {
                questionsLayout.setVisibility(View.VISIBLE);
                showQuestions(goodsDetail.getGoodsQuestionList());
            }

            // Physics goods need an address, so the main button only fetches addresses and the
            // real redeem button lives in the popup. Other types bind redeem straight onto this
            // button with directRedeem true.
            if ("physics".equalsIgnoreCase(goodsDetail.getGoodsType())) {
                tipsView.setVisibility(View.INVISIBLE);
                nextButton.setText(R.string.token_good_next);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redeemPending = true;
                        presenter.getUserAddrs();
                        String page = "token_product_" + goodId;
                        String button = "token_product_next";
                        PageEventReporter.reportAppClick(TokenGoodActivity.this, page, button);

                    }
                });
            } else {
                bindActionButton(nextButton, true, false, -1);
            }
        }
    }

    /**
     * Replaces questionViews and answers with fresh arrays sized to the list, so any earlier
     * answers are dropped. Answer type 1 gets a text row, and any other type gets a photo-upload
     * row. Each row's listeners capture its index.
     */
    private void showQuestions(List<GoodsDetail.GoodsQuestionListBean> questions) {
        questionViews = new View[questions.size()];
        answers = new String[questions.size()];
        questionsLayout.removeAllViews();
        for (int i = 0; i < questions.size(); i++) {
            final int index = i;
            GoodsDetail.GoodsQuestionListBean question = questions.get(i);
            if (question.getAnswerType() == 1) { //txt
                View questionView = LayoutInflater.from(this).inflate(R.layout.view_token_good_question_txt,
                        questionsLayout, false);
                TextView questionTextView = questionView.findViewById(R.id.tv_question);
                final EditText ansView = questionView.findViewById(R.id.et_answer);
                final TextView countHint = questionView.findViewById(R.id.tv_count_hint);
                // The question-mark string is appended, and the span from length - 1 to length
                // colours only its final character.
                SpannableString spannableString = new SpannableString(question.getName()+
                        getString(R.string.token_good_question_mark));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA433E")),
                        spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                questionTextView.setText(spannableString);

                ansView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //控制EditText的字符数
                        if (s.length() > 800) {
                            ansView.setText(s.subSequence(0, 800));
                            ansView.setSelection(800);
                        }
                        // Reads from the EditText rather than s, so the counter and the stored
                        // answer use the truncated text.
                        String countStr = ansView.getText().toString().length() + "/800";
                        countHint.setText(countStr);
                        answers[index] = ansView.getText().toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Shows the counter before any typing happens.
                countHint.setText(ansView.getText().toString().length() + "/800");
                questionsLayout.addView(questionView);
                questionViews[index] = questionView;
            } else {
                View questionView = LayoutInflater.from(this).inflate(R.layout.view_token_good_question_img,
                        questionsLayout, false);
                TextView questionTextView = questionView.findViewById(R.id.tv_question);
                final ImageView uploadView = questionView.findViewById(R.id.iv_upload);
                final View deleteView = questionView.findViewById(R.id.view_delete);

                SpannableString spannableString = new SpannableString(question.getName()+
                        getString(R.string.token_good_question_mark));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA433E")),
                        spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                questionTextView.setText(spannableString);


                uploadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the picker only while the slot has no answer, so a filled slot
                        // must be cleared with the delete button first. The slot is recorded in
                        // currentPhotoIndex before the menu opens.
                        if (TextUtils.isEmpty(answers[index])) {
                            currentPhotoIndex = index;
                            mediaPopPresenter.showPhotoMenu();
                            hideKeyboard2();

                        }
                    }
                });
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing "" makes the slot count as unanswered both for the tap check and
                        // for submit validation.
                        answers[index] = "";
                        deleteView.setVisibility(View.GONE);
                        uploadView.setImageResource(R.drawable.ic_file_upload);
                        hideKeyboard2();
                    }
                });
                questionsLayout.addView(questionView);
                questionViews[index] = questionView;
            }
        }
    }

    /**
     * Picks the button state in priority order. Printable goods already bought open the goods
     * link, and STOCK_NOT_ENOUGH or TOKEN_NOT_ENOUGH disable the button. Otherwise it becomes a
     * redeem button that is enabled only when directRedeem or addrReady is true. showGoodDetail
     * passes directRedeem true; showAddr passes false, with addrReady telling whether an address
     * exists. addrId is sent only for physics goods.
     */
    private void bindActionButton(TextView actionButton, boolean directRedeem, final boolean addrReady, final long addrId) {
        if ("printable".equalsIgnoreCase(goodsDetail.getGoodsType()) && goodsDetail.isEverBuy()) {
            actionButton.setText(R.string.token_good_view_redeem);
            actionButton.setClickable(true);
            tipsView.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = TokenGoodActivity.this.goodsDetail.getId() + "";
                    String event = "teacher_app_tokenmall_goods_check_click";
                    PageEventReporter.reportPageClickText(TokenGoodActivity.this, event, id);

                    Router.getInstance().build(goodsDetail.getExtraInfo().getGoodsLink()).navigation();
                }
            });
        } else if ("STOCK_NOT_ENOUGH".equals(goodsDetail.getExtraInfo().getPurchaseStatus())) {
            actionButton.setText(R.string.token_good_out_of_stock);
            actionButton.setBackgroundResource(R.drawable.round_rect_button_disabled_shape);
            actionButton.setClickable(false);
            tipsView.setVisibility(View.INVISIBLE);
        } else if ("TOKEN_NOT_ENOUGH".equals(goodsDetail.getExtraInfo().getPurchaseStatus())) {
            actionButton.setText(R.string.token_good_not_enough_token);
            actionButton.setBackgroundResource(R.drawable.round_rect_button_disabled_shape);
            actionButton.setClickable(false);
            tipsView.setVisibility(View.INVISIBLE);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
            actionButton.setText(R.string.token_good_redeem);
            if (directRedeem || addrReady) {
                actionButton.setClickable(true);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String id = TokenGoodActivity.this.goodsDetail.getId() + "";
                        String event = "teacher_app_tokenmall_redeem_now_click";
                        PageEventReporter.reportPageClickText(TokenGoodActivity.this, event, id);

                        //++上报Page事件
                        {
                            String page = "token_product_" + goodId;
                            String button = "token_product_redeem";
                            PageEventReporter.reportAppClick(TokenGoodActivity.this, page, button);
                        }

                        // Built at click time, so it carries the answers as they stand at that
                        // moment.
                        final SubmitOrdersRequest request = new SubmitOrdersRequest();
                        request.goodsId = goodId;
                        if ("physics".equalsIgnoreCase(goodsDetail.getGoodsType())) {
                            request.addressId = addrId;
                        }
                        if (goodsDetail.getGoodsQuestionList() != null && goodsDetail.getGoodsQuestionList().size() != 0) {
                            request.answers = new QuestionAnswer[goodsDetail.getGoodsQuestionList().size()];
                            // The first pass trims each answer and writes it back into its row.
                            // Rows without an et_answer view are skipped by the null check. The
                            // setText re-runs that row's watcher, which stores the same trimmed
                            // text.
                            for (int i = 0; i < goodsDetail.getGoodsQuestionList().size(); i++) {
                                if (answers[i] != null) {
                                    answers[i] = answers[i].trim();
                                }
                                EditText ansView = questionViews[i].findViewById(R.id.et_answer);
                                if (ansView != null) {
                                    ansView.setText(answers[i]);
                                }
                            }
                            // The second pass stops at the first empty answer: it closes the
                            // address popup, scrolls to that row and shows a toast, so no dialog
                            // opens and nothing is sent. An answer of only spaces is empty after
                            // trimming, so it fails here too.
                            for (int i = 0; i < goodsDetail.getGoodsQuestionList().size(); i++) {
                                if (TextUtils.isEmpty(answers[i])) {
                                    View questionView = questionViews[i];
                                    if (addrPopup != null && addrPopup.isShowing()) {
                                        addrPopup.dismiss();
                                    }
                                    // A row's top is measured inside questionsLayout, so the
                                    // layout's own top is added. A row at 120 inside a layout at
                                    // 900 scrolls to 1020.
                                    contentScrollView.scrollTo(0, questionView.getTop() + questionsLayout.getTop());
                                    showToast2(R.string.token_good_answer_question);
                                    return;
                                }
                                request.answers[i] = new QuestionAnswer();
                                request.answers[i].question = goodsDetail.getGoodsQuestionList().get(i).getName();
                                request.answers[i].answerType = goodsDetail.getGoodsQuestionList().get(i).getAnswerType();
                                request.answers[i].answer = answers[i];
                            }
                        }
                        // Type 0 is the confirmation dialog, and only its right button calls
                        // clickSubmit to send the order. That button then also calls dismiss, so
                        // the pay-later event is reported after the confirm event.
                        showRedeemDialog(0, new ISubmitListener() {
                            @Override
                            public void clickSubmit() {
                                String id = TokenGoodActivity.this.goodsDetail.getId() + "";
                                String event = "teacher_app_tokenmall_pay_confirm_click";
                                PageEventReporter.reportPageClickText(TokenGoodActivity.this, event, id);

                                presenter.submitOrder(request);
                            }

                            @Override
                            public void dismiss() {
                                String id = TokenGoodActivity.this.goodsDetail.getId() + "";
                                String event = "teacher_app_tokenmall_pay_later_click";
                                PageEventReporter.reportPageClickText(TokenGoodActivity.this, event, id);
                            }
                        });
                    }
                });
            } else {
                actionButton.setBackgroundResource(R.drawable.round_rect_button_disabled_shape);
                actionButton.setClickable(false);
            }

        }
    }

    /**
     * Type 0 shows the cost and currency with two buttons. Any other type is the order-placed
     * notice, which has two buttons for printable goods and a single got-it button otherwise. Any
     * open address popup is closed first. The dialog is not cancelable, so only its buttons close
     * it.
     */
    private void showRedeemDialog(int type, ISubmitListener listener) {
        if (addrPopup != null && addrPopup.isShowing()) {
            addrPopup.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.operation_view_dialog, null);
        final TextView leftBtn = view.findViewById(R.id.tv_left);
        final TextView rightBtn = view.findViewById(R.id.tv_right);
        final TextView gotBtn = view.findViewById(R.id.tv_got_it);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView tokenTv = view.findViewById(R.id.tv_token);
        TextView tokensTv = view.findViewById(R.id.tv_tokens);
        HtmlTextView messageTv = view.findViewById(R.id.tv_message);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // An empty BitmapDrawable replaces the window background, so only the inflated layout is
        // drawn.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width minus 20 dp on each side. For example, 1080 px at density
        // 3.0 gives 1080 - 120 = 960 px.
        attributes.width = DensityUtils.getScreenWidth(this) - 2 * DensityUtils.dp2px(this, 20);
        window.setAttributes(attributes);
        if (type == 0) {
            titleTv.setText(getResources().getText(R.string.operation_token_order));
            tokenTv.setText(goodsDetail.getPoint() + "");
            tokenTv.setVisibility(View.VISIBLE);
            tokenTv.setTextColor(Color.parseColor(goodsDetail.getExtraInfo().getCurrencyColor()));
            tokensTv.setVisibility(View.VISIBLE);
            tokensTv.setText(goodsDetail.getExtraInfo().getCurrencyName());
            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            gotBtn.setVisibility(View.GONE);
            messageTv.setHtmlTxt("Redeeming: " + goodsDetail.getName());
        } else {
            titleTv.setText(getResources().getText(R.string.operation_token_placed));
            tokenTv.setVisibility(View.GONE);
            tokensTv.setVisibility(View.GONE);
            if ("printable".equalsIgnoreCase(goodsDetail.getGoodsType())) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("GOT IT");
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText("VIEW REWARD");
                gotBtn.setVisibility(View.GONE);
            } else {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                gotBtn.setVisibility(View.VISIBLE);
            }
            messageTv.setText(goodsDetail.getPurchaseTip());
        }

        gotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });

        // The left and got-it buttons call only the listener's dismiss, while this one calls
        // clickSubmit and then dismiss.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.clickSubmit();
                    listener.dismiss();
                }
            }
        });
    }

    /**
     * Preselects the first address whose isDefault is 1. With no such address, or with a null list
     * or null items, the popup opens in the new-address state. Each call inflates a new popup and
     * shows it at the bottom of the content view.
     */
    @Override
    public void showUserAddrs(NodeList addrList) {
        if (redeemPending) {
            redeemPending = false;
            //++ 上报事件
            String url = "token_product_redeem_" + goodId;
            String page = "token_product_redeem";
            PageEventReporter.reportAppPageViewProcess(this, url, page);
        }
        TimelineEvent addr = null;
        if (addrList != null && addrList.items != null) {
            // Updated only for a non-null list, so a null list keeps the previous count.
            addrCount = addrList.items.length;
            for (TimelineEvent addr1 : addrList.items) {
                if (addr1.isDefault == 1) {
                    addr = addr1;
                    break;
                }
            }
        }
        final TimelineEvent defaultAddr = addr;
        View addrPopupLayout = LayoutInflater.from(this).inflate(R.layout.view_token_good_popup_addr, null);
        addrPopup = new CommonPopupWindow.Builder(this)
                .setView(addrPopupLayout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.44f)
                .setViewInterface(new CommonPopupWindow.ViewInterface() {
                    // Runs while the popup is built, so the address fields point at this popup's
                    // views before showAddr fills them.
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        addrNamePhoneLayout = view.findViewById(R.id.ll_good_user_name_phone);
                        addrNamePhoneView = view.findViewById(R.id.tv_good_user_name_phone);
                        addrLayout = view.findViewById(R.id.ll_good_user_addr);
                        addrView = view.findViewById(R.id.tv_good_user_addr);
                        addrNextButton = view.findViewById(R.id.tv_good_next);
                        showAddr(defaultAddr);
                    }
                }).build();
        // ADJUST_RESIZE lets the popup window resize when the soft keyboard appears.
        addrPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        addrPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Without an address, the popup's redeem button gets both flags false, so it is disabled
     * unless a status branch in bindActionButton applies. Tapping the row then opens the editor,
     * with the new address marked as default, or the address list. With an address, the row shows
     * name, phone and a joined address, and redeem is bound ready with that address id.
     */
    private void showAddr(final TimelineEvent addr) {
        if (addr == null) {
            addrNamePhoneLayout.setVisibility(View.GONE);
            addrView.setText(R.string.token_good_enter_new_address);
            bindActionButton(addrNextButton, false, false, -1);
            addrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addrCount == 0) {
                        Router.getInstance().build("/operation/token_edit_addr")
                                .withBoolean("isDefaultAddr", true).navigation(TokenGoodActivity.this, REQUEST_SELECT_ADDR);
                    } else {
                        Router.getInstance().build("/operation/token_addrs").navigation(TokenGoodActivity.this, REQUEST_SELECT_ADDR);
                    }
                }
            });
        } else {
            addrNamePhoneView.setText(addr.name + "  " + addr.phone);
            // The address reads addr1, then addr2, city, state, zipcode and country, each joined
            // by ", ". addr2 is left out when it is empty.
            String addrStr = addr.addr1 + ", ";
            if (!TextUtils.isEmpty(addr.addr2)) {
                addrStr += addr.addr2 + ", ";
            }
            addrStr += addr.city + ", " + addr.state + ", " + addr.zipcode + ", " + addr.country;
            addrView.setText(addrStr);
            bindActionButton(addrNextButton, false, true, addr.addrId);

            addrNamePhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/operation/token_addrs").navigation(TokenGoodActivity.this, REQUEST_SELECT_ADDR);
                }
            });
            addrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("/operation/token_addrs").navigation(TokenGoodActivity.this, REQUEST_SELECT_ADDR);
                }
            });
        }
    }

    @Override
    public void showGetUserAddrsFailed() {
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the uploaded result as the answer for the slot the upload was started for.
     */
    @Override
    public void showUploadSucceeded(String answer) {
        // Once set, that slot's upload tile no longer opens the photo menu until its delete button
        // clears the slot.
        answers[uploadingPhotoIndex] = answer;
    }

    /**
     * Resets the tile at uploadingPhotoIndex to the empty upload state and leaves its answer
     * untouched. A too-big failure skips the network toast.
     */
    @Override
    public void showUploadFailed(boolean tooBig) {
        if (!tooBig) {
            showToast2(R.string.network_error);
        }
        View deleteView = questionViews[uploadingPhotoIndex].findViewById(R.id.view_delete);
        deleteView.setVisibility(View.GONE);
        ImageView uploadView = questionViews[uploadingPhotoIndex].findViewById(R.id.iv_upload);
        uploadView.setImageResource(R.drawable.ic_file_upload);
    }

    /**
     * Type 1 dialog. Its right button, shown only for printable goods, opens the goods link. Every
     * button calls dismiss, which reloads the detail so the page shows the state returned after
     * the order.
     */
    @Override
    public void showOrderSucceeded() {
        showRedeemDialog(1, new ISubmitListener() {
            @Override
            public void clickSubmit() {
                String id = TokenGoodActivity.this.goodsDetail.getId() + "";
                String event = "teacher_app_tokenmall_order_successful_got_click";
                PageEventReporter.reportPageClickText(TokenGoodActivity.this, event, id);

                Router.getInstance().build(goodsDetail.getExtraInfo().getGoodsLink()).navigation();
            }

            @Override
            public void dismiss() {
                String id = TokenGoodActivity.this.goodsDetail.getId() + "";
                String event = "teacher_app_tokenmall_order_successful_check_click";
                PageEventReporter.reportPageClickText(TokenGoodActivity.this, event, id);

                presenter.getGoodDetail(goodId);
            }
        });
    }

    @Override
    public void showOrderFailed() {
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the detail for the same goodId.
     */
    @Override
    public void retryLoad() {
        presenter.getGoodDetail(goodId);
    }

    /**
     * Detaches this view from the presenter it was attached to in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Any result that arrives while the address popup is open closes the popup and re-fetches
     * addresses, which builds a fresh popup through showUserAddrs. The result is then passed to
     * the media presenter, which handles photo picks and may call uploadPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (addrPopup != null && addrPopup.isShowing()) {
            addrPopup.dismiss();
            presenter.getUserAddrs();
        }
        mediaPopPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignores an empty or null path. Otherwise it shows the preview and delete button in row
     * currentPhotoIndex and copies that index to uploadingPhotoIndex before starting the upload.
     * Results therefore land in the row chosen when the upload began, even if another empty tile
     * is tapped meanwhile.
     */
    @Override
    public void uploadPhoto(String path) {
        if (TextUtils.isEmpty(path))
            return;
        View deleteView = questionViews[currentPhotoIndex].findViewById(R.id.view_delete);
        deleteView.setVisibility(View.VISIBLE);
        ImageView uploadView = questionViews[currentPhotoIndex].findViewById(R.id.iv_upload);
        Glide.with(TokenGoodActivity.this).load(path).centerCrop().into(uploadView);
        uploadingPhotoIndex = currentPhotoIndex;
        presenter.uploadImg(path);
    }

    @Override
    public void uploadVideo(VideoInfo videoInfo) {

    }

    /**
     * Hides the soft keyboard through the root view's window token. Photo and delete taps call it
     * so a focused text answer's keyboard closes.
     */
    private void hideKeyboard2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * Callbacks from showRedeemDialog: clickSubmit runs only for the right button, which then also
     * calls dismiss, and the left and got-it buttons call dismiss alone.
     */
    interface ISubmitListener {

        void clickSubmit();

        void dismiss();
    }
}
