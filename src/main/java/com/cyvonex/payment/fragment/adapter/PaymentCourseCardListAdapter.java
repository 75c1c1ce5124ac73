/*
 * Shows a list that mixes year-header rows (type 0) with course-card rows (type 1) built from a
 * list of PaymentData. getView picks a layout by the item's type, reuses the view holder stored in
 * the recycled view's tag, and binds the card's text fields and two rows of tag chips. Each card
 * row also looks at its neighbours' footer text: cards whose footer matches the card before them
 * hide their date label. initCourseInfoViewStyle uses the same footer comparison to choose the
 * divider height and which corners of the background are rounded, so a run of cards with the same
 * footer is drawn as one block. setData must be called before any row can appear.
 */
package com.cyvonex.payment.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.payment.R;
import com.cyvonex.payment.domain.PaymentData;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class PaymentCourseCardListAdapter extends BaseAdapter {

	/**
	 * Values of PaymentData.type. getItemViewType returns the stored type directly, so every
	 * item's type must be 0 or 1 to stay within getViewTypeCount.
	 */
	public static final int DATE_TYPE = 0;
	public static final int CLASS_TYPE = 1;

	private ArrayList<PaymentData> dataList;
	private final Context context;

	private LayoutInflater inflater;
	/**
	 * These holders are only scratch space for the current getView call; each call overwrites them
	 * with a new holder or the one stored in the recycled view's tag.
	 */
	private PartitionViewHolder partitionViewHolder;
	private ItemViewHolder itemViewHolder;

	public PaymentCourseCardListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show up only after
	 * another notify.
	 */
	public void setData(ArrayList<PaymentData> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// ListView hands a row a convertView only from rows of the same type, which is why the
		// casts of getTag() in getView are sound.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).type;
	}

	@Override
	public int getCount() {
		// Zero until setData is called, so before that the list shows nothing and getView is never
		// called.
		return null == dataList ? 0 : dataList.size();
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
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The previous item decides whether this card repeats the date label and how its divider
		// and background look.
		PaymentData preData = null;
		if (position > 0)
			preData = (PaymentData) getItem(position - 1);
		PaymentData curData = (PaymentData) getItem(position);
		if (curData == null)
			return null;
		int type = getItemViewType(position);
		ArrayList<String> tagList = new ArrayList<String>();
		switch (type) {
		case DATE_TYPE:
			if (null == convertView) {
				partitionViewHolder = new PartitionViewHolder();
				convertView = inflater.inflate(R.layout.payment_course_date_type_layout, parent, false);
				partitionViewHolder.yearView = (TextView) convertView.findViewById(R.id.payment_year);
				convertView.setTag(partitionViewHolder);
			} else {
				partitionViewHolder = (PartitionViewHolder) convertView.getTag();
			}
			partitionViewHolder.yearView.setText(curData.year);
			break;

		case CLASS_TYPE:
			if (null == convertView) {
				itemViewHolder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.payment_course_info_type_layout, parent, false);
				itemViewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.course_item_root);
				itemViewHolder.dividerLine1 = (TextView) convertView.findViewById(R.id.divide_line1);
				itemViewHolder.dividerLine2 = (TextView) convertView.findViewById(R.id.divide_line2);
				itemViewHolder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.course_info_layout);
				itemViewHolder.dateView = (TextView) convertView.findViewById(R.id.course_date);
				itemViewHolder.timeView = (TextView) convertView.findViewById(R.id.course_time);
				itemViewHolder.paymentNumView = (TextView) convertView.findViewById(R.id.course_payment_num);
				itemViewHolder.bjTimeView = (TextView) convertView.findViewById(R.id.course_bj_time);
				itemViewHolder.tagLayout1 = (FlowLayout) convertView.findViewById(R.id.course_tag_view1);
				itemViewHolder.tagLayout2 = (FlowLayout) convertView.findViewById(R.id.course_tag_view2);
				convertView.setTag(itemViewHolder);
			} else {
				itemViewHolder = (ItemViewHolder) convertView.getTag();
			}
			// The first row has no previous item, so divider and background styling are skipped
			// for it. The position is stored as a tag on the views so initCourseInfoViewStyle can
			// read it back.
			if (position > 0) {
				itemViewHolder.dividerLine1.setTag(R.id.divide_line, position);
				itemViewHolder.infoLayout.setTag(R.id.course_info_layout, position);
				initCourseInfoViewStyle(itemViewHolder.dividerLine1, itemViewHolder.dividerLine2, itemViewHolder.infoLayout);
			}
			// The date label shows only when the footer differs from the previous card's. For
			// cards at positions 1, 2, 3 with footers A, A, B under a header whose payCourseCard
			// is null, the label appears on 1 and 3 and is hidden on 2.
			if (preData != null && preData.payCourseCard != null && TextUtils.equals(curData.payCourseCard.footer, preData.payCourseCard.footer))
				itemViewHolder.dateView.setVisibility(View.GONE);
			else {
				itemViewHolder.dateView.setVisibility(View.VISIBLE);
				itemViewHolder.dateView.setText(curData.payCourseCard.footer);
			}
			itemViewHolder.timeView.setText(curData.payCourseCard.url);
			itemViewHolder.paymentNumView.setText(curData.payCourseCard.owner.text);
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
			// owner.color must hold a colour such as "#RRGGBB".
			itemViewHolder.paymentNumView.setTextColor(Color.parseColor(curData.payCourseCard.owner.color));
			itemViewHolder.bjTimeView.setText(curData.payCourseCard.notes);

			//标签处理
			itemViewHolder.tagLayout1.removeAllViews();
			itemViewHolder.tagLayout2.removeAllViews();
			// Only non-empty title, subtitle and summary become plain-text tags, in that order.
			if (!TextUtils.isEmpty(curData.payCourseCard.title))
				tagList.add(curData.payCourseCard.title);
			if (!TextUtils.isEmpty(curData.payCourseCard.subtitle))
				tagList.add(curData.payCourseCard.subtitle);
			if (!TextUtils.isEmpty(curData.payCourseCard.summary))
				tagList.add(curData.payCourseCard.summary);
			addTagView1(itemViewHolder.tagLayout1, tagList);
			// With no templates the second tag row is hidden, so it takes up no space.
			if (curData.payCourseCard.templates != null && curData.payCourseCard.templates.length > 0) {
				itemViewHolder.tagLayout2.setVisibility(View.VISIBLE);
				for (ClassTagInfo classTagInfo : curData.payCourseCard.templates) {
					displayCourseTag(itemViewHolder.tagLayout2, classTagInfo.text, classTagInfo.textColor, classTagInfo.backgroundColor, classTagInfo.borderColor);
				}
			} else
				itemViewHolder.tagLayout2.setVisibility(View.GONE);
			int padding = DensityUtils.dp2px(context, 10);
			// Only the last row gets bottom padding. Padding is set on every bind because a
			// recycled view keeps whatever a previous position set.
			if (position == dataList.size() - 1)
				itemViewHolder.rootLayout.setPadding(padding, 0, padding, padding);
			else
				itemViewHolder.rootLayout.setPadding(padding, 0, padding, 0);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Holder for a year-header row, kept in the row view's tag.
	 */
	class PartitionViewHolder {
		TextView yearView;
	}

	/**
	 * Holder for a course-card row, kept in the row view's tag so findViewById runs only when the
	 * view is first inflated.
	 */
	class ItemViewHolder {
		LinearLayout rootLayout;
		TextView dividerLine1;
		TextView dividerLine2;
		RelativeLayout infoLayout;
		TextView dateView;
		TextView timeView;
		TextView paymentNumView;
		TextView bjTimeView;
		FlowLayout tagLayout1;
		FlowLayout tagLayout2;
	}

	/**
	 * Adds each string as 14sp gray text, with a 1dp by 15dp gray bar between neighbours. For
	 * three strings it adds text, bar, text, bar, text.
	 */
	private void addTagView1(FlowLayout tagLayout1, ArrayList<String> tagStrs) {
		for (int i = 0; i < tagStrs.size(); i++) {
			TextView textview = new TextView(context);
			textview.setText(tagStrs.get(i));
			textview.setTextSize(14);
			textview.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			tagLayout1.addView(textview);
			// Layout params are read only after addView, because the parent sets them then. If
			// they are not MarginLayoutParams they are wrapped so margins can be set.
			LayoutParams lp = textview.getLayoutParams();
			MarginLayoutParams mLayoutParams;
			if (lp instanceof MarginLayoutParams) {
				mLayoutParams = (MarginLayoutParams) lp;
			} else {
				mLayoutParams = new MarginLayoutParams(lp);
			}
			textview.setLayoutParams(mLayoutParams);
			if (i < tagStrs.size() - 1) {
				TextView divider = new TextView(context);
				divider.setBackgroundColor(context.getResources().getColor(R.color.text_gray_color));
				tagLayout1.addView(divider);
				LayoutParams dla = divider.getLayoutParams();
				MarginLayoutParams dividerLayoutParams;
				if (dla instanceof MarginLayoutParams) {
					dividerLayoutParams = (MarginLayoutParams) dla;
				} else {
					dividerLayoutParams = new MarginLayoutParams(dla);
				}
				dividerLayoutParams.width = DensityUtils.dp2px(context, 1);
				dividerLayoutParams.height = DensityUtils.dp2px(context, 15);
				int sp = DensityUtils.dp2px(context, 4);
				// The 4dp margin goes on the left, top and right but not the bottom.
				dividerLayoutParams.setMargins(sp, sp, sp, 0);
				divider.setLayoutParams(dividerLayoutParams);
			}
		}
	}

	/**
	 * Adds one 10sp chip. Text colour, fill and 1dp border are each applied only when their colour
	 * string is non-empty; otherwise the drawable resource and TextView defaults remain.
	 */
	private void displayCourseTag(FlowLayout tagLayout, String text, String textColor, String backgroundColor, String borderColor) {

		TextView textview = new TextView(context);
		textview.setText(text);
		textview.setTextSize(10);
		if (!TextUtils.isEmpty(textColor))
			textview.setTextColor(Color.parseColor(textColor));
		textview.setPadding(DensityUtils.dp2px(context,5),0,DensityUtils.dp2px(context,5),0);
		tagLayout.addView(textview);
		LayoutParams lp = textview.getLayoutParams();
		MarginLayoutParams mLayoutParams;
		if (lp instanceof MarginLayoutParams) {
			mLayoutParams = (MarginLayoutParams) lp;
		} else {
			mLayoutParams = new MarginLayoutParams(lp);
		}
		// Margins of 3dp above and below and 10dp on the right space the chips apart within the
		// flow layout.
		mLayoutParams.setMargins(0, DensityUtils.dp2px(context,3),
				DensityUtils.dp2px(context,10), DensityUtils.dp2px(context,3));
		// mutate() gives this chip its own drawable state, so setting the colour or stroke does
		// not change other chips made from the same resource.
		GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(
				R.drawable.round_rect_course_type_shape).mutate();
		if (!TextUtils.isEmpty(backgroundColor)) {
			drawable.setColor(Color.parseColor(backgroundColor));
		}
		if (!TextUtils.isEmpty(borderColor)) {
			drawable.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(borderColor));
		}
		textview.setBackgroundDrawable(drawable);
		textview.setLayoutParams(mLayoutParams);
	}

	/**
	 * Reads back the position that getView stored in the tag. It needs position of at least 1,
	 * because it reads the item at position - 1.
	 */
	private void initCourseInfoViewStyle(TextView dividerLine1, TextView dividerLine2, RelativeLayout infoLayout) {
		int position = (Integer) dividerLine1.getTag(R.id.divide_line);
		PaymentData lastData = dataList.get(position - 1);
		PaymentData currentData = dataList.get(position);
		PaymentData nextData = null;
		if (position < dataList.size() - 2)
			nextData = dataList.get(position + 1);
		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Three cases: after a header row, a 6dp first divider; after a card with a different
		// footer, an 11dp first divider; with the same footer, the second divider is shown
		// instead.
		if (lastData.type == DATE_TYPE) {
			dividerLayoutParams.height = DensityUtils.dp2px(context, 6);
			dividerLine1.setVisibility(View.VISIBLE);
			dividerLine2.setVisibility(View.GONE);
			dividerLine1.setLayoutParams(dividerLayoutParams);
		} else if (!TextUtils.equals(lastData.payCourseCard.footer, currentData.payCourseCard.footer)) {
			dividerLayoutParams.height = DensityUtils.dp2px(context, 11);
			dividerLine1.setVisibility(View.VISIBLE);
			dividerLine2.setVisibility(View.GONE);
			dividerLine1.setLayoutParams(dividerLayoutParams);
		} else {
			dividerLine1.setVisibility(View.GONE);
			dividerLine2.setVisibility(View.VISIBLE);
		}
		//如果 itemView的tag与当前position一致才处理背景样式
		if ((Integer) infoLayout.getTag(R.id.course_info_layout) == position) {
			// The four checks below cover every combination of preIsSame and nextIsSame, so
			// exactly one background is set. For footers A, A, A at positions 1 to 3, position 2
			// has both flags true and gets the plain corner shape.
			infoLayout.setBackgroundDrawable(null);
			// A header row before this card has its payCourseCard checked for null here; if it is
			// null, preIsSame is false and the card starts a new block.
			boolean preIsSame = lastData.payCourseCard != null
					&& TextUtils.equals(lastData.payCourseCard.footer, currentData.payCourseCard.footer);//与前一项是否相等
			boolean nextIsSame = nextData != null
					&& nextData.payCourseCard != null
					&& TextUtils.equals(nextData.payCourseCard.footer, currentData.payCourseCard.footer);//与后一项是否相等
			if (!preIsSame && !nextIsSame) {
				//preData不等于当前item, nextData不等于当前item
				infoLayout.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.payment_course_list_corner_round));
			}
			if (!preIsSame && nextIsSame) {
				//preData不等于当前item, nextData等于当前item
				infoLayout.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.payment_course_list_corner_round_top));
			}
			if (preIsSame && nextIsSame) {
				//preData等于当前item, nextData等于当前item
				infoLayout.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.payment_course_list_corner_shape));
			}
			if (preIsSame && !nextIsSame) {
				//preData等于当前item, nextData不等于当前item
				infoLayout.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.payment_course_list_corner_round_bottom));
			}
		}
	}
}
