/*
 * Shows a teacher's insight groups as tabs, with one scrolling list of entries per tab. onCreate
 * builds the views, injects the presenter through Dagger, attaches this activity as its view and
 * starts it. The presenter later calls showInsightsData, which keeps the response in a field that
 * the pager adapter and the share button both read. A hand-drawn indicator follows pager scrolling
 * by changing its left margin. Page selection logs tracking events and shows the share panel only
 * on the first tab, whose entries the share button turns into JSON and passes to a share route.
 */
package com.cyvonex.me.activity.insights;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.me.R;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.LabeledEntry;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import javax.inject.Inject;

@Route(path = "/user/insights")
public class InsightsActivity extends SuperActivity implements InsightsContract.View {
    @Inject public InsightsPresenter presenter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TeacherBehaviorDataResponse insights;
    private View shareView;
    private View sharePanel;
    private View indicatorView;
    private int indicatorBaseMargin;
    private int halfScreenWidth;
    private boolean teacherInsightsTracked;
    private boolean classInsightsTracked;

    /**
     * initViews and injection must finish before attachView and start, so that the presenter has a
     * view whose widgets already exist when it delivers data.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_insights_activity);
        initViews();
        injectDependencies();
        presenter.attachView(this);
        presenter.start();
    }

    @NonNull @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initViews() {
        // The indicator's base margin centres a 30dp span in the left half of the screen; for
        // example, a 1080px screen at density 3 gives half 540, 30dp = 90px, margin (540 - 90) / 2
        // = 225.
        halfScreenWidth = DensityUtils.getScreenWidth(getApplicationContext()) / 2;
        indicatorBaseMargin = (halfScreenWidth - DensityUtils.dp2px(getApplicationContext(), 30.0F)) / 2;
        indicatorView = findViewById(R.id.v_indicator);
        indicatorView.setVisibility(View.GONE);
        sharePanel = findViewById(R.id.ll_share_panel);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is 0 once a page has settled, so skipping it keeps the last margin
                // instead of snapping back to the base. Otherwise the indicator moves by half the
                // scrolled pixels; with two tabs each half a screen wide, a full 1080px swipe
                // shifts it 540px into the second half.
                if (positionOffsetPixels == 0) return;
                setIndicatorMargin(indicatorBaseMargin + positionOffsetPixels / 2);
            }

            // View events are logged only the first time the first tab is selected, and the first
            // time any other tab is selected; click events are logged on every selection.
            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    if (!teacherInsightsTracked) {
                        teacherInsightsTracked = true;
                        PageEventTracker.logPageViewTitleType(
                            InsightsActivity.this.getApplication(), "teacher_new_app_insights_view",
                            "insights", "my_cyvonex");
                    }
                    PageEventTracker.logPageClickByType(getApplication(),
                        "teacher_new_app_insights_click", "insights", "my_cyvonex");
                } else {
                    if (!classInsightsTracked) {
                        classInsightsTracked = true;
                        PageEventTracker.logPageViewTitleType(
                            InsightsActivity.this.getApplication(), "teacher_new_app_insights_view",
                            "insights", "class_this_month");
                    }
                    PageEventTracker.logPageClickByType(getApplication(),
                        "teacher_new_app_insights_click", "insights", "class_this_month");
                }
                // The share panel is tied to the first tab because the share button always exports
                // groups[0].
                sharePanel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        shareView = findViewById(R.id.tv_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Returns silently until data has arrived and the first group has entries.
                if (insights == null || insights.groups == null || insights.groups[0].entries == null) {
                    return;
                }
                PageEventTracker.logPageClickByType(getApplication(),
                    "teacher_new_app_insights_click", "insights", "share");
                LabeledEntry[] entries = insights.groups[0].entries;
                // Each entry becomes an InsightItem; note that the entry's label is used as the
                // image URL.
                InsightItem[] items = new InsightItem[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    InsightItem item = new InsightItem();
                    item.imageUrl = entries[i].label;
                    item.title = entries[i].name;
                    item.count = entries[i].count;
                    items[i] = item;
                }
                // This local variable shadows the field, which is why the route below qualifies
                // the field with InsightsActivity.this.
                String insights = JSON.toJSONString(items);
                // The share screen gets the first group's name as title, its label as link, and
                // the serialized items.
                Router.getInstance().build("/user/insights_share")
                    .withString("title", InsightsActivity.this.insights.groups[0].name)
                    .withString("link", InsightsActivity.this.insights.groups[0].label)
                    .withString("insights_share", insights)
                    .withString("process", "badge_openingpage")
                    .navigation();
            }
        });
        showBackBar();
        setTitle("Insights");
    }

    /**
     * The back event is logged on every finish call, not only when the back button is pressed.
     */
    @Override public void finish() {
        super.finish();
        PageEventTracker.logPageClickByType(getApplication(),
            "teacher_new_app_insights_click", "insights", "back");
    }

    /**
     * The indicator stays hidden from initViews until it is first positioned here, at which point
     * it is made visible.
     */
    private void setIndicatorMargin(int margin) {
        indicatorView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        params.leftMargin = margin;
        indicatorView.setLayoutParams(params);
    }

    private void injectDependencies() {
        InsightComponentImpl.builder()
            .setApplicationComponent(BaseRuntime.getComponent())
            .build()
            .inject(this);
    }

    @Override public void retryLoad() {
        presenter.loadInsightData();
    }

    /**
     * The field is set before the adapter is created because the adapter reads it on every call.
     * Tabs and pages are set up only when at least one group exists. The TabLayout is linked first
     * and then picks up the adapter set afterwards, building one tab per group from getPageTitle.
     */
    @Override public void showInsightsData(TeacherBehaviorDataResponse teacherBehaviorDataResponse) {
        insights = teacherBehaviorDataResponse;
        addHelpButton();
        if (insights.groups != null && insights.groups.length > 0) {
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(new InsightsPagerAdapter());
            sharePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a 20dp round "?" view to the page bar. Tapping it opens the response's helpRoute when
     * that route is non-empty.
     */
    private void addHelpButton() {
        TextView textView = new TextView(this);
        textView.setText("?");
        textView.setTextColor(getResources().getColor(R.color.text_gray_color_1));
        textView.setBackgroundResource(R.drawable.gray_circle_shape);
        textView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DensityUtils.dp2px(this, 20.0F);
        layoutParams.height = DensityUtils.dp2px(this, 20.0F);
        textView.setLayoutParams(layoutParams);
        addCommonView(textView, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (insights != null && !TextUtils.isEmpty(insights.helpRoute)) {
                    Router.getInstance().build(insights.helpRoute).navigation();
                }
            }
        });
        // Posted so the indicator is placed at the first-tab position after the pending layout
        // pass.
        shareView.post(new Runnable() {
            @Override public void run() {
                setIndicatorMargin(indicatorBaseMargin);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        hideKeyboard();
    }

    /**
     * Reads the activity's insights field directly, so it is valid only once showInsightsData has
     * stored a response with groups.
     */
    public class InsightsPagerAdapter extends PagerAdapter {

        @Nullable @Override public CharSequence getPageTitle(int position) {
            return insights.groups[position].name;
        }

        /**
         * Each page is a new list view added to the container and returned as its own key, which
         * is why isViewFromObject compares by identity.
         */
        @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
            InsightsRecyclerView view = new InsightsRecyclerView(InsightsActivity.this);
            view.setData(insights.groups[position]);
            container.addView(view);
            return view;
        }

        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((InsightsRecyclerView) object);
        }

        @Override public int getCount() {
            return insights.groups.length;
        }

        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
