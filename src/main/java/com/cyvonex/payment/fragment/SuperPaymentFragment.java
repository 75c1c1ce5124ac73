/*
 * Base fragment for the payment detail list: it inflates a layout with a ListView, an empty text
 * and a network-error panel, and switches among them. Subclasses supply injection, fetchData,
 * loadMore and onRetry. This class decides when fetchData runs, calls loadMore from the scroll
 * listener and blocks list touches while loading. Loading and header requests go to the host
 * activity, which must be a PaymentDetailActivity, since getActivity is cast to it.
 */
package com.cyvonex.payment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.android.router.Router;
import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.listview.DirectionScrollListener;
import com.cyvonex.payment.R;
import com.cyvonex.payment.payment_detail.PaymentDetailActivity;
import com.cyvonex.utils.ui.ImmersionHelper;

/**
 * 薪资详情列表的布局
 */
public abstract class SuperPaymentFragment extends BaseFragment implements DirectionScrollListener.OnScrollCallback {
    private View mRoot;
    public ListView  listView;  // 数据ListView
    public boolean isNeedFetchHead;
    private TextView emptyView;

    private View refresh; // 网络错误 重新加载按钮
    private View detect; // 网络错误 系统检测按钮

    private boolean isViewResume;     // 页面加载生命周期
    private boolean isUIVisible;    // 用户对页面的可视状态

    private boolean isLoading; // 是否在加载
    public String paymentSettlement;
    public String serviceName;
    private View mNetworkErrorView; //网络错误展示页面

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.super_payment_fragment_layout, container, false);
        // initView needs mRoot set first, and injection follows so that subclasses have their
        // presenter before onActivityCreated.
        initView();
        initInjector();
        return mRoot;
    }

    /**
     * 注册数据Injector
     */
    public abstract void initInjector();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        if(isUIVisible){
            // 用户可见聚聚加载数据
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isViewResume = true;
        // 界面首次加载完毕加载数据
        lazyLoad();
    }

    /**
     * Loads only once the fragment has resumed and the user can see it. A visible hint of true
     * before onResume only records visibility, and the onResume that follows triggers the fetch.
     * Clearing both flags means a later load needs both a new resume and a new visible hint.
     */
    private void lazyLoad() {
        if(isViewResume && isUIVisible) {
            isViewResume = false; // 防止多次加载数据
            isUIVisible = false; // 防止多次加载数据
            fetchData();
        }
    }

    /**
     * 查询数据
     */
    public abstract void fetchData();


    public void setPaymentDateInfo(String paymentSettlement) {
        this.paymentSettlement = paymentSettlement;
    }

    public void setPaymentDataServiceName(String serviceName) {
        this.serviceName = serviceName;
    }


    /**
     * 查询Head信息
     */
    public void fetchHeaderData() {
        ((PaymentDetailActivity) getActivity()).requestPaymentSubHead();
    }


    /**
     * 初始化页面参数
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = (TextView) findViewById(R.id.empty_view);

        mNetworkErrorView = findViewById(R.id.network_error_view);
        refresh = mNetworkErrorView.findViewById(R.id.refresh);
        detect = mNetworkErrorView.findViewById(R.id.system_detect_btn);
    }

    /**
     * 设置ListView的适配器，加载期间禁用ListView的Touch事件
     */
    public void setListViewAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the list cannot be scrolled or tapped
            // between showLoadingView and hideLoadingView.
            return isLoading; // 重新加载期间禁用ListView 的Touch事件
            }
        });
    }


    private View findViewById(int viewId) {
        // Returns null before onCreateView has inflated the root.
        return  mRoot != null ? mRoot.findViewById(viewId) : null;
    }

    /**
     * 粗略滑动到底部
     */
    @Override
    public void onScrollChanged(int scrollState, int direction, int t) {
        if ((direction == 1 || direction == 0)
                && t == 2
                && scrollState == 2) { //滚动到底部
            loadMore();
        }
    }

    // 添加上拉加载更多监听
    public void addListViewLoadMoreListener() {
        // Scroll events reach onScrollChanged only while this listener is set, which
        // PaymentDataFragment does after a response with a positive count.
        listView.setOnScrollListener(new DirectionScrollListener(this));
    }


    // 移除加载更多监听
    public void removeListViewLoadMorListener() {
        listView.setOnScrollListener(null);
    }

    public abstract void loadMore();


    public void showLoadingView() {
        isLoading = true;
        hideNetworkErrorView();
        ((PaymentDetailActivity) getActivity()).showLoadingView();
    }

    public void hideLoadingView() {
        hideNetworkErrorView();
        ((PaymentDetailActivity) getActivity()).hideLoadingView();
        // Also reached on error through showNetworkErrorView, so touches are unblocked even when a
        // load fails.
        isLoading = false;
    }

    public abstract void onRetry();

    /**
     * 显示网络错误ＵＩ
     */
    public void showNetworkErrorView() {
        // The order matters because hideLoadingView ends in showContentView, which shows the list
        // and hides the empty text, so the list must be hidden afterward. The result is that the
        // list and the empty text are gone and the error panel is visible.
        hideLoadingView();
        hindContentView();

        // The listeners are set again on each error and replace the previous ones rather than
        // adding more.
        refresh.setOnClickListener(new View.OnClickListener() {  // 重新加载
            @Override
            public void onClick(View v) {
                onRetry();// 页面只有一个重新加载， 不另外区分上拉加载更多啦
            }
        });
        detect.setOnClickListener(new View.OnClickListener() {  // 系统检测
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/detect/system_detect").navigation();
            }
        });
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏网络错误展示页面
     */
    public void hideNetworkErrorView() {
        if (mNetworkErrorView != null) {
            mNetworkErrorView.setVisibility(View.GONE);
        }
        // Hiding the error panel always brings the list back, which is why both the loading and
        // error paths go through here.
        showContentView();
    }

    /**
     * 显示内容展示页面
     */
    public void showContentView() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏内容展示页面
     */
    public void hindContentView() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    // 显示空的展示页面
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void immersionInit() {
        super.immersionInit();
        ImmersionHelper.immersionBar(getActivity()) //标题栏背景设置
                .statusBarDarkFont(true,0.2f)
                .navigationBarEnable(false)
                .init();
    }

}
