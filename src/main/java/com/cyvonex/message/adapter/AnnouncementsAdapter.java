/*
 * Shows a fixed array of DetailedRecord entries as announcement category rows in a RecyclerView.
 * Each ItemHolder loads an icon from the record's title field, shows its code as the name, and
 * shows a "new" tag unless the note is "0". A tap logs a click event derived from the code. It
 * then opens the announcement detail route with the record's level and code. Only the last row
 * shows the bottom tip layout.
 */
package com.cyvonex.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.message.R;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.DetailedRecord;

import me.lanvitia.lib.tracker.message.MessageEventTracker;

public class AnnouncementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Read by index in onBindViewHolder and by length in getItemCount, so it must be non-null.
     */
    private DetailedRecord[] items;

    public AnnouncementsAdapter(Context context, DetailedRecord[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.message_item_announcement_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(items[position], position == items.length - 1);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView typeNameText;
        private TextView newTag;
        private RelativeLayout itemLayout;
        private LinearLayout bottomTipLayout;

        /**
         * The item views are found once per holder and reused on every bind.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            itemLayout = ((RelativeLayout) itemView.findViewById(R.id.rl_announcements_item_layout));
            iconView = ((ImageView) itemView.findViewById(R.id.iv_announcements_icon));
            typeNameText = ((TextView) itemView.findViewById(R.id.tv_announcement_type_name));
            newTag = (TextView) itemView.findViewById(R.id.tv_announcement_new);
            bottomTipLayout = (LinearLayout) itemView.findViewById(R.id.ll_announcements_bottom_tip);
        }

        public void bind(final DetailedRecord item, boolean isLast) {
            Glide.with(context)
                    .load(item.title)
                    .placeholder(R.drawable.message_ic_announcement_default)
                    .into(iconView);
            typeNameText.setText(item.code);
            // Only an exact "0" hides the tag; null or any other note value shows it.
            newTag.setVisibility(TextUtils.equals(item.note, "0") ? View.GONE : View.VISIBLE);
            // The bound record is stored on the row view under its own id, so the listener reads
            // whichever record is currently bound to that view.
            itemLayout.setTag(R.id.rl_announcements_item_layout, item);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailedRecord tag = (DetailedRecord) v.getTag(R.id.rl_announcements_item_layout);
                    if (!TextUtils.isEmpty(tag.code)) {
                        // For example, the code "System Notice" becomes "system notice", then
                        // "system_notice_click"; every space is replaced, and lowercasing uses the
                        // default locale.
                        String clickEventId = tag.code.toLowerCase().replace(" ", "_") + "_click";
                        // Click type "2" means the row had no new tag and "1" means it showed one,
                        // using the same "0" test as the tag visibility.
                        String clickType = TextUtils.equals(item.note, "0") ? "2" : "1";
                        MessageEventTracker.logMessageClick(context, "announcement", clickEventId, clickType, "", "");
                    }
                    // Navigation runs even when the code is empty; only the tracking event is
                    // skipped in that case.
                    Router.getInstance()
                            .build("/message/announcement_detail")
                            .withInt("category_sign", tag.level)
                            .withString("category_name", tag.code)
                            .navigation();
                }
            });
            // Set in both states because holders are recycled; otherwise a reused last-row holder
            // would keep showing the tip.
            bottomTipLayout.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }
}
