/*
 * Binds an array of snatch-task records to list rows. setData supplies the array,
 * setCurrentTimezone supplies the zone for every date and time label, and getView fills each row
 * through a ViewHolder cached in the row's tag. Rows with status 0 show a count-down and a grab
 * button, and any other status shows an expiry message instead. The end of the count-down and
 * clicks on the button both go to the listener from setGrabsButtonOnClickListener, which is read
 * only when the event fires. setData only stores the array, so callers must refresh the list
 * themselves after replacing it.
 */
package com.cyvonex.dashboard.up_for_grabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvonex.commonui.CountDownTextView;
import com.cyvonex.dashboard.R;
import com.cyvonex.log.Logger;
import com.cyvonex.service.amidala.protobuf.models.snatchTask.nano.SnatchTaskInfo;
import com.cyvonex.utils.time.DateUtils;
import com.cyvonex.utils.time.TimeOffset;

public class UpForGrabAdapter extends BaseAdapter {

    private String TAG = "UpForGrabAdapter";
    private Context mContext;
    /**
     * The array is held by reference, not copied, and null counts as an empty list because
     * getCount then returns 0.
     */
    private SnatchTaskInfo[] mGrabsListDatas;
    private GrabsClassStatusListener mGrabsClassStatusListener;
    /**
     * Passed to DateUtils for every label, and null until setCurrentTimezone is called.
     */
    private String mCurrentTimezone;

    public UpForGrabAdapter(Context context) {
        // Keeps the application context rather than the caller's context, and uses it to inflate
        // rows and read string resources.
        this.mContext = context.getApplicationContext();
    }

    public void setData(SnatchTaskInfo[] data) {
        mGrabsListDatas = data;
    }

    @Override
    public int getCount() {
        if (mGrabsListDatas == null)
            return 0;
        else
            return mGrabsListDatas.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows are inflated and have their children looked up; recycled rows reuse the
        // holder from the tag. That is why every branch below resets each view's visibility, since
        // a reused row would otherwise keep the previous row's state.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.up_for_grabs_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.dateTxt = (TextView) convertView.findViewById(R.id.up_for_grabs_date);
            viewHolder.timeTxt = (TextView) convertView.findViewById(R.id.up_for_grabs_time);
            viewHolder.typeTxt = (TextView) convertView.findViewById(R.id.up_for_grabs_type);
            viewHolder.levelTxt = (TextView) convertView.findViewById(R.id.up_for_grabs_level);
            viewHolder.expiredTxt = (TextView) convertView.findViewById(R.id.up_for_grabs_expired_text);
            viewHolder.buttonTxt = (TextView) convertView.findViewById(R.id.up_for_grabs_button);
            viewHolder.countDownTxt = (CountDownTextView) convertView.findViewById(R.id.up_for_grabs_count_down_time);
            viewHolder.dividerView = convertView.findViewById(R.id.divideLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the final row shows the divider: with 3 items, position 2 gets VISIBLE and
        // positions 0 and 1 get GONE.
        if (position == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        final SnatchTaskInfo taskInfo = mGrabsListDatas[position];
        viewHolder.dateTxt.setText(taskInfo.courseName);
        viewHolder.typeTxt.setText(taskInfo.courseName);
        viewHolder.levelTxt.setText(taskInfo.courseCode);
        // Overwrites the course name set on dateTxt just above with a day label computed from the
        // creation and start times in the current zone.
        viewHolder.dateTxt.setText(DateUtils.getDayLabel(taskInfo.createTime, taskInfo.startTime, mCurrentTimezone));
        // Joins the start and end times with a tilde, so times rendered as 10:00 and 10:30 would
        // read 10:00~10:30.
        viewHolder.timeTxt.setText(DateUtils.formatTimeInZone(taskInfo.startTime, mCurrentTimezone)
            + "~"
            + DateUtils.formatTimeInZone(taskInfo.endTime, mCurrentTimezone));

        // Only status 0 is treated as open, and every other value falls to the expired branch.
        if (taskInfo.status == 0) {
            viewHolder.expiredTxt.setVisibility(View.GONE);
            viewHolder.buttonTxt.setVisibility(View.VISIBLE);
            viewHolder.countDownTxt.setVisibility(View.VISIBLE);
            //设置抢课剩余时间
            final long timestamp = TimeOffset.diffFromServer(parent.getContext(), taskInfo.updateTime);
            Logger.debug(TAG, "timestamp    " + timestamp);
            viewHolder.countDownTxt.setCountDown(false, timestamp, new CountDownTextView.onCountDownListener() {
                @Override
                public void onLessTick() {
                }

                @Override
                public void onFinish() {
                    // The listener is looked up when the count-down ends, so one registered after
                    // binding still gets the call; with no listener the end is ignored.
                    if (mGrabsClassStatusListener != null) {
                        mGrabsClassStatusListener.grabsClassTaskEnd();
                    }
                }
            });
            //设置抢课按钮
            viewHolder.buttonTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGrabsClassStatusListener != null) {
                        // Arguments map by position: title becomes name, remark becomes content,
                        // subtitle becomes classCode, createTime becomes accountID and startTime
                        // becomes planID.
                        mGrabsClassStatusListener.grabsClassButtonOnClick(
                            taskInfo.title,
                            taskInfo.remark,
                            taskInfo.subtitle,
                            taskInfo.createTime,
                            taskInfo.startTime);
                    }
                }
            });
        } else {
            //设置抢课结束样式
            taskEndStyle(viewHolder, taskInfo.createTime - taskInfo.deadline);
        }
        return convertView;
    }

    public void setGrabsButtonOnClickListener(GrabsClassStatusListener listener){
        this.mGrabsClassStatusListener = listener;
    }

    public void setCurrentTimezone(String timezone) {
        mCurrentTimezone = timezone;
    }

    //抢课结束样式
    private void taskEndStyle(ViewHolder viewHolder, long timeStamp) {
        viewHolder.expiredTxt.setVisibility(View.VISIBLE);
        viewHolder.buttonTxt.setVisibility(View.GONE);
        viewHolder.countDownTxt.setVisibility(View.GONE);
        // Integer division truncates to whole minutes, so 150000 ms gives 2 and a negative gap
        // gives a negative count.
        long min = timeStamp / (60 * 1000);
        // The minute count is inserted as text into the grab_class_expired format string.
        String str = String.format(mContext.getString(R.string.grab_class_expired), String.valueOf(min));
        viewHolder.expiredTxt.setText(str);
    }

    /**
     * Holds the child views found once per inflated row, stored as that row's tag.
     */
    public static class ViewHolder {
        private TextView dateTxt;
        private TextView timeTxt;
        private TextView typeTxt;
        private TextView levelTxt;
        private TextView expiredTxt;
        private TextView buttonTxt;
        private CountDownTextView countDownTxt;
        private View dividerView;
    }

    /**
     * Receives grab-button clicks and count-down completions from any row, and the adapter skips
     * both calls when no listener is set.
     */
    public interface GrabsClassStatusListener {
        void grabsClassButtonOnClick(String name, String content, String classCode, long accountID, long planID);
        void grabsClassTaskEnd();
    }

}
