/*
 * Shows finished token tasks in a RecyclerView, one row per TokenItem, and passes claim taps to a
 * listener supplied by the caller. setItems replaces the adapter's own list and redraws every row.
 * removeItem drops one row by task id and animates its removal. Each TaskViewHolder fills in the
 * title, a date range and the first token amount for its position. The listener is read when a
 * claim is tapped, not when a row is bound, so it can be set before or after items arrive.
 */
package com.cyvonex.operation.token.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.operation.R;
import com.cyvonex.service.incentive.TokenItem;

import java.util.ArrayList;
import java.util.List;

public class TokenFinishedTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are copied into this list, so later changes to the caller's list do not change what is
     * shown.
     */
    private List<TokenItem> items = new ArrayList<>();

    private Context context;

    private AcceptTokenClickListener listener;

    public TokenFinishedTaskAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TokenItem> homeItems) {
        // A null or empty list is ignored and cannot clear the current rows; only removeItem makes
        // the list shorter.
        if (homeItems == null || homeItems.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(homeItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.operation_view_token_finished_task_item, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        TokenItem homeItem = items.get(position);
        viewHolder.bind(homeItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(AcceptTokenClickListener listener) {
        this.listener = listener;
    }

    public void removeItem(long id) {
        // Only the first row whose task id matches is removed, and the loop then stops because
        // removal shifts the later indices. An unknown id changes nothing. notifyItemRemoved uses
        // the found index so only that row animates out.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView tokenView;
        TextView claimView;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            tokenView = itemView.findViewById(R.id.tv_token);
            claimView = itemView.findViewById(R.id.tv_claim);
        }

        void bind(TokenItem task) {
            titleView.setText(task.title);
            // Items of type INCENTIVE_TOKEN show startTime to endTime; every other type, including
            // a null type, shows rangeStart to rangeEnd.
            if ("INCENTIVE_TOKEN".equals(task.type)) {
                timeView.setText(task.startTime + " to " + task.endTime);
            } else {
                timeView.setText(task.rangeStart + " to " + task.rangeEnd);
            }
            // Only the first token is shown and claimed. When there are no tokens the click
            // listener is cleared, so a recycled row cannot fire a claim for the item it showed
            // before.
            if (task.tokens != null && task.tokens.length != 0) {
                tokenView.setText(String.valueOf(task.tokens[0].amount));
                claimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(task.id, task.tokens[0].amount, task.tokens[0].id);
                        }
                    }
                });
            } else {
                tokenView.setText("");
                claimView.setOnClickListener(null);
            }
        }
    }

    /**
     * Called with the task id plus the first token's amount and id when a claim is tapped.
     */
    public interface AcceptTokenClickListener {
        void onClick(long taskId, int tokenAmount, long tokenId);
    }
}
