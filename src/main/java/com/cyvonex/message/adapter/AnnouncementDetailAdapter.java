/*
 * Renders a list of stored message records as rows showing a title, date, read state, body text,
 * an optional image and an optional action button. getView reuses recycled rows through a
 * DetailHolder kept in the view's tag and rebinds every field on each call. Tapping the action
 * button routes to the record's schema, passing the process value set by setProcess. It then logs
 * two tracker events, one of them using the page name from setTrackPageName. setData only swaps
 * the list, so the caller must notify the adapter afterwards.
 */
package com.cyvonex.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.message.R;
import com.cyvonex.persistence.db.MessageDBControl;

import java.util.List;

import me.lanvitia.lib.tracker.message.MessageEventTracker;

public class AnnouncementDetailAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so it must be non-null; a null list throws in
     * getCount.
     */
    private List<MessageDBControl.MessageRecord> mMessageList;
    private Activity mActivity;
    /**
     * Passed as the "process" extra on every route from the action button; stays null until
     * setProcess is called.
     */
    private String mProcess;
    /**
     * Page name passed to logMessageClick on each button tap; null until setTrackPageName is
     * called.
     */
    private String mPageName;
    
    public AnnouncementDetailAdapter(List<MessageDBControl.MessageRecord> list, Activity activity) {
        mMessageList = list;
        mActivity = activity;
    }

    public void setProcess(String process) {
        mProcess = process;
    }

    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the list keeps
     * showing old rows until the caller triggers a redraw.
     */
    public void setData(List<MessageDBControl.MessageRecord> list) {
        this.mMessageList = list;
    }

    public void setTrackPageName(String pageName){
        this.mPageName = pageName;
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list does not treat rows as clickable; the
        // action button still handles its own clicks.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        DetailHolder holder;
        // Declared final so the click listener below captures this position's record; each bind
        // installs a new listener tied to the current record.
        final MessageDBControl.MessageRecord record = mMessageList.get(position);

        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with the parent only for layout params and not attached, since the list
            // view adds the returned row itself.
            convertView = inflater.inflate(R.layout.item_announcement, p, false);

            holder = new DetailHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.mTitleText);
            holder.dateText = (TextView) convertView.findViewById(R.id.mDateText);
            holder.contentText = (TextView) convertView.findViewById(R.id.mMsgText);
            holder.image = (ImageView) convertView.findViewById(R.id.msg_image);
            holder.replyButton = (TextView) convertView.findViewById(R.id.mReplyBtn);
            holder.readStatusIcon = (ImageView)convertView.findViewById(R.id.iv_announcements_read_status);
            convertView.setTag(holder);

        } else {
            holder = (DetailHolder) convertView.getTag();
        }

        holder.titleText.setText(record.title);
        holder.dateText.setText(record.createTime);
        // Both branches set the selected state because rows are recycled; without the else branch,
        // a row showing a read record could keep the unread styling of an earlier record.
        if (!record.read){
            holder.titleText.setSelected(true);
            holder.readStatusIcon.setSelected(true);
        } else {
            holder.titleText.setSelected(false);
            holder.readStatusIcon.setSelected(false);
        }
        holder.contentText.setText(record.message);
        // With no image URL the view is GONE, so it takes no space; otherwise Glide shows the
        // placeholder until the image loads.
        if (!TextUtils.isEmpty(record.imgUrl)) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(mActivity)
                    .load(record.imgUrl)
                    .placeholder(R.drawable.img_placeholder)
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // The button appears only for records with a schema; its listener is replaced on every
        // bind, so a recycled row never keeps an earlier record's action.
        if (!TextUtils.isEmpty(record.schema)) {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String actionUrl = record.schema;
                    Uri uri = Uri.parse(actionUrl);
                    if (uri != null){
                        // Native routes are refused while the teacher lifecycle is 0
                        if (TextUtils.equals(uri.getHost(),"native")){
                            if (AccountManagerImpl.getInstance(mActivity).getTeacherLifeCycle() == 0) {
                                // Only a toast is shown here, but the tracking calls below still
                                // run for this refused tap.
                                Toast.makeText(mActivity, R.string.view_detail_not_regular_toast, Toast.LENGTH_SHORT).show();
                                
                            } else {
                                Router.getInstance()
                                        .build(actionUrl)
                                        .withString("process", mProcess)
                                        .navigation(mActivity);
                            }
                        }else {
                            Router.getInstance()
                                    .build(actionUrl)
                                    .withString("process", mProcess)
                                    .navigation(mActivity);
                        }
                        // Both events are logged after any routing attempt, so they are also
                        // recorded for native routes that were refused.
                        MessageEventTracker.logMessageClick(mActivity, mPageName, "view_detail", record.message, record.mid, record.createTime);
                        MessageEventTracker.logPageClickMessage(mActivity, "view_detail", record.mid, record.createTime);
                    }

                }
            });
        } else {
            holder.replyButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views, filled once when the row is inflated and reused whenever that row is
     * recycled.
     */
    public static class DetailHolder {
        private TextView titleText;
        private TextView dateText;
        private ImageView readStatusIcon;
        private TextView contentText;
        private ImageView image;
        private TextView replyButton;
    }

}
