/*
 * Adapts an array of Section cards for a ListView. Each card shows a title, an optional header
 * line with its own color and route, and one key/value row per entry. setData swaps the array and
 * redraws the list, and setProcess supplies the value forwarded with each card's route. Recycled
 * card views are reused through a ViewHolder kept in the view's tag.
 */
package com.cyvonex.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvonex.android.router.Router;
import com.cyvonex.service.amidala.protobuf.models.content.Label;
import com.cyvonex.service.amidala.protobuf.models.content.Meta;
import com.cyvonex.service.amidala.protobuf.models.content.Section;

import me.lanvitia.lib.tracker.payment.PaymentEventReporter;

public class PaymentAdapter extends BaseAdapter {

    private final Context mContext;
    private Section[] payCardList;
    /**
     * A field rather than a local, but each getView call reassigns it before use.
     */
    private ViewHolder holder;
    private String sProcess;

    public PaymentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's array reference and triggers a redraw; null shows an empty list.
     */
    public void setData(Section[] payCardList) {
        this.payCardList = payCardList;
        notifyDataSetChanged();
    }

    public void setProcess(String sProcess) {
        this.sProcess = sProcess;
    }

    @Override
    public int getCount() {
        return payCardList == null ? 0 : payCardList.length;
    }

    /**
     * The list items carry no item object and no distinct id; cards handle taps only on their own
     * top bar.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New views get a ViewHolder stored in their tag; recycled views read it back.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.payment_list_card, null, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.card_title);
            holder.moreTextView = (TextView) convertView.findViewById(R.id.card_more_text);
            holder.topBar = (RelativeLayout) convertView.findViewById(R.id.card_top_bar);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.card_content);
            holder.divideLine = convertView.findViewById(R.id.divide_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Section payCard = payCardList[position];
        // A null card or one with an empty name is returned without being filled.
        if (payCard == null) {
            return convertView;
        }
        if (TextUtils.isEmpty(payCard.name)) {
            return convertView;
        }
        holder.titleView.setText(payCard.name);
        Meta header = payCard.meta;
        if (header != null) {
            holder.moreTextView.setText(header.text);
            if (!TextUtils.isEmpty(header.color)) {
                holder.moreTextView.setTextColor(Color.parseColor(header.color));
            }
            // The route taken from description is stored in the view's tag, so the listener reads
            // the current card's route at click time.
            holder.topBar.setTag(R.id.card_top_bar, payCard.description);
            holder.topBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String schema = (String) v.getTag(R.id.card_top_bar);
                    // A card whose description is null ignores taps.
                    if (schema != null) {
                        PaymentEventReporter.reportPaymentPageViewStr(mContext, "payment_custom_data:" + schema);
                        Router.getInstance().build(schema).withString("process", sProcess).navigation();
                    }
                }
            });
        } else {
            // Clears the text, route and listener so a recycled view does not keep the previous
            // card's header.
            holder.moreTextView.setText(null);
            holder.topBar.setTag(R.id.card_top_bar, null);
            holder.topBar.setOnClickListener(null);
        }
        Label[] entrys = payCard.entries;
        if (entrys != null && entrys.length > 0) {
            holder.divideLine.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Recycled views still hold the previous card's rows, so they are removed before
            // adding new ones.
            holder.contentLayout.removeAllViews();
            for (Label entry : entrys) {
                if (entry == null) {
                    continue;
                }
                View view =
                        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.payment_list_card_item, holder.contentLayout, false);
                TextView desView = (TextView) view.findViewById(R.id.item_name);
                TextView infoView = (TextView) view.findViewById(R.id.item_value);
                desView.setText(entry.key);
                infoView.setText(entry.value);
                holder.contentLayout.addView(view);
            }
        } else {
            // With no entries, both the divider and the row area are hidden.
            holder.divideLine.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView moreTextView;
        RelativeLayout topBar;
        LinearLayout contentLayout;
        View divideLine;
    }

}
