/*
 * RecyclerView adapter that shows each address as one row with name and phone, a comma-joined
 * address line, an edit control and a divider. It keeps its own ArrayList and copies whatever list
 * it is given into it, so setAddrs replaces the rows and redraws them all. Row taps go to the
 * listener set by setClickListener: the name or address text calls onAddrClick, and the edit
 * control calls onEditClick.
 */
package com.cyvonex.operation.token.addr_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.operation.R;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TimelineEvent;

import java.util.ArrayList;
import java.util.List;

public class AddrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TimelineEvent> addrs = new ArrayList<>();
    private AddrClickListener clickListener;

    public AddrListAdapter(Context context, List<TimelineEvent> addrs) {
        this.context = context;
        // Copying keeps the adapter's list mutable even when the caller passes a fixed-size list,
        // such as one from Arrays.asList.
        this.addrs.addAll(addrs);
    }

    public void setAddrs(List<TimelineEvent> addrs) {
        this.addrs.clear();
        this.addrs.addAll(addrs);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddrViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_token_addr_item, parent, false));
    }

    /**
     * isLast is true only for the final position; with three addresses, only position 2 hides its
     * divider.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddrViewHolder) holder).bind(addrs.get(position), position == addrs.size() - 1);
    }

    @Override
    public int getItemCount() {
        return addrs.size();
    }

    public void setClickListener(AddrClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AddrClickListener {
        void onAddrClick(TimelineEvent addr);

        void onEditClick(TimelineEvent addr);
    }

    private class AddrViewHolder extends RecyclerView.ViewHolder {

        private TextView nameAndPhoneView;
        private TextView addrView;
        private View editView;
        private View dividerView;

        AddrViewHolder(View itemView) {
            super(itemView);
            nameAndPhoneView = (TextView) itemView.findViewById(R.id.tv_good_user_name_phone);
            addrView = (TextView) itemView.findViewById(R.id.tv_good_user_addr);
            editView = itemView.findViewById(R.id.ll_edit_addr);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        void bind(final TimelineEvent addr, boolean isLast) {
            nameAndPhoneView.setText(addr.name + "  " + addr.phone);

            // With an empty or null addr2 this gives "addr1, city, state, zipcode, country";
            // otherwise addr2 goes after addr1. Any other null field prints as "null".
            String addrStr = addr.addr1 + ", ";
            if (!TextUtils.isEmpty(addr.addr2)) {
                addrStr += addr.addr2 + ", ";
            }
            addrStr += addr.city + ", " + addr.state + ", " +
                    addr.zipcode + ", " + addr.country;
            addrView.setText(addrStr);

            // Listeners are set again on every bind because holders are recycled for other
            // addresses. The listener field is read at click time, so it can be set after rows are
            // bound.
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onEditClick(addr);
                    }
                }
            });
            nameAndPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onAddrClick(addr);
                    }
                }
            });
            addrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onAddrClick(addr);
                    }
                }
            });
            if (!isLast) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }

        }
    }
}
