/*
 * Shows the user's gifts on a two-tab pager screen, reached through the /user/my_gift route. The
 * SuperTabPageActivity base class calls the overrides here: createTabViews builds one
 * ShortIndicatorTab per label in TAB_VIEWS, and createAdapter supplies the MyGiftPageAdapter that
 * backs the pages. loadData injects the activity's dependencies, and onCreate records a page view
 * under the name my_gifts.
 */
package com.cyvonex.me.activity.my_gift;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperTabPageActivity;
import com.cyvonex.commonui.ShortIndicatorTab;
import com.cyvonex.me.activity.my_gift.adapter.MyGiftPageAdapter;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.runtime.BaseRuntime;

import java.util.ArrayList;

import me.lanvitia.lib.tracker.page2.PageEventTracker;

@Route(path = "/user/my_gift")
public class MyGiftActivity extends SuperTabPageActivity {

    /**
     * Tab labels in display order; one tab view is built per entry, so this array sets how many
     * tabs appear.
     */
    public static final String[] TAB_VIEWS = {"Received", "Sent"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the page view is logged only once the base activity has
        // finished its own setup.
        PageEventTracker.logAppPageView(this, "my_gifts");
    }

    @Override
    public void loadData() {
        // Builds the component from the application-wide component and an activity module bound to
        // this activity, then injects into this activity's fields.
        MeComponentImpl.builder().
                setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public ArrayList<View> createTabViews() {
        final ArrayList<View> views = new ArrayList<View>();
        for (String tabView : TAB_VIEWS) {
            // A fresh tab view is created for each label, so no view is shared between tabs.
            final ShortIndicatorTab tabView1 = new ShortIndicatorTab(this);
            tabView1.setText(tabView);
            views.add(tabView1);
        }
        return views;
    }

    @Override
    public FragmentPagerAdapter createAdapter() {
        // Uses the support fragment manager that belongs to this activity, so the pager's
        // fragments follow the activity's lifecycle.
        return new MyGiftPageAdapter(getSupportFragmentManager());
    }

    @Override
    public void retryLoad() {

    }
}
