/*
 * Shows one tab's gifts: it requests pages through the injected presenter, fills MyGiftAdapter,
 * handles confirmed deletes and refreshes a gift's read status on resume. fetchData and loadMore
 * set isLoadMore before each request, and fetchDataSuccess reads it to choose between replacing
 * and appending rows and to decide whether pageNo advances. The presenter reports back only
 * through the contract's View methods, so it must be attached before the first request.
 */
package com.cyvonex.me.activity.my_gift.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvonex.base.fragment.SuperRecycleFragment;
import com.cyvonex.me.activity.my_gift.adapter.MyGiftAdapter;
import com.cyvonex.me.activity.my_gift.adapter.MyGiftPageAdapter;
import com.cyvonex.me.injector.component.MeFragmentComponentImpl;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonItem;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonSection;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyGiftFragment extends SuperRecycleFragment implements MyGiftContract.View {

    /**
     * Pages start at 1. loadMore requests the next page and pageNo advances once that page arrives.
     */
    private int pageNo = 1;
    /**
     * Records which kind of request was sent last; results and onRetry both depend on it.
     */
    private boolean isLoadMore;
    /**
     * Reused buffer that is cleared on every result before the new page is copied in.
     */
    private ArrayList<LessonItem> dataList = new ArrayList<>();
    /**
     * Set when a delete is confirmed and read once the server confirms it.
     */
    private int deletePosition;
    private MyGiftAdapter myGiftListAdapter;
    private String direction;

    @Inject
    MyGiftPresenter presenter;

    public static String TYPE = "direction";

    @Override
    public void loadMore() {
        isLoadMore = true;
        // pageNo itself is unchanged here: from page 1 this asks for page 2, and only a non-empty
        // reply moves pageNo to 2, so an empty reply lets the next loadMore ask for page 2 again.
        presenter.fetchGiftData(direction, pageNo + 1, isLoadMore);
    }

    @Override
    public void fetchDataSuccess(LessonSection lessonSection) {
        dataList.clear();
        com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonItem[] lessons = lessonSection.lessons;
        if (lessons != null && lessons.length > 0) {
            if (isLoadMore) {
                pageNo++;
            }
            for (com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonItem item : lessons) {
                dataList.add(item);
            }
            setData(dataList);
        } else {
            // An empty first page shows the empty view, while an empty later page keeps the list
            // and only shows a toast.
            if (!isLoadMore) {
                showEmptyView();
            } else {
                toast("No more data");
            }
        }
    }

    @Override
    public void deleteDataSuccess() {
        // Removes the row at the stored position; if that empties the list, paging restarts at 1
        // and the first page is reloaded.
        myGiftListAdapter.removeItem(deletePosition);
        if (myGiftListAdapter.getItems().size() == 0) {
            pageNo = 1;
            fetchData();
        }
    }

    @Override
    public void setDataReadStatus(ItemWrapper wrapper) {
        if (wrapper.detail != null) {
            // Only a badge other than "unread", compared in lower case, is passed to the adapter,
            // so a refresh can clear the unread marker but never set it.
            if (!TextUtils.equals(wrapper.detail.badge.toLowerCase(), "unread")) {
                myGiftListAdapter.updateReadStatus(wrapper.detail);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The direction comes from the bundle built by MyGiftPageAdapter and selects which
        // tab-open event is logged.
        direction = getArguments().getString(TYPE);
        if (TextUtils.equals(direction, MyGiftPageAdapter.TYPE[0])) {
            PageEventTracker.logAppTrigger(getContext(), "my_gifts", "my_gifts_received");
        } else if (TextUtils.equals(direction, MyGiftPageAdapter.TYPE[1])) {
            PageEventTracker.logAppTrigger(getContext(), "my_gifts", "my_gifts_send");
        }
        // Attaching comes before fetchData because the presenter calls the view as soon as a
        // request starts.
        presenter.attachView(this);
        fetchData();
        setEmptyViewContent("No Gifts");
    }

    @Override
    public void initInjector() {
        MeFragmentComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent()).build().inject(this);
    }

    public void fetchData() {
        isLoadMore = false;
        presenter.fetchGiftData(direction, pageNo, isLoadMore);
    }

    @Override
    public void onRetry() {
        // Repeats the same kind of request that failed, so a failed next page is asked for again
        // instead of reloading page 1.
        if (isLoadMore) {
            loadMore();
        } else {
            fetchData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging restarts from page 1 if the fragment is created again.
        pageNo = 1;
        presenter.detachView();
    }

    private void setData(ArrayList<LessonItem> mDataList) {
        // The adapter is created lazily on the first non-empty page, so before that there is no
        // adapter and onResume skips the refresh.
        if (myGiftListAdapter == null)
            initAdapter();
        if (isLoadMore) {
            myGiftListAdapter.appendItems(mDataList);
        } else {
            myGiftListAdapter.setItems(mDataList);
        }
    }

    private void initAdapter() {
        // Starts with no items and the footer enabled; setData supplies the rows right after.
        myGiftListAdapter = new MyGiftAdapter(getContext(), null, true);
        myGiftListAdapter.setDirection(direction);
        myGiftListAdapter.setOnDeleteButtonClickListener(new MyGiftAdapter.OnDeleteButtonClickListener() {
            @Override
            public void onDeleteClick(long id, int position) {
                // The position is saved so deleteDataSuccess can remove that row once the server
                // confirms.
                deletePosition = position;
                presenter.deleteGiftData(id);
            }
        });
        setListViewAdapter(myGiftListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the read status of the gift that was opened last.
        if (myGiftListAdapter != null && myGiftListAdapter.triggerLoadMore() != 0) {
            presenter.getGiftRecordById(myGiftListAdapter.triggerLoadMore());
        }
    }
}
