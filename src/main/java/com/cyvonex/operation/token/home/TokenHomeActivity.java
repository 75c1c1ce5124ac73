/*
 * Runs the token center screen: a header with the token total and an FAQ link, an optional banner,
 * and a two-page pager that holds the earn and spend fragments. onCreate builds the views, injects
 * the presenter through Dagger and then attaches it; the presenter pushes header and banner data,
 * loading state and error state back through the TokenHomeView callbacks. Every onResume, every
 * pull-to-refresh and every tap on the error view's retry asks the presenter to refresh, and the
 * last two also tell both fragments to reload. The app bar's scroll offset is shared state: it
 * fades and shifts the background image, and it is passed to the spend fragment with a collapse
 * range that depends on whether the banner is showing.
 */
package com.cyvonex.operation.token.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.zaldaro.nestrefresh.RefreshBarLayout;
import com.zaldaro.nestrefresh.RefreshHeaderView;
import com.zaldaro.nestrefresh.base.OnRefreshListener;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.commonui.NetworkErrorView;
import com.cyvonex.commonui.tab.IndicatorTab;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.home.adapter.TokenFragmentAdapter;
import com.cyvonex.operation.token.home.adapter.TokenHomeBannerAdapter;
import com.cyvonex.operation.token.home.earn.EarnTokenContract;
import com.cyvonex.operation.token.home.earn.EarnTokenFragment;
import com.cyvonex.operation.token.home.spend.SpendTokenContract;
import com.cyvonex.operation.token.home.spend.SpendTokenFragment;
import com.cyvonex.operation.view.TokenHomeBannerLayout;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.notice.NamedValue;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.ImmersionHelper;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/operation/token_home")
public class TokenHomeActivity extends BaseActivity implements TokenHomeContract.TokenHomeView {

    @Inject
    TokenHomePresenterImpl presenter;

    /**
     * Read in onCreate for the page-view report, and passed to the earn fragment as its "from"
     * argument.
     */
    @Autowired(name = "from")
    String source;

    private View toolbarLayout;
    private ImageView backgroundImage;
    private ImageView backButton;
    private ImageView faqButton;
    private ImageView totalTokenIcon;
    private TextView totalTokenText;
    private ImageView recordsButton;

    private TokenHomeBannerLayout bannerLayout;

    private RefreshBarLayout appBar;
    private RefreshHeaderView refreshHeader;
    private IndicatorTab tabIndicator;
    private ViewPager viewPager;

    private View earnTab;
    private View spendTab;

    private Fragment earnFragment;
    private Fragment spendFragment;

    private NetworkErrorView networkErrorView;
    private View loadingView;
    private View contentView;

    /**
     * Collapse distances in pixels: 146dp while the banner is visible and 86dp while it is not.
     * The background alpha, offset / range + 1, reaches zero when the app bar offset equals minus
     * the range.
     */
    private int bannerScrollRange;
    private int scrollRange;
    /**
     * Base downward shift of the background image; the app bar offset is added to it so the image
     * moves with the content.
     */
    private int backgroundOffset;
    /**
     * Latest app bar offset, kept so showHeaderAndBanner can send it again to the spend fragment
     * after the banner's visibility, and so the range, changes.
     */
    private int scrollOffset;

    /**
     * Count of showLoadingView calls not yet matched by hideLoadingView. Overlapping requests keep
     * the loading view up until the last one finishes.
     */
    private int loadingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_activity_token_home);

        ImmersionHelper.immersionBar(this).statusBarDarkFont(true, 0.2f).init();

        initViews();
        // The presenter must be set before attachView on the next line. The listeners built in
        // initViews read presenter only when they fire, so building the views first does no harm.
        injectDependencies();
        presenter.attachView(this);

        PageEventReporter.reportAppPageViewProcess(this, "token_homepage", "token_homepage");
        // Source may be null here when the screen was opened without a "from" extra.
        PageEventReporter.reportPageViewFrom(this, "teacher_new_app_tokens_view", "token_center", source);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back to this
        // screen reloads the header and banner.
        presenter.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so later presenter callbacks no longer reach a destroyed activity.
        presenter.detachView();
    }

    private void injectDependencies() {
        DaggerOperationComponent.builder()
                .appComponent(BaseRuntime.getComponent())
                .operationModule(new OperationModule(this))
                .build()
                .inject(this);
    }

    private void initViews() {
        // Converted from dp once, so these pixel values follow the screen density.
        bannerScrollRange = DensityUtils.dp2px(this, 146f);
        scrollRange = DensityUtils.dp2px(this, 86f);
        backgroundOffset = DensityUtils.dp2px(this, 86f);
        toolbarLayout = findViewById(R.id.cl_toolbar);
        backgroundImage = findViewById(R.id.iv_bg);
        backButton = findViewById(R.id.iv_back);
        faqButton = findViewById(R.id.iv_faq);
        totalTokenIcon = findViewById(R.id.iv_total_token);
        totalTokenText = findViewById(R.id.tv_total_token);
        recordsButton = findViewById(R.id.iv_records);
        bannerLayout = findViewById(R.id.view_banner);
        appBar = findViewById(R.id.appbar);
        refreshHeader = findViewById(R.id.view_refresh_header);
        tabIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.vp_content);
        networkErrorView = findViewById(R.id.view_network_error);
        loadingView = findViewById(R.id.rl_loading);
        contentView = findViewById(R.id.cl_content);

        // Moves the toolbar below the status bar, because the immersion bar lets the content draw
        // under it.
        if (toolbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) toolbarLayout.getLayoutParams()).topMargin = ImmersionBar.getStatusBarHeight(this);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        totalTokenIcon.setImageResource(R.drawable.operation_ic_token_30_dp);

        // One listener serves the total icon, the total text and the records button, so all three
        // report the same click and open the records page.
        View.OnClickListener recordsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageEventReporter.reportPageClick(TokenHomeActivity.this, "teacher_new_app_tokens_record_click", "token_center");
                Router.getInstance().build("/operation/token_records").navigation();
            }
        };

        totalTokenIcon.setOnClickListener(recordsClickListener);
        totalTokenText.setOnClickListener(recordsClickListener);
        recordsButton.setOnClickListener(recordsClickListener);

        appBar.addOnOffsetChangedListener(new RefreshBarLayout.OffsetChangedListener() {
            @Override
            public void onOffsetChanged(RefreshBarLayout layout, int offset) {
                scrollOffset = offset;
                backgroundImage.setTranslationY(backgroundOffset + offset);
                if (bannerLayout.getVisibility() == View.VISIBLE) {
                    // Example at density 2 with the banner shown: the range is 292px, so an offset
                    // of -146 gives alpha 0.5 and -292 gives alpha 0.
                    backgroundImage.setAlpha((float) offset / bannerScrollRange + 1);
                } else {
                    backgroundImage.setAlpha((float) offset / scrollRange + 1);
                }

                // The spend fragment gets the same range and offset that drive the fade above.
                if (spendFragment != null && spendFragment instanceof SpendTokenContract.View) {
                    if (bannerLayout.getVisibility() == View.VISIBLE) {
                        ((SpendTokenContract.View) spendFragment).onContentScrollY(bannerScrollRange, offset);
                    } else {
                        ((SpendTokenContract.View) spendFragment).onContentScrollY(scrollRange, offset);
                    }
                }
            }
        });

        refreshHeader.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("TokenHomeActivity", "refreshing...");
                presenter.refresh();
                // Pull-to-refresh reloads the earn page through its retry hook and reloads the
                // spend page's first goods, alongside the presenter's own refresh.
                if (earnFragment != null && earnFragment instanceof EarnTokenContract.View) {
                    ((EarnTokenContract.View) earnFragment).onNetworkErrorRetryClick();
                }
                if (spendFragment != null && spendFragment instanceof SpendTokenContract.View) {
                    ((SpendTokenContract.View) spendFragment).loadFirstGoods();
                }
            }
        });

        earnFragment = new EarnTokenFragment();
        Bundle bundle = new Bundle();
        // Only the earn fragment gets arguments; the spend fragment is created without any.
        bundle.putString("from", source);
        earnFragment.setArguments(bundle);
        spendFragment = new SpendTokenFragment();
        // List order sets the page indexes: 0 is earn and 1 is spend. onPageSelected and both tab
        // click handlers depend on this order.
        TokenFragmentAdapter adapter = new TokenFragmentAdapter(getSupportFragmentManager(), new ArrayList<Fragment>() {
            {
                add(earnFragment);
                add(spendFragment);
            }
        });
        viewPager.setAdapter(adapter);
        // Keeps both pages alive instead of destroying whichever one is off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears both tabs, then selects the tab for the new position and reports the
                // matching click. A position other than 0 or 1 leaves neither tab selected.
                earnTab.setSelected(false);
                spendTab.setSelected(false);
                if (position == 0) {
                    earnTab.setSelected(true);
                    PageEventReporter.reportPageClick(TokenHomeActivity.this, "teacher_new_app_tokens_earn_tokens_tab_click", "token_center");
                } else if (position == 1) {
                    spendTab.setSelected(true);
                    PageEventReporter.reportPageClick(TokenHomeActivity.this, "teacher_new_app_tokens_spend_tokens_tab_click", "token_center");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The indicator's tabs follow the pager's pages; the getTabAt(0) and getTabAt(1) calls
        // below fetch the tabs that match each page.
        tabIndicator.setupWithViewPager(viewPager);
        tabIndicator.setSelectedTabIndicatorWidth(DensityUtils.dp2px(this, 30f));
        tabIndicator.setSelectedTabIndicatorHeight(DensityUtils.dp2px(this, 4f));
        tabIndicator.setIndicatorRectCornerRadius(DensityUtils.dp2px(this, 2f));

        IndicatorTab.Tab tab0 = tabIndicator.newTab();
        earnTab = LayoutInflater.from(this).inflate(R.layout.operation_view_token_tab, tabIndicator, false);
        ((TextView) earnTab.findViewById(R.id.tv_tab_title)).setText("Earn Tokens");
        tab0.setCustomView(earnTab);
        earnTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the pager to the earn page; onPageSelected then updates the tab selection
                // and reports the click.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        // Puts the inflated earn view on the indicator's tab at index 0, the one for the earn
        // page.
        tabIndicator.getTabAt(0).setCustomView(earnTab);

        IndicatorTab.Tab tab1 = tabIndicator.newTab();
        spendTab = LayoutInflater.from(this).inflate(R.layout.operation_view_token_tab, tabIndicator, false);
        ((TextView) spendTab.findViewById(R.id.tv_tab_title)).setText("Spend Tokens");
        tab1.setCustomView(spendTab);
        spendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        tabIndicator.getTabAt(1).setCustomView(spendTab);

        networkErrorView.setRetryClickListener(new NetworkErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads the presenter data and calls the retry hook on both fragments,
                // unlike pull-to-refresh, which loads the spend page's first goods instead.
                presenter.refresh();
                if (earnFragment != null && earnFragment instanceof EarnTokenContract.View) {
                    ((EarnTokenContract.View) earnFragment).onNetworkErrorRetryClick();
                }
                if (spendFragment != null && spendFragment instanceof SpendTokenContract.View) {
                    ((SpendTokenContract.View) spendFragment).onNetworkErrorRetryClick();
                }
            }
        });
    }

    @Override
    public void updateHeader(final TemplateBundle templateBundle) {
        // Shows the content even for a null bundle; in that case the earlier total text and FAQ
        // listener stay as they were.
        contentView.setVisibility(View.VISIBLE);
        if (templateBundle != null) {
            // The description serves as the FAQ page URL. With no description, no listener is set
            // here, so any listener set earlier stays.
            if (!TextUtils.isEmpty(templateBundle.description)) {
                faqButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageEventReporter.reportPageClick(TokenHomeActivity.this, "teacher_new_app_tokens_faq_click", "token_center");
                        // Opens the in-app browser route with the description as its "url"
                        // argument.
                        Router.getInstance().build("/h5container/browser")
                                .withString("url", templateBundle.description)
                                .navigation(TokenHomeActivity.this);
                    }
                });
            }
            // The bundle's category field holds the text shown as the token total.
            totalTokenText.setText(templateBundle.category);
        }
    }

    @Override
    public void showHeaderAndBanner(TokenHomeContract.TokenHomeData data) {
        contentView.setVisibility(View.VISIBLE);
        // The banner starts hidden and is shown only when the batch has at least one entry, so a
        // null batch, a null entries array or an empty one all leave it collapsed.
        bannerLayout.setVisibility(View.GONE);

        if (data != null) {
            updateHeader(data.header);

            if (data.banner != null && data.banner.entries != null && data.banner.entries.length != 0) {

                ArrayList<TokenHomeBannerAdapter.BannerInfo> bannerInfoList = new ArrayList<>();

                // Each entry maps value to the image URL, key to the link URL and note to the
                // title.
                for (NamedValue namedValue : data.banner.entries) {
                    TokenHomeBannerAdapter.BannerInfo info = new TokenHomeBannerAdapter.BannerInfo();
                    info.imageUrl = namedValue.value;
                    info.linkUrl = namedValue.key;
                    info.title = namedValue.note;
                    bannerInfoList.add(info);
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setData(bannerInfoList);
            }
        }

        // Sends the stored offset again with the range that matches the banner state just set,
        // since showing or hiding the banner changes the collapse range.
        if (spendFragment != null && spendFragment instanceof SpendTokenContract.View) {
            if (bannerLayout.getVisibility() == View.VISIBLE) {
                ((SpendTokenContract.View) spendFragment).onContentScrollY(bannerScrollRange, scrollOffset);
            } else {
                ((SpendTokenContract.View) spendFragment).onContentScrollY(scrollRange, scrollOffset);
            }
        }
    }

    @Override
    public void showNetworkErrorView() {
        networkErrorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        // Ends the pull-to-refresh animation; the loading view and loadingCount are left
        // unchanged.
        refreshHeader.stopRefresh();
    }

    @Override
    public void hideNetworkErrorView() {
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // Each call must be paired with a later hideLoadingView for the loading view to go away.
        loadingCount++;
        Logger.debug("TokenHomeActivity", "show loading cnt " + loadingCount);
    }

    @Override
    public void hideLoadingView() {
        // Only the call that brings the count to zero hides the loading view and stops the refresh
        // animation. Two shows followed by two hides go 2 to 1, which keeps the view, then 1 to 0,
        // which hides it.
        loadingCount--;
        if (loadingCount == 0) {
            loadingView.setVisibility(View.GONE);
            refreshHeader.stopRefresh();
        }
        Logger.debug("TokenHomeActivity", "hide loading cnt " + loadingCount);
    }

    @Override
    public void onTokenAccepted() {
        // Accepting a token reloads only the header, the part that holds the token total, and
        // leaves the banner and fragments as they are.
        presenter.refreshHeader();
    }
}
