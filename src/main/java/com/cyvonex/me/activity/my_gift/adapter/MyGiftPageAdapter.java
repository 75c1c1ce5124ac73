/*
 * Supplies one MyGiftFragment per tab, each told its direction through an argument bundle under
 * MyGiftFragment.TYPE; the tab count comes from MyGiftActivity.TAB_VIEWS.
 */
package com.cyvonex.me.activity.my_gift.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvonex.me.activity.my_gift.MyGiftActivity;
import com.cyvonex.me.activity.my_gift.fragment.MyGiftFragment;

public class MyGiftPageAdapter extends FragmentPagerAdapter {

    public static final String[] TYPE = {"received", "sent"};

    public MyGiftPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        MyGiftFragment myGiftFragment = new MyGiftFragment();
        Bundle bundle = new Bundle();
        // position indexes TYPE, so position 0 gives "received" and 1 gives "sent"; any higher
        // position has no entry.
        bundle.putString(MyGiftFragment.TYPE, TYPE[position].toLowerCase());
        myGiftFragment.setArguments(bundle);
        return myGiftFragment;
    }

    @Override
    public int getCount() {
        return MyGiftActivity.TAB_VIEWS.length;
    }
}
