/*
 * Shows the announcements of one category from a local message cache that the presenter refreshes
 * from the network. The category comes from routed extras on launch and from onNewIntent later.
 * Every load sets the presenter's category, starts it, and re-registers a receiver so a
 * pushMessage broadcast refreshes the same category. The presenter answers through
 * showAnnouncements, showNoDataView or showNetworkErrorView, each of which changes which of the
 * list, empty layout and refresh layout is visible. Pull-to-refresh and retry both route to
 * refreshAnnouncements.
 */
package com.cyvonex.message.activity.announcement.detail;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.base.config.AppConstants;
import com.cyvonex.message.R;
import com.cyvonex.message.adapter.AnnouncementDetailAdapter;
import com.cyvonex.message.injector.component.DaggerMessageComponent;
import com.cyvonex.persistence.db.MessageDBControl;
import com.cyvonex.runtime.BaseRuntime;
import me.lanvitia.lib.tracker.message.MessageEventTracker;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/message/announcement_detail")
public class AnnouncementsDetailActivity extends SuperActivity implements SwipeRefreshLayout.OnRefreshListener, AnnouncementsDetailContract.View {

	@Inject
    AnnouncementsDetailPresenter mAnnouncementPresenter;

	@Autowired(name = "process")
	public String process;

	@Autowired(name = "category_sign")
    public int categorySign;

	@Autowired(name = "category_name")
    public String categoryName;

	private ListView listView;
	private AnnouncementDetailAdapter adapter;
	private BroadcastReceiver receiver;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;

	private String trackPageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcement);

		showBackBar();

		injectDependencies();

        // categoryName must already hold the routed value here, since it becomes the title before
        // any load.
        setTitle(categoryName);

		mAnnouncementPresenter.attachView(AnnouncementsDetailActivity.this);

		MessageEventTracker.logMessagePageView(this, "announcement");
		
		// Views must be found before loadAnnouncements, because the presenter's results call back
		// into showAnnouncements and the other view methods that use them.
		initViews();
		
		loadAnnouncements();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Read straight from the new intent with a default of 0, unlike the routed field; process
		// keeps its first-launch value.
		categorySign = intent.getIntExtra("category_sign",0);

		categoryName = intent.getStringExtra("category_name");

		setTitle(categoryName);

		loadAnnouncements();
	}

	private void injectDependencies() {

		DaggerMessageComponent
                .builder()
                .applicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(AnnouncementsDetailActivity.this);
	}

	private void initViews() {

		listView = findViewById(R.id.list_view_layout);
		emptyLayout = findViewById(R.id.no_message_layout);

		refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(50);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(R.color.base_color_normal);
    }
	
	private void loadAnnouncements() {

		if (!TextUtils.isEmpty(categoryName)) {

			// Turns the category name into a tracking name; for example, "School News" becomes
			// "school_news". The adapter also receives this name in showAnnouncements.
			trackPageName = categoryName.toLowerCase().replace(" ", "_");
			MessageEventTracker.logMessagePageView(this, trackPageName);
		}

		mAnnouncementPresenter.setCategorySign(categorySign);
		mAnnouncementPresenter.start();

		IntentFilter intentFilter = new IntentFilter("pushMessage");
		// Drop the receiver from a previous load first; otherwise each load would add another one,
		// and a single broadcast would trigger several refreshes.
		if (receiver != null) {

			unregisterReceiver(receiver);
		}
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// categorySign is read when the broadcast arrives, so the refresh follows the
				// category set by the latest onNewIntent.
				mAnnouncementPresenter.setCategorySign(categorySign);
				mAnnouncementPresenter.refreshAnnouncements();
			}
		};

		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onResume() {

		super.onResume();

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the app's default notification whenever the screen is shown.
		notificationManager.cancel(AppConstants.TYPE_DEFAULT_NOTIFY);

		mAnnouncementPresenter.setCategorySign(categorySign);
		// Loads again on every resume. On first launch this follows the load from onCreate, so two
		// requests go out.
		mAnnouncementPresenter.start();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if(receiver != null) {

			unregisterReceiver(receiver);
		}

		mAnnouncementPresenter.detachView();
	}

	@Override
	public void retryLoad() {

		mAnnouncementPresenter.refreshAnnouncements();
	}

	@Override
	public void onRefresh() {

		mAnnouncementPresenter.refreshAnnouncements();
	}

	@Override
	public void showAnnouncements(List<MessageDBControl.MessageRecord> list) {

		refreshLayout.setRefreshing(false);

		refreshLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);

		if(adapter == null) {

			adapter = new AnnouncementDetailAdapter(list, this);
			listView.setAdapter(adapter);
		} else {

			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}

		// Tracking name and process are set after every result, so the adapter follows category
		// changes made by onNewIntent.
		adapter.setTrackPageName(trackPageName);
		adapter.setProcess(process);
	}

	@Override
	public void showNetworkErrorView() {

		super.showNetworkErrorView();

		refreshLayout.setRefreshing(false);

		// Unlike the empty state, the refresh layout is hidden here, leaving the base class's
		// error view.
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void showNoDataView() {

		hideNetworkErrorView();
		hideLoadingView();
		refreshLayout.setRefreshing(false);

		refreshLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
}
