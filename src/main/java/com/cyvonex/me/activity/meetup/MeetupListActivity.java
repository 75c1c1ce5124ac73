/*
 * Shows the user's meetup screen in one of two modes picked by an integer status. Status 1 shows
 * two introduction panels filled by IntroductionPresenterImpl. Status 2 adds a "More" header
 * action, a two-tab strip and a ViewPager over upcoming and completed fragments, with a
 * hand-positioned indicator under the selected tab. The status comes from the routed
 * "meetup_status" extra, from the saved "tab" value after recreation, or from the host presenter
 * through showHostStatus, which reruns refreshContent. The indicator's left margin is kept in
 * indicatorMargin by moveIndicator, saved under "x" and reapplied after the first layout pass in
 * onResume.
 */
package com.cyvonex.me.activity.meetup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.log.Logger;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.meetup.bean.response.HostStatus;
import com.cyvonex.me.activity.meetup.bean.response.Introduction;
import com.cyvonex.me.activity.meetup.mvp.IntroductionPresenterImpl;
import com.cyvonex.me.activity.meetup.mvp.MeetupHostPresenterImpl;
import com.cyvonex.me.activity.meetup.mvp.MeetupListContract;
import com.cyvonex.me.activity.meetup.repo.MeetupRepository;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/meetup_list")
public class MeetupListActivity extends SuperActivity implements MeetupListContract.IntroductionView, MeetupListContract.MeetupHostView {

    /**
     * Selects the mode in refreshContent: 1 means introductions and 2 means host tabs. Any other
     * value, including the default 0, makes refreshContent change no views.
     */
    @Autowired(name = "meetup_status")
    public int meetupStatus;

    /**
     * Route opened by the "More" header action in host mode; showHostStatus does not overwrite it.
     */
    @Autowired(name = "more_url")
    public String moreUrl;

    /**
     * Left margin that centres the 30dp indicator under the first tab. For example, a 1080px
     * screen at density 3 gives a half width of 540 and 30dp = 90px, so the offset is (540 - 90) /
     * 2 = 225.
     */
    private int indicatorOffset;
    /**
     * Width of one tab, because the two tabs split the screen; it is multiplied by the page index
     * to reach the second tab.
     */
    private int halfScreenWidth;
    private View indicatorView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Current left margin of the indicator, saved under "x". A value of 0 means it has not been
     * placed yet.
     */
    private int indicatorMargin;
    /**
     * Status restored from "tab". When it is non-zero, refreshContent uses it in place of
     * meetupStatus.
     */
    private int savedTab;
    private IntroductionPresenterImpl introductionPresenter;
    private View firstLayout;
    private View secondLayout;
    private MeetupHostPresenterImpl hostPresenter;
    private View notHostLayout;
    private View dividerView;

    @Override
    @NonNull
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews so its offline check can tell a fresh launch (savedTab 0) from a
        // recreated screen.
        if (savedInstanceState != null) {
            indicatorMargin = savedInstanceState.getInt("x");
            savedTab = savedInstanceState.getInt("tab");
        }
        setContentView(R.layout.me_meetup_list);
        initViews();
    }

    private void initViews() {
        showBackBar();
        indicatorView = findViewById(R.id.v_indicator);
        // Kept hidden until moveIndicator places it, so it never shows at its layout-default
        // margin.
        indicatorView.setVisibility(View.GONE);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        firstLayout = findViewById(R.id.ll_first);
        secondLayout = findViewById(R.id.ll_second);
        notHostLayout = findViewById(R.id.ll_not_host_layout);
        dividerView = findViewById(R.id.v_line);

        // Created in every mode because retryLoad depends on it to fetch the status after a
        // network error.
        hostPresenter = new MeetupHostPresenterImpl(this, new MeetupRepository());
        hostPresenter.attachView(this);

        // Only a fresh launch shows the error page when offline. A recreated screen rebuilds from
        // its saved status without the network.
        if (!NetworkUtils.isConnected(this) && savedTab == 0) {
            dividerView.setVisibility(View.GONE);
            showNetworkErrorView();
        } else {
            refreshContent();
        }
    }

    private void refreshContent() {
        // A saved status wins even over a value that showHostStatus has just set.
        if (savedTab != 0) {
            meetupStatus = savedTab;
        }
        // 1: not a host, show the introductions; 2: host, show the meetup tabs
        if (meetupStatus == 1) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);

            dividerView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            introductionPresenter = new IntroductionPresenterImpl(this, new MeetupRepository());
            introductionPresenter.attachView(this);
            introductionPresenter.getIntroductions();
        } else if (meetupStatus == 2) {
            // The view returned by addCommonView is cast back to a TextView and styled as the
            // "More" action.
            TextView textView = (TextView) addCommonView(new TextView(this));
            textView.setText("More");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12.0F);
            textView.setTextColor(Color.parseColor("#060607"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build(moreUrl).navigation();
                }
            });

            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);

            dividerView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            // Tab geometry is computed here, just before the ViewPager gets its listener and
            // adapter, which read these values.
            halfScreenWidth = DensityUtils.getScreenWidth(getApplicationContext()) / 2;
            indicatorOffset = (halfScreenWidth -
                    DensityUtils.dp2px(getApplicationContext(), 30.0F)) / 2;
            // The views are looked up again and the indicator hidden again until the posted
            // runnable places it.
            indicatorView = findViewById(R.id.v_indicator);
            indicatorView.setVisibility(View.GONE);
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.view_pager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // At rest the offset is 0 while position may be 1. Returning here stops the
                    // formula below from snapping the indicator back under the first tab.
                    if (positionOffsetPixels == 0) {
                        return;
                    }
                    // The position is ignored because a page spans the screen, so half the pixel
                    // offset runs from 0 to halfScreenWidth. For example, halfway on a 1080px
                    // screen the margin is 225 + 540 / 2 = 495.
                    moveIndicator(indicatorOffset + positionOffsetPixels / 2);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Tab titles come from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new MeetupListUpcomingFragment());
            fragments.add(new MeetupListCompletedFragment());
            // The list order fixes the page indices (0 upcoming, 1 completed), which must match
            // the adapter's titles and the indicator math.
            MeetupListPagerAdapter adapter = new MeetupListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);

            // Posted so it runs after layout. It places the indicator under the current tab for
            // the current screen width.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // For example, page 1 on a 1080px screen gives 225 + 1 * 540 = 765.
                    moveIndicator(indicatorOffset + viewPager.getCurrentItem() * halfScreenWidth);
                }
            });
        }
    }

    /**
     * Records the margin first so onSaveInstanceState and onResume can reapply it. The cast
     * assumes the indicator sits in a RelativeLayout.
     */
    private void moveIndicator(int mLeft) {
        indicatorMargin = mLeft;
        indicatorView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        params.leftMargin = mLeft;
        indicatorView.setLayoutParams(params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // "tab" holds the screen mode (1 or 2), not the selected page index.
        outState.putInt("x", indicatorMargin);
        outState.putInt("tab", meetupStatus);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before onResume, so the listener registered in onResume
        // sees the restored margin.
        indicatorMargin = savedInstanceState.getInt("x");
        savedTab = savedInstanceState.getInt("tab");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume. On the next layout pass it reapplies the remembered margin,
        // because a relayout can reset the indicator's position.
        pageHelper.getContentView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Logger.debug("MeetupList", "onGlobalLayout:"+indicatorMargin);
                        // A margin of 0 means the indicator was never placed, so nothing is
                        // restored.
                        if (indicatorMargin != 0) {
                            pageHelper.getContentView().post(new Runnable() {
                                @Override
                                public void run() {
                                    moveIndicator(indicatorMargin);
                                }
                            });
                        }
                        // Removed after the first call so the restore runs once per resume.
                        pageHelper.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    public void showIntroductions(final Introduction introduction) {
        // The panel texts and tap routes are set only when the introductions arrive. Each click
        // handler captures this response object.
        notHostLayout.setVisibility(View.VISIBLE);
        TextView textView1 = findViewById(R.id.tv_introduction1);
        textView1.setText(introduction.communityIntroduction);
        firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(introduction.communityUrl).navigation();
            }
        });
        TextView textView2 = findViewById(R.id.tv_introduction2);
        textView2.setText(introduction.becomeHostIntroduction);
        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(introduction.becomeHostUrl).navigation();
            }
        });
    }

    @Override
    public void retryLoad() {
        // The result arrives in showHostStatus, which rebuilds the screen for the returned status.
        hideNetworkErrorView();
        hostPresenter.getHostStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // introductionPresenter exists only if mode 1 was shown, so it may be null.
        if (introductionPresenter != null) {
            introductionPresenter.detachView();
        }
        if (hostPresenter != null) {
            hostPresenter.detachView();
        }
    }

    @Override
    public void showHostStatus(HostStatus hostStatus) {
        // Only the status is copied. The response's moreUrl is not used, so the "More" action
        // keeps the routed extra.
        meetupStatus = hostStatus.hostStatus;
        refreshContent();
    }
}
