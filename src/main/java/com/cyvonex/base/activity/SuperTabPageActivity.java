package com.cyvonex.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.cyvonex.base.R;
import com.cyvonex.commonui.NoScrollViewPager;

import java.util.ArrayList;

/**
 * Abstract tab screen with a fixed tab layout and a back bar. It links a TabLayout to a
 * NoScrollViewPager, fills each tab with a custom view made by the subclass, and then calls
 * loadData. The adapter and tab views both come from subclass methods.
 */
public abstract class SuperTabPageActivity extends SuperActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_tab_page);

        showBackBar();
        tabLayout = (TabLayout) findViewById(R.id.my_gift_tab_layout);
        this.viewPager = (NoScrollViewPager) findViewById(R.id.my_gift_view_pager);

        setupTabLayout();
        // loadData runs last, after the adapter and tab views are in place.
        loadData();
    }

    private void setupTabLayout() {
        FragmentPagerAdapter adapter = createAdapter();
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // A zero indicator height hides the selected-tab underline, leaving selection styling to
        // the custom views.
        tabLayout.setSelectedTabIndicatorHeight(0);

        ArrayList<View> tabViews = createTabViews();

        // The loop follows the TabLayout's tab count, so createTabViews must return at least that
        // many views. View i goes to tab i.
        for (int i = 0, count = tabLayout.getTabCount(); i < count; i++) {
            tabLayout.getTabAt(i).setCustomView(tabViews.get(i));
        }

    }

    public abstract void loadData();

    public abstract ArrayList<View> createTabViews();

    public abstract FragmentPagerAdapter createAdapter();
}
