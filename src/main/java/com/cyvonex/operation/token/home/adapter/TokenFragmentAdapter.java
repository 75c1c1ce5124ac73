/*
 * Pages a fixed list of fragments in a ViewPager, with the list order setting the page order.
 */
package com.cyvonex.operation.token.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TokenFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public static final String TAG = "TokenHome";

    public TokenFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 and 1 get fixed tab titles. Any later page uses its fragment's simple class
        // name, so a third fragment of class Foo is titled Foo.
        switch (position) {
            case 0:
                return "Earn Tokens";
            case 1:
                return "Spend Tokens";
        }
        Fragment fragment = fragments.get(position);
        return fragment.getClass().getSimpleName();
    }
}
