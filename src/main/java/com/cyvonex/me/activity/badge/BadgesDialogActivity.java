/*
 * Shows a badge pop-up reached through the route "/user/badges_dialog". The badge field is parsed
 * from the "badges" extra by the ARouter autowiring class. onCreate binds the views, then copies
 * the badge's text, icon and share data into them and into fields. The share button routes to the
 * share screen with those fields. The back key is swallowed, so only the cancel button closes the
 * pop-up, with no transition animation.
 */
package com.cyvonex.me.activity.badge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

@Route(path = "/user/badges_dialog")
public class BadgesDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * JSON-parsed from the "badges" extra; bindBadge reads its fields directly.
     */
    @Autowired(name = "badges")
    public BadgeInfo badge;
    private ImageView shareIcon;
    private TextView shareButton;
    private TextView shareText;
    /**
     * The share values are copied from badge in bindBadge so that onClick can use them later.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    private String shareImageUrl;
    private ImageView shareCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges_dialog);
        overridePendingTransition(0, 0);
        ImmersionHelper.immersionBar(this).init();
        initViews();
        // initViews must run first, since bindBadge writes into the views it looks up.
        bindBadge();
        PageEventTracker.logAppPageViewProcess(this, "badge_openingpage", "badge_openingpage");
    }

    private void bindBadge() {
        shareText.setText(badge.text);
        Glide.with(BadgesDialogActivity.this)
                .load(badge.iconUrl)
                .placeholder(R.drawable.icon_badges_default)
                .into(shareIcon);
        shareButton.setText(badge.buttonText);
        shareTitle = badge.title;
        shareDesc = badge.desc;
        shareLink = badge.link;
        shareImageUrl = badge.imageUrl;

    }

    private void initViews() {
        shareIcon = findViewById(R.id.badges_share_icon);
        shareButton = findViewById(R.id.badges_share_button);
        shareText = findViewById(R.id.badges_share_text);
        shareButton.setOnClickListener(this);

        shareCancel = findViewById(R.id.badges_share_cancel);
        shareCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, told apart by view id.
        int id = v.getId();
        if (id == R.id.badges_share_button) {
            PageEventTracker.logAppClickProcess(this, null, "badge_openingpage", "badge_openingpage_share");
            Router.getInstance().build("/user/insights_share").withString("title", shareTitle).withString("link", shareLink).withString("desc", shareDesc).withString("imgUrl", shareImageUrl).withString("process", "badge_openingpage").navigation();

        } else if (id == R.id.badges_share_cancel) {
            PageEventTracker.logAppClickProcess(this, null, "badge_openingpage", "badge_openingpage_close");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // the dialog can only be closed with the cancel button
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing also skips the animation, as opening does in onCreate.
        overridePendingTransition(0, 0);
    }

}
