/*
 * Shows a payment breakdown for one settlement date and payment type as a row of tabs above a
 * ViewPager of data pages. onCreate injects the presenter, attaches itself and asks for the
 * sub-head data. The presenter answers through initTitleData, which sets the title and total, and
 * initTabViewData. That method builds one custom tab per record with a non-empty hint and gives
 * the same list to the pager adapter. Tab clicks and page swipes both update selectedTabIndex and
 * keep each other in step, and unselected tabs are dimmed. retryLoad sends the request again and
 * marks the current page to be refetched.
 */
package com.cyvonex.payment.payment_detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.TipsView;
import com.cyvonex.commonui.xtablayout.XTabLayout;
import com.cyvonex.payment.R;
import com.cyvonex.payment.component.PaymentComponentImpl;
import com.cyvonex.payment.fragment.PaymentDataFragment;
import com.cyvonex.payment.fragment.SuperPaymentFragment;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.models.content.Detail;
import com.cyvonex.service.amidala.protobuf.models.content.Record;
import com.cyvonex.service.amidala.protobuf.models.content.ReportRequest;
import me.lanvitia.lib.tracker.payment.PaymentEventReporter;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/payment/detail")
public class PaymentDetailActivity extends SuperActivity implements PaymentDetailContract.View {

    /**
     * Filled from the intent extras of the same names; paymentType and settlementDate become the
     * request's type and settlement values.
     */
    @Autowired(name = "process")
    public String process;
    //付款类别type
    @Autowired(name = "type")
    String paymentType;
    //结算日settlementDate
    @Autowired(name = "settlement")
    String settlementDate;
    @Inject
    PaymentDetailPresenter presenter;
    private View loadingView;
    private XTabLayout tabLayout;
    private TextView totalPaymentView;
    private ViewPager viewPager;
    private PaymentPagerAdapter pagerAdapter;
    /**
     * Only the first tab ever added is created selected; it stays false afterwards, so tabs
     * rebuilt by a later response are added unselected.
     */
    private boolean isFirstTab = true;
    //当前选中的tab item的index
    private int selectedTabIndex ;
    private TipsView tipsView;
    /**
     * Records left after hint filtering; index i is both tab i and pager page i, and the adapter
     * holds this same list object.
     */
    private ArrayList<Record> paymentItems = new ArrayList<>();
    /**
     * Set by retryLoad and cleared at the end of every initTabViewData, so only the response
     * handled after a retry refetches the current page.
     */
    private boolean needsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        // presenter stays null until injection, so injection must come before attachView and
        // before the request.
        injectDagger();
        presenter.attachView(this);

        showBackBar();
        setTitle("");
        // Views must be bound before the request starts, because the presenter calls
        // showLoadingView at once and that uses loadingView.
        bindView();
        requestPaymentSubHead();
    }

    /**
     * 上报页面访问信息
     **/
    public void requestPaymentSubHead() {
        // Reports the page view first, then starts the request; the presenter later calls back
        // with the data or the error view.
        PaymentEventReporter.reportPaymentPageView(this,paymentType,process);
        presenter.getPaymentSubHead(settlementDate, paymentType);
    }

    private void injectDagger() {
        // Builds the payment component on top of the application component and injects this
        // activity's @Inject fields, which sets presenter.
        PaymentComponentImpl
                .builder()
                .applicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
    }

    private void bindView() {
        totalPaymentView = (TextView) findViewById(R.id.total_payment);
        tabLayout = (XTabLayout) findViewById(R.id.payment_tabs);
        loadingView = findViewById(R.id.rl_loading);
        viewPager = (ViewPager) findViewById(R.id.payment_view_pager);
        tipsView = (TipsView) findViewById(R.id.payment_tips_layout);

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // A tab click only moves the pager, with animation; the indicator and colours are
                // updated in the pager's onPageSelected once the page changes.
                selectedTabIndex = tab.getPosition();
                viewPager.setCurrentItem(selectedTabIndex , true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Swipes and tab clicks both end here: the tab strip is scrolled to the page and
                // every tab is recoloured.
                selectedTabIndex = index;
                tabLayout.setScrollPosition(selectedTabIndex , 0f, true);
                updateTabColors(selectedTabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Recolours each tab for selectedIndex using its record's amount colour; a tab whose record
     * has no colour keeps its current colours. The selected tab uses the colour as given with a
     * black tips icon, and the others get 0x66 alpha and a grey icon. It relies on paymentItems
     * having one entry per tab, in tab order.
     */
    private void updateTabColors(int selectedIndex) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            //根据索引取出每个子Tab
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = tab.getCustomView();
            TextView paymentType = (TextView) tabView.findViewById(R.id.payment_type);
            TextView paymentSum = (TextView) tabView.findViewById(R.id.payment_sum);
            ImageView paymentTips = (ImageView) tabView.findViewById(R.id.payment_tips);

            if (paymentItems != null && paymentItems.size() > 0) {
                Record item = paymentItems.get(i);
                String color;
                if (item != null && item.amount != null && !TextUtils.isEmpty(item.amount.color)) {
                    color = item.amount.color;
                    if (i == selectedIndex) {
                        paymentTips.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_num_black_tips));
                    } else {
                        //未选中的tab颜色加上0x66透明度
                        String[] split = color.split("#");
                        // Example: "#FF3366" splits into "" and "FF3366", giving "#66FF3366",
                        // which Color.parseColor reads as ARGB with alpha 0x66, about 40% opacity.
                        color = "#66" + split[1];
                        paymentTips.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_num_gray_tips));
                    }
                    paymentType.setTextColor(Color.parseColor(color));
                    paymentSum.setTextColor(Color.parseColor(color));
                }
            }
        }
    }

    /**
     * Rebuilds every tab from a fresh response. Old tabs are removed first, so a reload does not
     * append to the previous set.
     */
    @Override
    public void initTabViewData(Record[] items) {

        //layout文件的作用就是作为tabItem的展示
        tabLayout.removeAllTabs();
        //过滤掉items中hint字段为空的item
        filterPaymentItems(items);
        for (int i = 0; i < paymentItems.size(); i++) {
            Record item = paymentItems.get(i);
            //通过LayoutInflater转化为布局文件
            View tabView = LayoutInflater.from(this).inflate(R.layout.payment_header_item, null);

            //通过alyout去findViewById,去寻找对应的View控件
            TextView paymentType = (TextView) tabView.findViewById(R.id.payment_type);
            TextView paymentSum = (TextView) tabView.findViewById(R.id.payment_sum);
            ImageView paymentTips = (ImageView) tabView.findViewById(R.id.payment_tips);

            paymentType.setText(item.title);
            if (item.amount != null) {
                paymentSum.setText(item.amount.text);
            }
            // Same colouring rule as updateTabColors, but it compares against the stored
            // selectedTabIndex because the tabs are still being created.
            if (item.amount != null && !TextUtils.isEmpty(item.amount.color)) {
                String color = item.amount.color;
                if (selectedTabIndex  == i){
                    paymentTips.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_num_black_tips));
                }else {
                    //未选中的tab颜色加上0x66透明度
                    String[] split = color.split("#");
                    color = "#66" + split[1];
                    paymentTips.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_num_gray_tips));
                }
                paymentType.setTextColor(Color.parseColor(color));
                paymentSum.setTextColor(Color.parseColor(color));
            }

            //判断payment的描述信息
            Detail detail = item.detail;

            // Detail is stored on the icon under its own id, and the click listener reads it back
            // from the clicked view.
            paymentTips.setTag(R.id.payment_tips, detail);
            if (detail != null) {
                paymentTips.setVisibility(View.VISIBLE);
                paymentTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Detail tag = (Detail) v.getTag(R.id.payment_tips);
                        //如果tipsView不可见,把它变为可见
                        if (tipsView.getVisibility() != View.VISIBLE) {
                            // A tap while the tips panel is already visible does nothing; the
                            // panel is filled with the tapped record's title, content and note
                            // only when it opens.
                            tipsView.setVisibility(View.VISIBLE);
                            //给tipsView设置文本内容
                            tipsView.setTipsTitle(tag.title);
                            tipsView.setTipsContent(tag.content , tag.note);

                        }
                    }
                });

            } else {
                paymentTips.setVisibility(View.GONE);
            }

            //和tabLayout进行关联绑定
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), isFirstTab);
            isFirstTab = false;
        }

        //步骤讲解:
        /**
         * 1.if进行判空,如果为空的创建 PaymentPagerAdapter对象
         * 2.将adapter标签和viewPager标签进行绑定
         * 3.将items内容传递到adapter里面去,然后通知数据有改变
         */
        if (pagerAdapter == null) {
            // The adapter is created and attached only once; later responses reuse it and only
            // replace its list.
            pagerAdapter = new PaymentPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
        // Passes the shared list object, so the adapter sees the filtered records by the time
        // notifyDataSetChanged runs.
        pagerAdapter.setItems(paymentItems);
        pagerAdapter.notifyDataSetChanged();


        //步骤:
        /**
         * 1.在异常的情况下获取Fragment ， 然后将日期和hint字段传递到fragment中
         */
        if (needsRefresh && selectedTabIndex < paymentItems.size()) {
            // FragmentPagerAdapter calls getItem only for pages it has not created yet, so after a
            // retry the visible page keeps its old fragment. instantiateItem returns that
            // fragment, and startUpdate and finishUpdate complete the adapter's fragment
            // transaction around it. The fragment then gets the current date and hint and is told
            // to fetch again. The index check covers a new list shorter than the old selection.
            pagerAdapter.startUpdate(viewPager);
            SuperPaymentFragment fragment = (SuperPaymentFragment) pagerAdapter.instantiateItem(viewPager, selectedTabIndex);
            pagerAdapter.finishUpdate(viewPager);
            String serviceDataName = paymentItems.get(selectedTabIndex).hint;
            if(fragment!=null){
                PaymentEventReporter.reportPaymentPageViewStr(this,"payment_custom_data:PaymentDetailActivity(220):"+settlementDate+serviceDataName);
                fragment.setPaymentDateInfo(settlementDate);
                fragment.setPaymentDataServiceName(serviceDataName);
                fragment.fetchData();
            }
        }
        // Cleared after every response, whether or not a refresh ran.
        needsRefresh = false;
    }

    //过滤掉数组中hint字段为空的item
    private void filterPaymentItems(Record[] items) {
        // Rebuilds paymentItems in input order and drops records whose hint is null or empty. For
        // example, hints "a", "", "b" leave two tabs, with "a" at 0 and "b" at 1.
        paymentItems.clear();
        for (Record item : items) {
            if (!TextUtils.isEmpty(item.hint)) {
                paymentItems.add(item);
            }
        }
    }

    @Override
    public void initTitleData(ReportRequest info) {
        // The title is always set; the total text changes only when a header is present, and its
        // colour only when that colour is non-empty.
        setTitle(info.title);
        if (info.header != null) {
            totalPaymentView.setText(info.header.text);
            if (!TextUtils.isEmpty(info.header.color)) {
                totalPaymentView.setTextColor(Color.parseColor(info.header.color));
            }
        }
    }

    /**
     * Sends the request again and marks the current page to be refetched when initTabViewData next
     * runs.
     */
    @Override
    public void retryLoad() {
        //重新请求网络数据
        requestPaymentSubHead();
        //needsRefresh变成true,数据返回后刷新当前fragment
        needsRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showLoadingView() {
        // Showing or hiding loading always clears the network error view first.
        hideNetworkErrorView();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        hideNetworkErrorView();
        loadingView.setVisibility(View.GONE);
    }

    //FragmentPagerAdapter: 每个需要显示到ViewPager的Fragment都要一直存在于内存当中
    //FragmentStatePagerAdapter: 要显示Fragment所依赖的资源都在Fragment的onSaveInstanceState()里, 而不是堆栈中
    class PaymentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The activity's paymentItems list; it is null until setItems is called, and getCount then
         * reports 0.
         */
        private ArrayList<Record> items;

        public PaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setItems(ArrayList<Record> items) {
            this.items = items;
        }

        /**
         * Creates the page for a position the first time it is needed; the hint names the data
         * service and settlementDate gives the date. Only the page at position 0 gets
         * isNeedFetchHead false; every later page gets true.
         */
        @Override
        public Fragment getItem(int position) {
            //step1 判断是否超过0,有没有tab的position

            //默认position等于0的话,就需要返回值为false
            boolean flag = position > 0;
            String hint = items.get(position).hint;
            PaymentDataFragment fragment = new PaymentDataFragment();
            //付款明细item统计数据上报
            PaymentEventReporter.reportPaymentPageViewStr(PaymentDetailActivity.this,"payment_custom_data:PaymentDetailActivity(270):"+settlementDate+hint);
            fragment.setPaymentDataServiceName(hint);
            fragment.setPaymentDateInfo(settlementDate);
            fragment.isNeedFetchHead = flag;
            return fragment;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
    }
}
