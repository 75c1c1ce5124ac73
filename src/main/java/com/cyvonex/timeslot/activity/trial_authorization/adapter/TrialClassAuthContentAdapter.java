/*
 * Shows a list of plain text rows, inflating one item layout per string. setItems replaces the
 * whole contents and refreshes the list. The adapter keeps its own list copy, so the caller's list
 * can change afterwards without affecting the rows.
 */
package com.cyvonex.timeslot.activity.trial_authorization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.timeslot.R;

import java.util.ArrayList;
import java.util.List;

public class TrialClassAuthContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<String> items;

    public TrialClassAuthContentAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null argument is ignored and the current rows stay; an empty list clears them.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.timeslot_view_trial_class_auth_content_item, parent, false));
    }

    /**
     * The cast is sound because onCreateViewHolder only ever creates ContentViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's TextView once per inflated view, so rebinding only sets text.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        ContentViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_trial_authorization_content_item);
        }

        void bindText(String text) {
            textView.setText(text);
        }

    }
}
