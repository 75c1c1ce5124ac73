/*
 * Shows a paged list of sections with pull-to-refresh, loading more on scroll, and a reload
 * whenever the screen is resumed after another one. onCreate injects the presenter, attaches
 * itself as the view and asks for the first page; the presenter answers through
 * getToDoListDataSuccess or getToDoListDataError. The loading flag stops scroll paging and
 * pull-to-refresh from starting while a resume reload runs. On resume the list is reloaded from
 * timestamp 0 and paged until it reaches the last row shown before, then scrolled to the row the
 * user had clicked.
 */
package com.cyvonex.course.tasks.todo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.listview.DirectionScrollListener;
import com.cyvonex.course.R;
import com.cyvonex.course.tasks.component.TaskComponentImpl;
import com.cyvonex.course.tasks.todo.adapter.ToDoListAdapter;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/course/to_do_list")
@Deprecated
public class ToDoListActivity extends SuperActivity implements SwipeRefreshLayout.OnRefreshListener, ToDoListContract.View {

    @Inject
    ToDoListPresenter mPresenter;

    private ListView listView;
    private ToDoListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by refreshAfterResume and cleared by both presenter callbacks; while true, scroll
     * paging and pull-to-refresh do nothing.
     */
    private boolean loading;
    /**
     * Timestamp of the last row shown before a resume reload; paging continues until the server's
     * last row is no longer older than this.
     */
    private long savedLastTimestamp;
    private long clickedTimestamp;//点击条目的时间戳,用于其他界面返回时定位滑动位置
    private boolean skipResumeRefresh;//进入界面时加载数据,跳过onResume中的刷新
    private TextView emptyView;
    private boolean refreshingAfterResume;//从其他界面返回后刷新


    private long requestTimestamp = 0; //每次请求的起始时间戳
    private boolean hasMore = false; //是否还有更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_do_list);
        showBackBar();
        initViews();
        // Injection must come before attachView, since mPresenter is null until the component sets
        // it.
        injectDependencies();
        mPresenter.attachView(this);
        // The first onResume follows onCreate directly, so this flag stops it from reloading the
        // page just requested.
        skipResumeRefresh = true;
        showLoadingView();
        mPresenter.getToDoListData(0, true); // 0(初始时间戳),true(清空上次加载数据)
    }

    private void injectDependencies() {
        TaskComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.to_do_list_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setDistanceToTriggerSync(50); // 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT); // 设置圆圈的大小
        swipeRefreshLayout.setColorSchemeResources(R.color.base_color_normal);

        listView = findViewById(R.id.to_do_list_view);
        emptyView = findViewById(R.id.empty_view);

        adapter = new ToDoListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(
                new DirectionScrollListener(new DirectionScrollListener.OnScrollCallback() {
                    @Override
                    public void onScrollChanged(int orientation, int direction, int position) {
                        // Pages only on this exact combination of values from the scroll listener,
                        // and never while a resume reload is running.
                        if (direction == 1 &&
                                position == 2 &&
                                orientation == 2 &&
                                !loading) {
                            if (hasMore) {
                                // The next page starts at the timestamp of the last row now shown,
                                // for example 300 when the bottom row's timestamp is 300.
                                requestTimestamp = adapter.getLastItemTimestamp();
                                showLoadingView();
                                mPresenter.getToDoListData(requestTimestamp, false);
                            } else {
                                showToast3(getString(R.string.no_more_data));
                            }
                        }
                    }
                }));
    }

    @Override
    public void retryLoad() {
        showLoadingView();
        // Repeats the last request from the same requestTimestamp, so a failed next page is asked
        // for again rather than the first.
        mPresenter.getToDoListData(requestTimestamp, false);
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            // Timestamp 0 makes the presenter empty its list once the response arrives, so this
            // reload replaces the rows even with refresh set to false.
            requestTimestamp = 0;
            mPresenter.getToDoListData(requestTimestamp, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after every resume, so only the first resume after onCreate is
        // skipped.
        if (!skipResumeRefresh) refreshAfterResume();
        skipResumeRefresh = false;
    }

    private void refreshAfterResume() {
        loading = true;
        // Pull-to-refresh stays disabled until one of the presenter callbacks turns it back on.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        // Both values are read before the reload, because the adapter's data will be replaced by
        // the new pages.
        savedLastTimestamp = adapter.getLastItemTimestamp();
        clickedTimestamp = adapter.getClickedTimestamp();
        requestTimestamp = 0;
        refreshingAfterResume = true;
        showLoadingView();
        mPresenter.getToDoListData(requestTimestamp, true);
    }

    /**
     * Returns the index of the last row from index 1 onward whose timestamp is below
     * clickedTimestamp, or 0; with timestamps 10, 20, 30, 40 and clickedTimestamp 35 the loop
     * stops at 40 and returns 2.
     */
    private int findClickedPosition(ArrayList<Section> classTemplates) {
        if (classTemplates.size() <= 1) return 0;
        int i = 1;
        int pos = 0;
        while (i < classTemplates.size() && classTemplates.get(i).timestamp < clickedTimestamp) {
            pos = i;
            i++;
        }
        return pos;
    }

    @Override
    public void getToDoListDataSuccess(ArrayList<Section> classes, boolean hasMore) {
        this.hasMore = hasMore;
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        loading = false;
        if (classes.size() > 0) {
            showListView();
            // The presenter passes the same list on every call, so setData and
            // notifyDataSetChanged redraw the full accumulated list.
            if (!refreshingAfterResume) {
                adapter.setData(classes);
                adapter.notifyDataSetChanged();
            } else {
                boolean isEmpty = classes.size() == 0;
                long lastItemTimestampOfServer = isEmpty ? 0 : classes.get(classes.size() - 1).timestamp;
                // With savedLastTimestamp 500 and a server last row at 300 this is true, so the
                // next page from 300 is fetched and this callback runs again.
                boolean loadMore = !isEmpty && lastItemTimestampOfServer < savedLastTimestamp;
                if (loadMore && hasMore) {
                    requestTimestamp = lastItemTimestampOfServer;
                    showLoadingView();
                    mPresenter.getToDoListData(requestTimestamp, false);
                } else {
                    refreshingAfterResume = false;
                    int pos = findClickedPosition(classes);
                    adapter.setData(classes);
                    adapter.notifyDataSetChanged();
                    // Runs only once the reload has reached the earlier depth, so the clicked
                    // row's index exists in the new data.
                    listView.setSelection(pos);
                }
            }
        } else {
            refreshingAfterResume = false;
            showEmptyView();
        }
    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getToDoListDataError(ArrayList<Section> classes) {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        adapter.setData(classes);
        adapter.notifyDataSetChanged();
        loading = false;
        swipeRefreshLayout.setEnabled(true);
    }
}
