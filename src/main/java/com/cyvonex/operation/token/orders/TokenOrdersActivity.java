/*
 * Shows a paged list of token orders. The activity builds a RecyclerView and adapter, gets its
 * presenter injected and starts loading the first page. Scroll-state and over-scroll callbacks
 * both feed one method. That method either queues a visible pull-up load or silently prefetches
 * the next page as the user nears the end. The presenter answers through the view callbacks, which
 * append pages to the adapter or swap the list for the empty view, and onDestroy detaches the
 * presenter and stops later load triggers.
 */
package com.cyvonex.operation.token.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.orders.adapter.TokenOrdersAdapter;
import com.cyvonex.operation.view.DetectOverScrollLinearLayoutManager;
import com.cyvonex.operation.view.OverScrollListener;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LabelList;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.event.PageEventReporter;

@Route(path = "/operation/token_orders")
public class TokenOrdersActivity extends SuperActivity implements TokenOrdersContract.TokenOrdersView {

    @Inject
    TokenOrdersPresenterImpl presenter;

    private View emptyView;
    private RecyclerView recyclerView;
    private TokenOrdersAdapter adapter;
    private DetectOverScrollLinearLayoutManager layoutManager;
    /**
     * Set when the layout manager reports an over-scroll past the bottom, and cleared only when
     * the idle branch of loadMoreIfNeeded consumes a pending load.
     */
    private boolean overScrolledToBottom = false;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * True once the user has dragged past the bottom; the actual load waits until the scroll comes
     * to rest.
     */
    private boolean loadMorePending = false;
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_orders);
        initViews();
        injectDependencies();
        // setView must come before start(), because start() calls view.showLoadingView() at once.
        presenter.setView(this);
        presenter.start();
        PageEventReporter.reportAppPageViewProcess(this,"token_orders","token_orders");
    }

    private void injectDependencies() {
        DaggerOperationComponent.builder().appComponent(BaseRuntime.getComponent()).
                operationModule(new OperationModule(this)).build().inject(this);
    }

    private void initViews() {
        showBackBar();
        setTitle(getResources().getString(R.string.token_orders));
        emptyView = findViewById(R.id.ll_empty_orders);
        recyclerView = findViewById(R.id.rv_token_orders);
        adapter = new TokenOrdersAdapter(this, new ArrayList<>());
        layoutManager = new DetectOverScrollLinearLayoutManager(this);
        layoutManager.setOverScrollListener(new OverScrollListener(){

            @Override
            public void onBottomOverScrolled() {
                overScrolledToBottom = true;
                loadMoreIfNeeded();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                loadMoreIfNeeded();
            }
        });
    }

    private void loadMoreIfNeeded() {
        if (destroyed) {
            return;
        }

        // Dragging while over-scrolled only marks a pull-up load. This branch does not return, so
        // the prefetch check below still runs.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && overScrolledToBottom) {
            loadMorePending = true;
        } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE && loadMorePending) {
            loadMorePending = false;
            overScrolledToBottom = false;
            presenter.loadMoreOrders(false);
            Logger.info("TokenOrdersActivity", "pull up loading");
            return;
        }

        // prefetch the next page once the list is close to its end
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // Prefetches when the last visible row is among the final 12 items. With 40 items the
        // threshold is 27, so position 28 starts a silent load. With fewer than 13 items the
        // threshold is negative, so any visible position passes. The presenter itself returns
        // early while a request is in flight or once no more pages exist.
        if (lastVisiblePos > layoutManager.getItemCount() - 13) {
            Logger.info("TokenOrdersActivity", "auto loading after pos " + lastVisiblePos);
            presenter.loadMoreOrders(true);
        }
    }

    @Override
    public void retryLoad() {
        // Asks again for the current page index, which advances only on a successful non-empty
        // response, so a failed first load retries page 1.
        presenter.start();
    }

    @Override
    public void showInitOrders(LabelList responseInfo) {
        // A null or empty group array on the first page switches to the empty view instead of
        // showing an empty list.
        if (responseInfo.groups != null && responseInfo.groups.length != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.addOrders(Arrays.asList(responseInfo.groups));
        } else {
            showNoneOrders();
        }
    }

    @Override
    public void showNoneOrders() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoreOrders(LabelList responseInfo) {
        // An empty follow-up page adds nothing here; the presenter reports the end separately
        // through showNoMoreOrders.
        if (responseInfo.groups != null && responseInfo.groups.length != 0){
            adapter.addOrders(Arrays.asList(responseInfo.groups));
        }
    }

    @Override
    public void showNoMoreOrders() {
    }

    @Override
    public void showLoadMoreFailed() {
        // Reached only for non-silent load-more failures where NetworkErrorHandler.handleError
        // returned false.
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's subscriptions and drops its view reference. The
        // destroyed flag then stops any late scroll callback from calling into the presenter.
        presenter.detachView();
        destroyed = true;
    }
}
