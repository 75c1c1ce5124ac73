/*
 * Serves a list of fragments to a view pager, one page per list entry. The list is kept by
 * reference, so the page count follows its size.
 */
package com.cyvonex.course.courses.detail.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ClassDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public static final String TAG = "TodoListData";

    public ClassDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
        // Pages 0 and 1 have fixed titles. Any later page is titled with its fragment's simple
        // class name.
        switch (position) {
            case 0:
                return "Class Info";
            case 1:
                return "Student Info";
        }
        return fragments.get(position).getClass().getSimpleName();
    }
}
