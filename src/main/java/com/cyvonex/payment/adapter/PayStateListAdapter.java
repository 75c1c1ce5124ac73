/*
 * Shows a list of Link records in a RecyclerView, one row per record, with four text views per row
 * from a single item layout. The adapter keeps its own list, filled by the constructor or by
 * setItems. onCreateViewHolder inflates a row through createItemViewHolder, and onBindViewHolder
 * passes the Link at that position to the holder's bind.
 */
package com.cyvonex.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.payment.R;
import com.cyvonex.service.amidala.protobuf.models.content.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资状态 列表
 */
public class PayStateListAdapter extends RecyclerView.Adapter {
    private Context             context;
    private List<Link> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw and creates only PayStateViewHolder, so this cast holds for every
        // holder it receives.
        bindViewHolder((PayStateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PayStateListAdapter(Context context, List<Link> data) {
        this.context = context;
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            this.items.addAll(data);
        }
    }

    public void setItems(List<Link> data) {
        items.clear();
        items.addAll(data);
        // Every visible row is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }


    class PayStateViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView subTitleView;
        private TextView detailView;

        PayStateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
            detailView = itemView.findViewById(R.id.tv_detail);
        }

        /**
         * The name goes to the title, code to the time view, kind to the subtitle and value to the
         * detail view.
         */
        void bind(Link info) {
            titleView.setText(info.name);
            timeView.setText(info.code);
            subTitleView.setText(info.kind);
            detailView.setText(info.value);
        }
    }


    public PayStateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.payment_view_pay_state_detail_item, parent, false);;
        return new PayStateViewHolder(view);
    }

    public void bindViewHolder(PayStateViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
