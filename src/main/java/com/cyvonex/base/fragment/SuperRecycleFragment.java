/*
 * Fragment base showing a RecyclerView with a text empty view and a network-error view, all taken
 * from a fixed layout. Subclasses supply initInjector, loadMore and onRetry. The adapter's
 * load-more callback calls loadMore, and the error view's refresh button calls onRetry. Loading
 * indicators are delegated to the host SuperActivity, while the show and hide methods switch
 * visibility among the list, the empty text and the error view.
 */
package com.cyvonex.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.base.adapter.BaseRecycleAdapter;
import com.cyvonex.commonui.R;
import com.cyvonex.utils.ui.ImmersionHelper;

public abstract class SuperRecycleFragment extends BaseFragment {

    private         View        mRoot;
    public          RecyclerView     dataView;
    private         TextView    emptyView;
    private         View        mNetworkErrorView;
    private         View        refresh;
    private         View        detect;
    private boolean isUIVisible;
    private boolean isViewResume;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.super_recycle_fragment_layout, container, false);
        // Runs after inflation and before the views are looked up.
        initInjector();
        initView();
        return mRoot;
    }

    private void initView() {
        dataView = (RecyclerView) findViewById(R.id.data_list_view);
        emptyView = (TextView) findViewById(R.id.empty_view);
        mNetworkErrorView = findViewById(R.id.network_error_view);
        // Both buttons live inside the network-error view, not the root.
        refresh = mNetworkErrorView.findViewById(R.id.refresh);
        detect = mNetworkErrorView.findViewById(R.id.system_detect_btn);
    }

    public void setListViewAdapter(BaseRecycleAdapter adapter) {
        // Each call installs a new vertical LinearLayoutManager and item animator.
        dataView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataView.setItemAnimator(new DefaultItemAnimator());
        if(adapter.getItemTouchListener() != null){
            dataView.addOnItemTouchListener(adapter.getItemTouchListener());
        }

        // Set before setAdapter because the adapter installs its scroll listener in
        // onAttachedToRecyclerView only if a listener is already present.
        adapter.setOnLoadMoreListener(new BaseRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        dataView.setAdapter(adapter);
    }

    public abstract void initInjector();

    private View findViewById(int id) {
        // Returns null before onCreateView has inflated the root.
        if (mRoot != null) {
            return mRoot.findViewById(id);
        }
        return null;
    }

    /**
     * The host activity must be a SuperActivity, or the cast throws.
     */
    public void showLoadingView() {
        ((SuperActivity) getActivity()).showLoadingView();
        // Hiding the error view also makes the list visible again.
        hideNetworkErrorView();
    }

    public void hideLoadingView() {
        hideNetworkErrorView();
        ((SuperActivity) getActivity()).hideLoadingView();
    }

    public void showNetworkErrorView() {
        // hideLoadingView ends in showContentView, so the content is hidden only afterwards;
        // reversing these two calls would leave the list visible behind the error view.
        this.hideLoadingView();
        this.hindContentView();
        // The click listeners are set again on every call.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        detect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/detect/system_detect").navigation();
            }
        });
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    public void hideNetworkErrorView() {
        if (mNetworkErrorView != null) {
            mNetworkErrorView.setVisibility(View.GONE);
        }
        this.showContentView();
    }

    public void showContentView() {
        if (dataView != null) {
            dataView.setVisibility(View.VISIBLE);
            // The empty text is hidden whenever the list is shown.
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hindContentView() {
        if (dataView != null) {
            dataView.setVisibility(View.GONE);
        }
    }

    public void setEmptyViewContent(String content) {
        // No null check, so the views must already exist.
        emptyView.setText(content);
    }

    public void showEmptyView() {
        // Swaps the list for the empty text and leaves the error view as it is.
        dataView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public abstract void loadMore();

    public abstract void onRetry();

    @Override
    protected void immersionInit() {
        super.immersionInit();
        // After the base bar, re-initialises with a dark status-bar font and
        // navigationBarEnable(false).
        ImmersionHelper.immersionBar(getActivity())
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();
    }
}
