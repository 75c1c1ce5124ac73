/*
 * Fills a RecyclerView with requirement rows, one per BadgeCondition, showing the condition's
 * conditionText as the key and conditionRule as the value. Each row has a divider beneath it
 * except the last, so the list ends without a trailing line.
 */
package com.cyvonex.me.activity.badge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.me.R;
import com.cyvonex.me.activity.badge.bean.BadgeCondition;

import java.util.List;

public class BadgeRequirementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BadgeCondition> conditions;

    public BadgeRequirementsAdapter(Context context, List<BadgeCondition> conditions) {
        this.context = context;
        this.conditions = conditions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // row layout while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_badge_requirement_list_item, parent, false);
        return new RequirementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RequirementViewHolder) holder).bind(conditions.get(position), position == conditions.size() - 1);
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    class RequirementViewHolder extends RecyclerView.ViewHolder {

        TextView keyText;
        TextView valueText;
        View bottomLine;

        RequirementViewHolder(View itemView) {
            super(itemView);
            keyText = (TextView) itemView.findViewById(R.id.tv_requirement_item_key);
            valueText = (TextView) itemView.findViewById(R.id.tv_requirement_item_value);
            bottomLine = itemView.findViewById(R.id.view_requirement_item_bottom_line);
        }

        /**
         * For a null condition the texts are left as they were, but the divider visibility is
         * still set from the row's position.
         */
        void bind(BadgeCondition condition, boolean last) {
            if (condition != null) {
                keyText.setText(condition.conditionText);
                valueText.setText(condition.conditionRule);
            }
            // The divider is hidden only for the last position; with three conditions, rows 0 and
            // 1 show it and row 2 does not.
            bottomLine.setVisibility(last ? View.GONE : View.VISIBLE);
        }
    }
}
