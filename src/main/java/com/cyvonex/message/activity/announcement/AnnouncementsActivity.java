/*
 * Shows the list of announcement categories. The activity injects its presenter, attaches itself
 * as the presenter's view and asks it to load; the presenter calls back showAnnouncementList with
 * the records to display.
 */
package com.cyvonex.message.activity.announcement;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.message.R;
import com.cyvonex.message.adapter.AnnouncementsAdapter;
import com.cyvonex.message.injector.component.DaggerMessageComponent;
import com.cyvonex.runtime.BaseRuntime;
import me.lanvitia.lib.tracker.message.MessageEventTracker;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.DetailedRecord;

import javax.inject.Inject;

@Route(path = "/message/announcement")
public class AnnouncementsActivity extends SuperActivity implements AnnouncementsContract.View {

    @Inject
    AnnouncementsPresenter presenter;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_announcements);

        showBackBar();

        // Must come before initViews, which uses the injected presenter; reversing them would hit
        // a null presenter.
        injectDependencies();

        initViews();

        MessageEventTracker.logPageView(this, "teacher_new_app_announcement_view");
    }

    private void injectDependencies() {

        DaggerMessageComponent
                .builder()
                .applicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(AnnouncementsActivity.this);
    }

    private void initViews() {

        recyclerView = findViewById(R.id.rv_announcements_list);
        // The view is attached before start because loading immediately calls back into the view.
        presenter.attachView(AnnouncementsActivity.this);
        presenter.start();

    }

    @Override
    public void showAnnouncementList(DetailedRecord[] items) {

        // A new adapter replaces the old one on every result, so each reload redraws the list from
        // the given array.
        AnnouncementsAdapter adapter = new AnnouncementsAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void retryLoad() {
        // to do nothing
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the activity returns to the foreground. On first launch this follows
        // the start call in initViews, so two requests go out.
        presenter.start();
    }
}
