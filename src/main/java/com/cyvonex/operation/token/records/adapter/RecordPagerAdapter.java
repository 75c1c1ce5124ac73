/*
 * A pager adapter that creates one TokenRecordsFragment per TextPair and passes the pair's value
 * as the "type" argument. The page count is the size of its own copy of the list.
 */
package com.cyvonex.operation.token.records.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvonex.operation.token.records.fragment.TokenRecordsFragment;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TextPair;

import java.util.ArrayList;
import java.util.List;

public class RecordPagerAdapter extends FragmentPagerAdapter {

  private List<TextPair> records;

  public RecordPagerAdapter(FragmentManager supportFragmentManager) {
    super(supportFragmentManager);
    records = new ArrayList<>();
  }

  public void setRecords(List<TextPair> records) {
    // Copies into the adapter's own list, so later changes to the caller's list do not change the
    // pages.
    this.records.clear();
    this.records.addAll(records);
  }

  @Override public Fragment getItem(int position) {
    TokenRecordsFragment fragment = new TokenRecordsFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", records.get(position).value);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getCount() {
    return records.size();
  }
}
