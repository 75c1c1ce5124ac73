/*
 * Runs the referral screen, which shows a referral code, copy-link and copy-code buttons, three
 * share buttons, a tip list and an incentives entry, and forwards every user action to a
 * ReferralPresenter. onCreate binds the views and builds a Dagger component around a
 * ReferralModule holding this activity to get the presenter. It then attaches itself as the
 * presenter's view and starts loading. The presenter fills or hides parts of the screen through
 * the ReferralContract.View methods, and share results come back through onActivityResult.
 */
package com.cyvonex.recruit.activity.referral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.recruit.R;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import javax.inject.Inject;

@Route(path = "/recruit/referral")
public class ReferralActivity extends SuperActivity implements View.OnClickListener, ReferralContract.View {

    private TextView referralCodeText, copyLinkView, copyCodeView;
    private ImageView facebookButton, twitterButton, whatsappButton;
    private LinearLayout tipLayout, incentivesLayout;

    @Inject
    ReferralPresenter presenter;

    private ReferralModule module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        showBackBar("");
        // Views are bound first because attachView and getReferInfo lead straight to view
        // callbacks that touch these fields.
        initViews();
        /***********Dagger2***********/
        module = new ReferralModule(this);
        injectDependencies();
        // attachView must come before getReferInfo, which calls view.showLoadingView at once.
        presenter.attachView(this);
        presenter.getReferInfo();
        TeacherEventReporter.reportTeacherPageViewTp(this, "teacher_new_app_referral_view");
    }

    private void injectDependencies() {
        ReferralComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setModule(module)
                .build()
                .inject(this);
    }

    private void initViews() {
        referralCodeText = (TextView) findViewById(R.id.referral_code);
        copyLinkView = (TextView) findViewById(R.id.copy_referral_link);
        copyLinkView.setOnClickListener(this);
        copyCodeView = (TextView) findViewById(R.id.copy_referral_code);
        copyCodeView.setOnClickListener(this);
        facebookButton = findViewById(R.id.referral_share_to_facebook);
        facebookButton.setOnClickListener(this);
        twitterButton = findViewById(R.id.referral_share_to_twitter);
        twitterButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.referral_share_to_whatsapp);
        whatsappButton.setOnClickListener(this);

        tipLayout = findViewById(R.id.referral_tip_layout);

        incentivesLayout = findViewById(R.id.view_current_incentives_layout);

        incentivesLayout.setOnClickListener(this);
    }

    /**
     * Reloads by repeating the request made in onCreate.
     */
    @Override
    public void retryLoad() {
        presenter.getReferInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the one startTwiterActivity uses, and those results only hide the
        // keyboard and never reach the presenter. Every other result goes to the presenter, which
        // hands it to ShareUtils, including code 11 with a result other than 12.
        if (requestCode == 11 && resultCode == 12) {
            finish();
        } else if (requestCode == 5) {
            hideKeyboard(); //only used for twitter share
        } else {
            presenter.onShareActionResult(requestCode, resultCode, data); //used to process every share action result
        }
    }

    /**
     * Maps the clicked view id to a presenter action. The three share buttons pass 100, 101 and
     * 102 as the share type. Copy clicks are reported to the tracker before copying, but share and
     * incentives clicks are not.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.copy_referral_link) {
            TeacherEventReporter.reportCourseClick(this, "refer_a_friend", "app_referral", "copy_link");
            presenter.copyReferalLink();
        } else if (id == R.id.copy_referral_code) {
            TeacherEventReporter.reportCourseClickContent(this, "refer_a_friend", "app_referral", "copy_code");
            presenter.copyReferralCode();
        } else if (id == R.id.referral_share_to_facebook) {
            presenter.shareAction(100);
        } else if (id == R.id.referral_share_to_twitter) {
            presenter.shareAction(101);
        } else if (id == R.id.referral_share_to_whatsapp) {
            presenter.shareAction(102);
        } else if (id == R.id.view_current_incentives_layout) {
            presenter.viewCurrentIncentives();
        }
    }

    /**
     * Shows the tip area and appends one inflated row per tip, skipping any tip whose title or
     * content is null or empty. All rows share one LayoutParams with 12 dp side margins and an 18
     * dp top margin, converted to pixels for this screen's density.
     */
    @Override
    public void showReferralTips(TemplateSection[] tips) {
        tipLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dp2px(this, 12.0F);
        params.rightMargin = DensityUtils.dp2px(this, 12.0F);
        params.topMargin = DensityUtils.dp2px(this, 18.0F);
        for (TemplateSection tip : tips) {
            if (!TextUtils.isEmpty(tip.title) && !TextUtils.isEmpty(tip.content)) {
                View view = inflater.inflate(R.layout.layout_referral_tip, null, false);
                TextView titleText = view.findViewById(R.id.referral_tip_title);
                TextView contentText = view.findViewById(R.id.referral_tip_content);
                titleText.setText(tip.title);
                contentText.setText(tip.content);
                tipLayout.addView(view, params);
            }
        }
    }

    @Override
    public void hideTipLayout() {
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * A null or empty code leaves only the "Referral Code: " prefix.
     */
    @Override
    public void showReferralCode(String code) {
        this.referralCodeText.setText("Referral Code: " + (TextUtils.isEmpty(code)?"":code));
    }

    /**
     * Called by the presenter's clipboard listener once the clipboard holds the text just copied,
     * not by the copy methods themselves.
     */
    @Override
    public void showCopyInfoSuccessful() {
        showToast3("Copied successfully!");
    }

    @Override
    public void showCopyInfoFailed() {
        showToast3("Copied failed!");
    }

    @Override
    public void showShareFailed() {
        showToast3("Share Failed!");
    }

    /**
     * The presenter passes true only when it holds a non-empty incentives URL.
     */
    @Override
    public void handleBottomButtonState(boolean shouldShow) {
        incentivesLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null intent is ignored; otherwise its result returns to onActivityResult with request code
     * 5.
     */
    @Override
    public void startTwiterActivity(Intent intent) {
        if (intent != null) {
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Detaching makes the presenter release ShareUtils and unregister its clipboard listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        module = null;
    }
}
