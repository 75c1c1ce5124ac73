/*
 * Shows a list of booking cards for one class status, loaded through WhatHappenedDetailPresenter.
 * onCreate inflates the layout, registers for EventBus loading events, injects the presenter and
 * attaches itself as the presenter's view. Each onResume and retryLoad shows the loading view and
 * requests the sections for classStatus. The presenter answers through
 * onRequestWhatHappenedDetailInfo, which switches between the empty text and the list and builds
 * or refreshes the adapter. Tapping a card opens course detail for its schedule's class id, and
 * onDestroy undoes the presenter attach and the EventBus registration from onCreate.
 */
package com.cyvonex.dashboard.what_happened.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.adapter.CommonAdapter;
import com.cyvonex.commonui.adapter.ViewHolder;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.commonui.coursecard.BookingCard;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.injector.component.DaggerDashboardComponent;
import com.cyvonex.events.model.EventLevel;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import me.lanvitia.lib.tracker.teacher.TeacherPageTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/dashboard/what_happened_detail")
public class WhatHappenedDetailActivity extends SuperActivity implements WhatHappenedDetailContact.View{
    private TextView emptyView;
    private ListView listView;
    private CommonAdapter<TemplateSection> adapter;
    private ArrayList<TemplateSection> items = new ArrayList<>();
    /**
     * Filled from the "class_status" extra and sent unchanged as the request status on every load.
     */
    @Autowired(name = "class_status")
    int classStatus = 0;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "process")
    public String process;
    /**
     * Tracking page name, built once in onCreate from the title and handed to each card when it is
     * bound.
     */
    private String pageName;

    @Inject
    WhatHappenedDetailPresenter  mPresenter;
    /**
     * LEVEL_0 shows the loading view, LEVEL_1 hides it, and any other level is ignored. Events
     * arrive only between the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe
    public void receviceMessage(EventLevel event){
        if (event.getLevel() == EventLevel.LEVEL_0){
            showLoadingView();
        }else if (event.getLevel() == EventLevel.LEVEL_1){
            hideLoadingView();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls return null.
        setContentView(R.layout.activity_what_happened_detail);
        EventBus.getDefault().register(this);
        initViews();
        // mPresenter stays null until this injection runs, so it must come before attachView below
        // and before onResume uses the presenter.
        injectDependencies();
        showBackBar("");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String pageTitle = title == null ? "" : title;
        // Lower-cases the title and turns spaces into underscores. For example, the title "Class
        // Report" gives "what_happened_detail_new_class_report", and a null title gives
        // "what_happened_detail_new_".
        pageName = String.format("what_happened_detail_new_%s", pageTitle.toLowerCase().replace(" ", "_"));
        TeacherPageTracker.trackCourseProcessView(this, pageName, process);
        mPresenter.attachView(this);
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void injectDependencies() {
        DaggerDashboardComponent.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);

    }
    private void initViews() {
        listView = (ListView)findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from course detail refreshes the list.
        showLoadingView();
        mPresenter.requestWhatHappenedDetailInfo(classStatus);
    }

    @Override
    public void retryLoad() {
        showLoadingView();
        mPresenter.requestWhatHappenedDetailInfo(classStatus);
    }

    @Override
    public void onRequestWhatHappenedDetailInfo(TemplateSection[] widgets) {
        hideLoadingView();
        // A null or empty array hides the list and shows the empty text, leaving any earlier
        // adapter data in place.
        if (null == widgets || widgets.length == 0) {
            showEmptyView();
            return;
        }else {
            showListView();
            // The first non-empty response builds the adapter from a copy of the array; later
            // responses only swap its data.
            if (null == adapter) {
                List<TemplateSection> list = new ArrayList<>();
                for (TemplateSection templateSection : widgets) {
                    list.add(templateSection);
                }
                adapter = new CommonAdapter<TemplateSection>(this, R.layout.commonui_booking_card_item, list) {
                    @Override
                    public void convert(ViewHolder helper, final TemplateSection section) {
                        final BookingCard card = (BookingCard) helper.findView(R.id.item);
                        card.setPageAndProcess(pageName, process);
                        card.showCourseDate();
                        card.setData(section);
                        card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A missing schedule or status code "0" only shows a toast and
                                // does not open course detail.
                                if (section.schedule == null || "0".equalsIgnoreCase(String.valueOf(section.schedule.status))) {
                                    Toast.makeText(WhatHappenedDetailActivity.this, "No class detail", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // By this point schedule is non-null, so this always takes the
                                // status string for the tracking event.
                                String classStatus = "";
                                if (section.schedule != null) {
                                    classStatus = String.valueOf(section.schedule.status);
                                }

                                // The class id must parse as a long here. The same string is then
                                // sent as "class_id" to the course detail route, together with
                                // this page's process.
                                TeacherPageTracker.trackClassStudentEvent(WhatHappenedDetailActivity.this, "teacher_new_app_your_activity_class_info_click",
                                        Long.parseLong(section.schedule.classId),classStatus);
                                Router.getInstance().build("/course/course_detail")
                                        .withString("class_id",section.schedule.classId)
                                        .withString("process", WhatHappenedDetailActivity.this.process)
                                        .navigation();
                            }
                        });
                    }
                };
                listView.setAdapter(adapter);
            }else {
                // Arrays.asList wraps the array without copying, unlike the first build.
                adapter.setData(Arrays.asList(widgets));
            }

        }

    }

    @Override
    public void showEmptyView() {
        // showEmptyView and showListView are opposites: exactly one of the list and the empty text
        // is visible.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showListView() {
       listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this view, pairing with attachView in onCreate.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
