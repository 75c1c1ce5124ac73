/*
 * Shows the user's badge list. onCreate sets up the toolbar and list, has Dagger inject the
 * presenter, logs a page view, then attaches itself to the presenter and starts the load. The
 * presenter calls back showBadgeInfo with the loaded UnitInfo, which becomes a ContentAdapter with
 * two click handlers: one routes to the share screen, the other copies the tapped Badge into a
 * ParcelableBadge and opens BadgeInfoDialogActivity with it. retryLoad reruns the same load, and
 * onDestroy detaches the view from the presenter.
 */
package com.cyvonex.me.activity.badge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.badge.adapter.ContentAdapter;
import com.cyvonex.me.activity.badge.bean.BadgeCondition;
import com.cyvonex.me.activity.badge.bean.ParcelableBadge;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo;
import com.cyvonex.service.amidala.protobuf.models.badge.entity.Badge;
import com.cyvonex.service.amidala.protobuf.models.badge.entity.BadgeRequirement;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

/**
 * 勋章页
 */
@Route(path = "/user/badges")
public class BadgeActivity extends SuperActivity implements BadgeContract.View {

    /**
     * Assigned by injectDependencies through BadgeActivityInjector, and null until that call runs.
     */
    @Inject
    BadgePresenter presenter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);
        initViews();
        // Injection has to come before attachView and start below, because presenter is only
        // assigned here.
        injectDependencies();
        PageEventTracker.logAppPageViewProcess(this, "badge_listpage", "badge_listpage");
        // attachView must precede start, since start immediately calls back into the view to show
        // the loading state.
        presenter.attachView(this);
        presenter.start();
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.badge_my_badge));
        ((TextView)contentView.findViewById(R.id.title)).setTextColor(Color.WHITE);
        // Adds a white back arrow to the toolbar that just closes this screen.
        addClickableView(LayoutInflater.from(this).inflate(R.layout.view_back_white, null), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentView.setBackgroundResource(R.drawable.bg_teacher_badge_tool_bar);
        recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void injectDependencies() {
        MeComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent()).setActivityModule(new ActivityModule(this)).build()
                .inject(this);
    }

    @Override
    public void showBadgeInfo(final UnitInfo info) {
        // A fresh adapter is built on every load, so a retry replaces the whole list rather than
        // merging into it.
        ContentAdapter adapter = new ContentAdapter(this, info);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageEventTracker.logAppClickProcess(BadgeActivity.this, null, "badge_listpage", "badge_listpage_share");
                // The share screen is fed from UnitInfo fields: label as the title, value as the
                // description, description as the image URL and kind as the link.
                Router.getInstance().build("/user/insights_share").withString("title", info.label).withString("desc", info.value).withString("imgUrl", info.description).withString("link", info.kind).withString("process", "badge_listpage").navigation();
            }
        });
        adapter.setBadgeClickListener(new ContentAdapter.OnBadgeClickListener() {
            @Override
            public void onClick(Badge clickedBadge) {
                // A null badge from the adapter opens nothing.
                if (clickedBadge == null) {
                    return;
                }
                // The protobuf Badge is copied field by field into a ParcelableBadge so it can
                // travel as the Intent extra that BadgeInfoDialogActivity reads.
                ParcelableBadge badge = new ParcelableBadge();
                badge.status = clickedBadge.status;
                badge.icon = clickedBadge.icon;
                badge.smallIcon = clickedBadge.smallIcon;
                badge.largeIcon = clickedBadge.largeIcon;
                List<BadgeCondition> conditions = new ArrayList<>();
                // A null conditions list gives an empty list, not null, and null entries are
                // skipped, so conditions [a, null, b] become two BadgeConditions.
                if (clickedBadge.conditions != null) {
                    for (BadgeRequirement item : clickedBadge.conditions) {
                        if (item == null) {
                            continue;
                        }
                        BadgeCondition condition = new BadgeCondition();
                        condition.conditionRule = item.conditionRule;
                        condition.conditionText = item.conditionText;
                        conditions.add(condition);
                    }
                }
                badge.badgeConditions = conditions;
                badge.badgeText = clickedBadge.badgeText;
                badge.conditionText = clickedBadge.conditionText;
                badge.id = clickedBadge.id;
                badge.imageUrl = clickedBadge.imageUrl;
                badge.name = clickedBadge.name;
                badge.period = clickedBadge.period;
                badge.shareContent = clickedBadge.shareContent;
                badge.shareTitle = clickedBadge.shareTitle;
                badge.shareUrl = clickedBadge.shareUrl;

                Intent intent = new Intent(BadgeActivity.this, BadgeInfoDialogActivity.class);
                intent.putExtra(BadgeInfoDialogActivity.BADGE, badge);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void retryLoad() {
        // start hides the error view and shows loading again before it repeats the request.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }
}
