/*
 * Shows one badge's details as an overlay screen. The badge arrives as a ParcelableBadge extra
 * under BADGE and is read in handleIntent, both at creation and when a new intent reaches a
 * running instance. A missing extra closes the screen. bindViews then fills in the image, name and
 * text, shows the earned-only decorations and share button when status is 1, and picks one of
 * three requirement layouts. Opening and closing run without transition animation, and tapping the
 * background closes it.
 */
package com.cyvonex.me.activity.badge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.badge.adapter.BadgeRequirementsAdapter;
import com.cyvonex.me.activity.badge.bean.ParcelableBadge;
import com.cyvonex.me.activity.badge.view.BadgeRequirementsListView;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

/**
 * 勋章详情页
 */
public class BadgeInfoDialogActivity extends BaseActivity {

    /**
     * Intent extra key, shared with BadgeActivity, which writes the badge under it.
     */
    public static final String BADGE = "badge";
    private ParcelableBadge badge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_info);
        // The transition is turned off both here and in finish, so the overlay appears and
        // disappears without animation.
        overridePendingTransition(0, 0);
        ImmersionHelper.immersionBar(this).init();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the badge now shown.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        badge = intent.getParcelableExtra(BADGE);
        // bindViews reads badge fields throughout, so without a badge the screen closes at once.
        if (badge == null) {
            finish();
            return;
        }

        PageEventTracker.logAppPageViewProcess(this, "badge_preview", "badge_preview");
        bindViews();
    }

    private void bindViews() {
        View bg = findViewById(R.id.ll_bg_badge_info);
        ImageView badgeDetail = findViewById(R.id.iv_badge_detail);
        View anchor = findViewById(R.id.view_badge_anchor);
        View beam = findViewById(R.id.iv_bg_badge_beam);
        View stripe = findViewById(R.id.iv_bg_badge_stripe);
        TextView badgeDescription = findViewById(R.id.tv_badge_notification);
        TextView badgeTitle = findViewById(R.id.tv_badge_name);
        View requirementDetail = findViewById(R.id.sv_requirement_detail);
        TextView requirement = findViewById(R.id.tv_badge_requirement_detail);
        View requirementLayout = findViewById(R.id.fl_requirements);
        BadgeRequirementsListView requirementList = findViewById(R.id.rv_badge_requirements);
        View assessmentPeriodLayout = findViewById(R.id.ll_assessment_layout);
        TextView assessmentPeriod = findViewById(R.id.tv_assessment_period);
        View share = findViewById(R.id.tv_badge_share);

        // A null largeIcon and an empty one both reach Glide as the same empty string.
        Glide.with(BadgeInfoDialogActivity.this)
                .load((TextUtils.isEmpty(badge.largeIcon))? "" : badge.largeIcon)
                .placeholder(R.drawable.badge_default_large)
                .into(badgeDetail);
        // status 1: badge earned
        anchor.setVisibility((badge.status == 1) ? View.VISIBLE : View.GONE);
        beam.setVisibility((badge.status == 1) ? View.VISIBLE : View.GONE);
        stripe.setVisibility((badge.status == 1) ? View.VISIBLE : View.GONE);
        badgeDescription.setText(badge.badgeText);
        // The selected state is set only for earned badges, so state-dependent resources on this
        // view can tell them apart.
        badgeDescription.setSelected(badge.status == 1);
        badgeTitle.setText(badge.name);
        // Exactly one of three layouts shows. Free-text conditionText wins over the condition
        // list, and with neither, all three requirement areas are hidden. For example, an empty
        // conditionText with two conditions shows the list and the period row.
        if (!TextUtils.isEmpty(badge.conditionText)) {
            requirement.setText(badge.conditionText);
            requirementDetail.setVisibility(View.VISIBLE);
            requirementLayout.setVisibility(View.GONE);
            assessmentPeriodLayout.setVisibility(View.GONE);
        } else if (badge.badgeConditions == null || badge.badgeConditions.size() == 0) {
            requirementDetail.setVisibility(View.GONE);
            requirementLayout.setVisibility(View.GONE);
            assessmentPeriodLayout.setVisibility(View.GONE);
        } else {
            // The list branch is the only one that shows the assessment period.
            requirementList.setLayoutManager(new LinearLayoutManager(BadgeInfoDialogActivity.this));
            requirementList.setAdapter(new BadgeRequirementsAdapter(BadgeInfoDialogActivity.this, badge.badgeConditions));
            assessmentPeriod.setText(badge.period);
            requirementLayout.setVisibility(View.VISIBLE);
            assessmentPeriodLayout.setVisibility(View.VISIBLE);
            requirementDetail.setVisibility(View.GONE);
        }
        // Share is offered only for earned badges, matching the decorations above.
        share.setVisibility((badge.status == 1) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageEventTracker.logAppClickProcess(BadgeInfoDialogActivity.this, null, "badge_preview", "badge_preview_share");
                // The share screen gets the badge's own share fields, with imageUrl rather than
                // the large icon as the image.
                Router.getInstance().build("/user/insights_share")
                        .withString("title", badge.shareTitle).withString("desc", badge.shareContent)
                        .withString("imgUrl", badge.imageUrl).withString("link", badge.shareUrl)
                        .withString("process", "badge_preview")
                        .navigation();
            }
        });
        // Tapping the full-screen background closes the overlay.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Overriding finish covers every way this screen closes, including the background tap and
        // a missing badge, so none of them animates.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
