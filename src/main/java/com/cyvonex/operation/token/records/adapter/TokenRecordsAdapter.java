/*
 * A RecyclerView adapter for a single record type. That type fixes the layout of every row: the
 * earned type uses a layout with a full variant and a compact variant, and any other type uses a
 * simpler row whose title turns grey for the expired type. Rows start from an initial list and
 * grow through addItems. The final row hides its divider but keeps its space.
 */
package com.cyvonex.operation.token.records.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.operation.R;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class TokenRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private String recordType;
  private List<TemplateItem> items;

  public TokenRecordsAdapter(Context context, String recordType, List<TemplateItem> initItems) {
    this.items = new ArrayList<>();
    this.context = context;
    this.recordType = recordType;
    this.items.addAll(initItems);
  }

  public void addItems(List<TemplateItem> newItems) {
    // The inserted range starts at the old size; for example, 10 existing items plus 5 new ones
    // notify positions 10 to 14.
    int start = items.size();
    this.items.addAll(newItems);
    notifyItemRangeInserted(start, newItems.size());
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every row of one adapter shares recordType, so viewType is not used and all holders are of
    // one class; the casts in onBindViewHolder rely on the same test.
    if (context.getString(R.string.token_earned).equals(recordType)) {
      return new EarnedRecordViewHolder(LayoutInflater.from(context)
          .inflate(R.layout.view_token_records_earned_item, parent, false));
    } else {
      return new OtherRecordViewHolder(LayoutInflater.from(context)
          .inflate(R.layout.view_token_records_other_item, parent, false));
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The second argument is true only for the final position, and it hides that row's divider.
    if (context.getString(R.string.token_earned).equals(recordType)) {
      ((EarnedRecordViewHolder) holder).bind(items.get(position), position == items.size() - 1);
    } else {
      ((OtherRecordViewHolder) holder).bind(items.get(position), position == items.size() - 1);
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Holds two sets of views from one layout: a full set with a time range and a compact set
   * without one. bind shows one set and hides the other.
   */
  private class EarnedRecordViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView valueView;
    TextView timeRangeView;
    TextView timeView;
    View dividerView;
    TextView noRangeTitleView;
    TextView noRangeValueView;
    TextView noRangeTimeView;
    View noRangeDividerView;

    EarnedRecordViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_record_title);
      valueView = itemView.findViewById(R.id.tv_record_value);
      timeRangeView = itemView.findViewById(R.id.tv_record_time_range);
      timeView = itemView.findViewById(R.id.tv_record_time);
      dividerView = itemView.findViewById(R.id.view_divider);
      noRangeTitleView = itemView.findViewById(R.id.tv_record_title_no_time_range);
      noRangeValueView = itemView.findViewById(R.id.tv_record_value_no_time_range);
      noRangeTimeView = itemView.findViewById(R.id.tv_record_time_no_time_range);
      noRangeDividerView = itemView.findViewById(R.id.view_divider_no_time_range);
    }

    /**
     * The compact set is used only when subtitle and footer are both empty; if just one is set,
     * the full set is used and the range text is built from both values as they are.
     */
    void bind(TemplateItem item, boolean lastItem) {
      // Without a start and end time the compact layout is shown.
      if (TextUtils.isEmpty(item.subtitle) && TextUtils.isEmpty(item.footer)) {
        titleView.setVisibility(View.GONE);
        valueView.setVisibility(View.GONE);
        timeRangeView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        noRangeTitleView.setVisibility(View.VISIBLE);
        noRangeValueView.setVisibility(View.VISIBLE);
        noRangeTimeView.setVisibility(View.VISIBLE);
        noRangeDividerView.setVisibility(View.VISIBLE);
        noRangeTitleView.setText(item.title);

        // Without a body, the value text is cleared so a recycled view does not keep its last value.
        if (item.body != null) {
          noRangeValueView.setText(item.body.text);
          // An unparseable or null color string is ignored, and the view keeps its previous color,
          // which on a recycled row may come from an earlier item.
          try {
            noRangeValueView.setTextColor(Color.parseColor(item.body.color));
          } catch (Exception e) {
          }
        } else {
          noRangeValueView.setText("");
        }
        noRangeTimeView.setText(item.caption);
        if (!lastItem) {
          noRangeDividerView.setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE rather than GONE keeps the divider's space, so the last row stays the same
          // height as the others.
          noRangeDividerView.setVisibility(View.INVISIBLE);
        }
        return;
      }

      // Both visibility sets are written on every bind because a holder can be recycled between
      // compact and full rows.
      titleView.setVisibility(View.VISIBLE);
      valueView.setVisibility(View.VISIBLE);
      timeRangeView.setVisibility(View.VISIBLE);
      timeView.setVisibility(View.VISIBLE);
      dividerView.setVisibility(View.VISIBLE);
      noRangeTitleView.setVisibility(View.GONE);
      noRangeValueView.setVisibility(View.GONE);
      noRangeTimeView.setVisibility(View.GONE);
      noRangeDividerView.setVisibility(View.GONE);
      titleView.setText(item.title);

      if (item.body != null) {
        valueView.setText(item.body.text);
        try {
          valueView.setTextColor(Color.parseColor(item.body.color));
        } catch (Exception e) {
        }
      } else {
        valueView.setText("");
      }
      // For example, a subtitle of "A" and a footer of "B" give "From A to B".
      String fromTo = "From " + item.subtitle + " to " + item.footer;
      timeRangeView.setText(fromTo);
      timeView.setText(item.caption);
      if (!lastItem) {
        dividerView.setVisibility(View.VISIBLE);
      } else {
        dividerView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Holder for every non-earned type, such as spent or expired: title, value, time and divider.
   */
  private class OtherRecordViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView valueView;
    TextView timeView;
    View dividerView;

    OtherRecordViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_record_title);
      valueView = itemView.findViewById(R.id.tv_record_value);
      timeView = itemView.findViewById(R.id.tv_record_time);
      dividerView = itemView.findViewById(R.id.view_divider);
    }

    void bind(TemplateItem item, boolean lastItem) {
      titleView.setText(item.title);
      // Within one adapter all rows share the type, so the grey title applies to every row or to
      // none.
      if (context.getString(R.string.token_expired).equals(recordType)) {
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_light_gray_color));
      }
      if (item.body != null) {
        valueView.setText(item.body.text);
        try {
          valueView.setTextColor(Color.parseColor(item.body.color));
        } catch (Exception e) {
        }
      } else {
        valueView.setText("");
      }
      timeView.setText(item.caption);
      if (!lastItem) {
        dividerView.setVisibility(View.VISIBLE);
      } else {
        dividerView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
