/*
 * Shows token records as tabs with one page each. After the layout is set and the presenter is
 * injected, the presenter loads a header plan and calls back showHeader. showHeader builds the
 * pager from the plan's items and replaces each tab with a ShortIndicatorTab labelled with the
 * item's key. It also adds a listener that, once scrolling settles, marks the selected tab and
 * reports a page view matched from the item's value.
 */
package com.cyvonex.operation.token.records;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.ShortIndicatorTab;
import com.cyvonex.log.Logger;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.records.adapter.RecordPagerAdapter;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ActivityPlan;

import java.util.Arrays;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.event.PageEventReporter;

@Route(path = "/operation/token_records")
public class TokenRecordsActivity extends SuperActivity implements TokenRecordsContract.TokenRecordsView {

  private TabLayout tabLayout;
  private ViewPager viewPager;

  @Inject
  TokenRecordsHeaderPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_token_records);
    initViews();
    // Injection must run before presenter.setView, because the presenter field is only filled by
    // injectDependencies.
    injectDependencies();
    presenter.setView(this);
    presenter.start();
  }

  private void initViews() {
    setTitle(R.string.token_records);
    showBackBar();

    tabLayout = findViewById(R.id.tab_records);
    viewPager = findViewById(R.id.vp_records);
  }

  private void injectDependencies() {
    DaggerOperationComponent.builder()
            .appComponent(BaseRuntime.getComponent())
            .operationModule(new OperationModule(this))
            .build()
            .inject(this);
  }

  /**
   * Repeats the whole header request through the presenter.
   */
  @Override public void retryLoad() {
    presenter.start();
  }

  // State is deliberately not saved.
  @Override protected void onSaveInstanceState(Bundle outState) {
  }

  @Override public void showHeader(ActivityPlan activityPlan) {
    // A missing or empty item list leaves the screen with no tabs or pages.
    if (activityPlan.items == null || activityPlan.items.length == 0) {
      return;
    }

    RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager());
    adapter.setRecords(Arrays.asList(activityPlan.items));
    // A limit of count minus one keeps every page alive; for example, 3 items give a limit of 2,
    // so all three fragments stay loaded.
    viewPager.setOffscreenPageLimit(activityPlan.items.length - 1);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    // The stock indicator is hidden, and selection is drawn by the custom tab views instead.
    tabLayout.setSelectedTabIndicatorHeight(0);

    int tabCount = tabLayout.getTabCount();
    // setupWithViewPager made one tab per adapter page, so the tab index lines up with
    // activityPlan.items.
    for (int index = 0; index < tabCount; index++) {
      TabLayout.Tab tabAt = tabLayout.getTabAt(index);
      ShortIndicatorTab tab = new ShortIndicatorTab(this);
      tab.setText(activityPlan.items[index].key);
      tabAt.setCustomView(tab);
    }

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {

      }

      @Override public void onPageScrollStateChanged(int state) {
        // Acting only when the pager is idle means one report per settled page, not one per
        // intermediate scroll state.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
          return;
        }

        int tabCount = tabLayout.getTabCount();
        Logger.log("TokenRecordsActivity", "tab " + tabLayout.getSelectedTabPosition() + " selected");
        for (int index = 0; index < tabCount; index++) {
          TabLayout.Tab tabAt = tabLayout.getTabAt(index);
          ((ShortIndicatorTab) tabAt.getCustomView()).setSelected(index == tabLayout.getSelectedTabPosition());
        }

        // The item's value is compared with localized string resources; for example, a value equal
        // to token_spent reports "token_records_spent".
        String type = activityPlan.items[tabLayout.getSelectedTabPosition()].value;
        String pageType = null;
        String pageName = null;
        if (TextUtils.equals(type, getString(R.string.token_earned))) {
          pageType = "token_records";
          pageName = "token_records";
        } else if (TextUtils.equals(type, getString(R.string.token_spent))) {
          pageType = "token_records_spent";
          pageName = "token_records_spent";
        } else if (TextUtils.equals(type, getString(R.string.token_expired))) {
          pageType = "token_records_expired";
          pageName = "token_records_expired";
        }

        // A value matching none of the three resources reports nothing.
        if (TextUtils.isEmpty(pageType) || TextUtils.isEmpty(pageName)) {
          return;
        }

        PageEventReporter.reportAppPageViewProcess(
            TokenRecordsActivity.this,
            pageName,
            pageType);
      }
    });
  }

  /**
   * Detaching clears pending requests and drops the view reference held by the presenter.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }
}
