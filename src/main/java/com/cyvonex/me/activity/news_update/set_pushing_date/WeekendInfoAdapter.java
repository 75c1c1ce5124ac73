/*
 * Renders the weekday rows for SettingPushingDateActivity and toggles their selection. The adapter
 * holds the activity's own DayItem list, so a click changes the same objects the activity later
 * reads when it saves. The tick image is updated directly rather than through
 * notifyDataSetChanged. At least one day stays selected: clearing the last one shows a toast and
 * leaves it on.
 */
package com.cyvonex.me.activity.news_update.set_pushing_date;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.me.R;

import java.util.ArrayList;

class WeekendInfoAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<SettingPushingDateActivity.DayItem> mWeekdayInfoList;

    public WeekendInfoAdapter(ArrayList<SettingPushingDateActivity.DayItem> weekdayInfoList, Activity activity) {
        super();
        mWeekdayInfoList = weekdayInfoList;
        this.mActivity = activity;
    }

    public void setData(ArrayList<SettingPushingDateActivity.DayItem> infoList) {
        mWeekdayInfoList = infoList;
    }

    @Override
    public int getCount() {
        return mWeekdayInfoList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Disables ListView's own item clicks and highlighting; taps are handled instead by the click
     * listener set on each row view in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DayViewHolder holder;
        // Rows are recycled: a new view stores its child views in a DayViewHolder tag, and a
        // reused view gets that holder back, so text, tick and listener are all reset for the
        // current position.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_select_push_date, parent,false);
            holder = new DayViewHolder();
            holder.itemView = convertView;
            holder.dateText = convertView.findViewById(R.id.push_date_text);
            holder.selectImage = convertView.findViewById(R.id.select_image);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        holder.dateText.setText(mWeekdayInfoList.get(position).dayName);
        
        boolean mSelect = mWeekdayInfoList.get(position).selected;
        holder.selectImage.setVisibility(mSelect ? View.VISIBLE : View.INVISIBLE);

        // The listener is replaced on every bind, so a recycled row always acts on the position it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(mWeekdayInfoList.get(position).selected){
                    if(checkIfTheOnlyItemSelected(mWeekdayInfoList.get(position))){//最后一项了
                        Toast.makeText(mActivity,R.string.remain_one_day_remind_str,Toast.LENGTH_LONG).show();
                    }else{
                        mWeekdayInfoList.get(position).selected = false;
                        holder.selectImage.setVisibility(View.GONE);
                    }
                }else{// 点击选中
                    mWeekdayInfoList.get(position).selected = true;
                    holder.selectImage.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    /**
     * Compares by reference and returns true when no other item is selected, e.g. with only
     * Wednesday on, tapping Wednesday finds nothing else selected and keeps it on.
     */
    private boolean checkIfTheOnlyItemSelected(SettingPushingDateActivity.DayItem item){
        for(SettingPushingDateActivity.DayItem dayItem : mWeekdayInfoList){
            if((dayItem != item) && dayItem.selected) return false;
        }
        return true;
    }

    public static class DayViewHolder {
        private View itemView;
        private TextView dateText;
        private ImageView selectImage;
    }

}
