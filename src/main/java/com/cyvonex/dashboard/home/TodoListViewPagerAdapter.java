/*
 * Serves a list of fragments to a FragmentPagerAdapter, one page per fragment, with fixed titles
 * for the first three pages.
 */
package com.cyvonex.dashboard.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TodoListViewPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = "TodoListData";
    /**
     * Held by reference as passed in; the page count and pages come straight from it.
     */
    private List<Fragment> fragments;

    public TodoListViewPagerAdapter(FragmentManager fm, List<Fragment> dataList) {
        super(fm);
        fragments = dataList;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle;
        // Positions 0 to 2 get fixed titles; any later page is titled with its fragment's simple
        // class name, so a NotesFragment at position 3 gives "NotesFragment".
        switch (position) {
            case 0: pageTitle = "Missing CF/UA"; break;
            case 1: pageTitle = "Booking Requests"; break;
            case 2: pageTitle = "Tasks"; break;
            default: pageTitle = fragments.get(position).getClass().getSimpleName(); break;
        }
        return pageTitle;
    }

}
