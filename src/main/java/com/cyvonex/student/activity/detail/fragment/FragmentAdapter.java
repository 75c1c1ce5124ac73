/*
 * Pager adapter that serves fragments by position from a list the caller supplies.
 */
package com.cyvonex.student.activity.detail.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * The raw list is held by reference, not copied; after changing it, the adapter must be told
     * through notifyDataSetChanged.
     */
    private final List fragments;

    public FragmentAdapter(FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws ClassCastException if the element is not a Fragment.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
