/*
 * Shows the items returned by the reason list request as booking cards. onCreate registers this
 * activity on the EventBus, builds the views, then injects and attaches the presenter, and every
 * onResume reloads. The presenter answers through showReasonForNoShowData, which shows either the
 * empty view or a newly built adapter. EventLevel messages on the bus show or hide the loading
 * view, and tapping a card opens the course detail route with that section's class id.
 */
package com.cyvonex.course.tasks.tns;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.adapter.CommonAdapter;
import com.cyvonex.commonui.adapter.ViewHolder;
import com.cyvonex.commonui.coursecard.BookingCard;
import com.cyvonex.course.R;
import com.cyvonex.course.tasks.component.TaskComponentImpl;
import com.cyvonex.events.model.EventLevel;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;

import java.util.Arrays;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/course/tns_list")
public class ReasonForNoShowListActivity extends SuperActivity implements ReasonForNoShowListContract.View{


    @Inject
    ReasonForNoShowListPresenter presenter;
    private ListView listView;

    private CommonAdapter<TemplateSection> adapter;
    private TextView emptyView;

    /**
     * Only receives EventLevel posts while registered, which is between onCreate and onDestroy.
     * LEVEL_0 shows the loading view, LEVEL_1 hides it, and any other level does nothing.
     */
    @Subscribe
    public void receviceMessage(EventLevel eventLevel) {
        if (eventLevel.getLevel() == EventLevel.LEVEL_0) {
            showLoadingView();
        } else if (eventLevel.getLevel() == EventLevel.LEVEL_1) {
            hideLoadingView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_for_no_show_list);
        EventBus.getDefault().register(this);

        showBackBar();
        initViews();
        // Must run before attachView, because presenter is only set by injection.
        injectDependencies();
        presenter.attachView(this);
    }

    private void injectDependencies() {
        TaskComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.emptyView);
    }

    @Override
    public void retryLoad() {
        presenter.getReasonForNoShowData();
    }

    @Override
    public void showReasonForNoShowData(final TemplateSection[] data) {
        hideLoadingView();
        // A null array and an empty array both lead to the empty view.
        if (data == null || data.length == 0) {
            showEmptyView();
        } else {
            showListView();
            // A new adapter is built on each load, so the list's contents are replaced rather than
            // merged.
            adapter = new CommonAdapter<TemplateSection>(ReasonForNoShowListActivity.this, R.layout.commonui_booking_card_item, Arrays.asList(data)) {
                @Override
                public void convert(ViewHolder holder, final TemplateSection section) {
                    BookingCard bookingCard = (BookingCard) holder.findView(R.id.item);
                    bookingCard.setPageAndProcess("reason_for_no_show", "");
                    bookingCard.setData(section);
                    bookingCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads section.schedule.classId when the card is tapped and opens
                            // course detail for that class.
                            Router.getInstance()
                                    .build("/course/course_detail")
                                    .withString("class_id", section.schedule.classId)
                                    .navigation();
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Unregistering stops any further EventLevel deliveries to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Also hides any network error view, so only the empty text shows.
        hideNetworkErrorView();
    }

    public void showListView() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hideNetworkErrorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one.
        presenter.getReasonForNoShowData();
    }

}
