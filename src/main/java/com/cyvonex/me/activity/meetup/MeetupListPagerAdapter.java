/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager and labels position 0 as
 * upcoming and every other position as completed.
 */
package com.cyvonex.me.activity.meetup;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MeetupListPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public MeetupListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    /**
     * Saved state is ignored on purpose, so after recreation the pager shows the fragments from
     * the list rather than restored instances.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the completed title, which matches the two-fragment list
        // built by MeetupListActivity.
        return position == 0 ? "My Upcoming" : "My Completed";
    }

}
