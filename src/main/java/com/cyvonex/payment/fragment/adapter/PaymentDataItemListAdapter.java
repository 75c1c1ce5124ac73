/*
 * Shows a list of Outline entries. Each row is a header line in the entry's own colour, followed
 * by a table with one row for each non-null key/value item. getView reuses the holder stored in
 * the recycled view's tag, then clears the table and rebuilds it through appendNewRow on every
 * bind. Only the last row gets extra bottom padding.
 */
package com.cyvonex.payment.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyvonex.payment.R;
import com.cyvonex.service.amidala.protobuf.models.content.Outline;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class PaymentDataItemListAdapter extends BaseAdapter {
	
	/**
	 * Stays null until setData is called; getCount then reports 0.
	 */
	private ArrayList<Outline> dataList;
	private final Context context;
	
	public PaymentDataItemListAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return null == dataList ? 0 : dataList.size();
	}
	
	public void setData(ArrayList<Outline> dataList){
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		if (dataList != null && dataList.size() > position)
			return dataList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentDataItemViewHolder dataItemViewHolder;
		if (convertView == null) {
			// Inflated with no parent, so the root element's layout_ attributes from the XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.payment_common_data_item_layout, null, false);
			dataItemViewHolder = new PaymentDataItemViewHolder();
			dataItemViewHolder.itemRoot = (LinearLayout)convertView.findViewById(R.id.payment_item_root);
			dataItemViewHolder.paymentNumView = (TextView)convertView.findViewById(R.id.payment_num);
			dataItemViewHolder.infoListLayout = (TableLayout)convertView.findViewById(R.id.payment_info_list);
			convertView.setTag(dataItemViewHolder);
		} else {
			dataItemViewHolder = (PaymentDataItemViewHolder)convertView.getTag();
		}
		// getItem returns null for an out-of-range position. In that case binding is skipped but
		// padding is still set.
		Outline outline = (Outline)getItem(position);
		if (outline != null) {
			// Color.parseColor throws IllegalArgumentException if header.color cannot be parsed.
			dataItemViewHolder.paymentNumView.setTextColor(Color.parseColor(outline.header.color));
			dataItemViewHolder.paymentNumView.setText(outline.header.text);
			// A recycled view still holds the previous entry's rows, so the table is emptied
			// before new rows are added.
			dataItemViewHolder.infoListLayout.removeAllViews();
			for (int i = 0; i < outline.items.length; i++) {
				// Null items are skipped but keep their index, so the row ids passed on can have
				// gaps; for items [a, null, b] the rows get ids 0 and 2.
				if (null != outline.items[i]) {
					appendNewRow(dataItemViewHolder.infoListLayout, outline.items[i].key, outline.items[i].value, i);
				}
			}
		}
		int padding = DensityUtils.dp2px(context, 10);
		// The bottom padding is set on every bind because a recycled view may come from the last
		// position.
		if(position == dataList.size()-1){
			dataItemViewHolder.itemRoot.setPadding(padding, padding, padding, padding);
		} else{
			dataItemViewHolder.itemRoot.setPadding(padding, padding, padding, 0);
		}		
		return convertView;
		
	}
	
	/**
	 * Builds one table row with an 11dp top margin. The key is gray and 60 to 110dp wide; the
	 * value is black with 15dp of left padding.
	 */
	private void appendNewRow(TableLayout tableLayout, String key, String value, int rowId){
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
		TableRow itemRow = new TableRow(context);
		layoutParams.setMargins(0, DensityUtils.dp2px(context, 11), 0, 0);
		itemRow.setLayoutParams(layoutParams);
		// The id is the item's index inside one Outline, so ids repeat across list rows.
		itemRow.setId(rowId);
		TextView keyTextView = new TextView(context);
		keyTextView.setTextSize(14);
		keyTextView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
		keyTextView.setText(key);
		keyTextView.setMaxWidth(DensityUtils.dp2px(context, 110));
		keyTextView.setMinWidth(DensityUtils.dp2px(context, 60));
		TextView valueTextView = new TextView(context);
		valueTextView.setTextSize(14);
		valueTextView.setPadding(DensityUtils.dp2px(context,15),0,0,0);
		valueTextView.setTextColor(context.getResources().getColor(R.color.text_black_color));
		valueTextView.setText(value);

		itemRow.addView(keyTextView);
		itemRow.addView(valueTextView);
		tableLayout.addView(itemRow);
	}

	/**
	 * Holder kept in the row view's tag so findViewById runs only when the view is first inflated.
	 */
	class PaymentDataItemViewHolder{
		LinearLayout itemRoot;
		TextView paymentNumView;
		TableLayout infoListLayout;
	}
}
