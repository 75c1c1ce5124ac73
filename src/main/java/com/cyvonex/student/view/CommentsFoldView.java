/*
 * Shows a titled list of TemplateLabel rows that starts folded. With more than two items, only the
 * first two appear, followed by a divider and a Show more button; the button expands the list to
 * all items and then removes itself. The constructor builds a title, a divider and a WholeListView
 * once. setFoldListViewDatas fills them and may be called again, each call starting over. Tapping
 * Show more logs an app click only when the title equals one of two string resources.
 */
package com.cyvonex.student.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.commonui.WholeListView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateLabel;
import com.cyvonex.student.R;
import com.cyvonex.student.tracker.TrackedEvents;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.teacher4.TeacherEvents;

import java.util.ArrayList;

public class CommentsFoldView extends LinearLayout{
    private TextView titleView;
    private WholeListView contentListView;
    private TextView showMore;
    private ContentViewAdapter contentViewAdapter;
    /**
     * Folded subset handed to the adapter; cleared and refilled on each call, so the adapter sees
     * the new first two items.
     */
    private ArrayList<TemplateLabel> contentDatas = new ArrayList<>();
    /**
     * Kept so the Show more listener can compare the title with string resources at tap time.
     */
    private String viewTitle;

    public CommentsFoldView(Context context) {
        this(context,null);
    }

    public CommentsFoldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsFoldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are added in a fixed order (title, divider, then list), which the removal in
        // setFoldListViewDatas relies on.
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.colorWhite);
        this.removeAllViews();
        initTitleView();
        initContentListView();
    }

    /**
     * The title is set before the null check, so a null list still updates the title but keeps the
     * previous rows; the title colour also turns from the initial gray to black.
     */
    public void setFoldListViewDatas(String title, ArrayList<TemplateLabel> datas){
        viewTitle = title;
        if (titleView != null){
            titleView.setText(title);
            titleView.setTextColor(getResources().getColor(R.color.text_black_color));
        }
        if (datas == null) return;

        // A later call starts over: the rows and any divider and Show more button of the last one go.
        contentDatas.clear();
        int belowList = indexOfChild(contentListView) + 1;
        // Example: the list sits at index 2, so belowList is 3. With a divider and button present
        // the count is 5 and two views go; on a first call the count is 3 and none do.
        removeViews(belowList, getChildCount() - belowList);

        // With five items, rows 0 and 1 show and the button holds all five; two or fewer items
        // show in full with no button.
        if (datas.size() > 2){
            contentDatas.add(datas.get(0));
            contentDatas.add(datas.get(1));
            contentViewAdapter.setDatas(contentDatas);

            initShowMoreView(datas);
        }else{
            // The adapter keeps the given list itself, not a copy, so later changes to the
            // caller's list show on the next redraw.
            contentViewAdapter.setDatas(datas);
        }
        // Setting the adapter again makes the list rebuild its rows from the data just set; on the
        // first call it attaches the adapter for the first time.
        contentListView.setAdapter(contentViewAdapter);

    }

    /**
     * Title row 40dp high with 15dp left padding, then a 0.8dp divider line under it.
     */
    private void initTitleView(){
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.text_gray_color));
        titleView.setTextSize(14);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setHeight(DensityUtils.dpToPx(getContext(),40));
        titleView.setPadding(DensityUtils.dpToPx(getContext(),15),0,0,0);
        addView(titleView);
        TextView dividerLine = new TextView(getContext());
        dividerLine.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dividerLine.setHeight(DensityUtils.dpToPx(getContext(),0.8f));
        dividerLine.setBackgroundResource(R.color.divide_line_color);
        addView(dividerLine);
    }

    private void initContentListView(){
        contentListView = new WholeListView(getContext());
        // Built-in dividers and the press highlight are turned off; ColorDrawable(0) is fully
        // transparent, and row separators come from each item layout instead.
        contentListView.setDivider(null);
        contentListView.setDividerHeight(0);
        contentListView.setSelector(new ColorDrawable(0));
        contentViewAdapter = new ContentViewAdapter();
        addView(contentListView);
    }

    /**
     * Adds the divider and the button after the list; datas is the full list, captured for the
     * click.
     */
    private void initShowMoreView(final ArrayList datas){
        final TextView dividerView = new TextView(getContext());
        dividerView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dividerView.setHeight(DensityUtils.dpToPx(getContext(),0.8f));
        dividerView.setBackgroundResource(R.color.divide_line_color);
        addView(dividerView);
        showMore = new TextView(getContext());
        showMore.setText("Show more");
        showMore.setTextColor(getResources().getColor(R.color.bg_orange_color));
        showMore.setTextSize(16);
        showMore.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        showMore.setHeight(DensityUtils.dpToPx(getContext(),49));
        showMore.setGravity(Gravity.CENTER);
        showMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two titles log a click; any other title expands without logging.
                if (TextUtils.equals(viewTitle,getContext().getString(R.string.my_previous_comments))){
                    TeacherEvents.trackAppClick(getContext(),TrackedEvents.PAGE_STUDENT_DETAIL,TrackedEvents.CLICK_COMMENTS_MORE);
                }
                if (TextUtils.equals(viewTitle,getContext().getString(R.string.tips_from_other_teachers))){
                    TeacherEvents.trackAppClick(getContext(),TrackedEvents.PAGE_STUDENT_DETAIL,TrackedEvents.CLICK_TIPS_MORE);
                }
                // Swaps to the full list and redraws. The button and its divider then remove
                // themselves, so expanding happens once per call of setFoldListViewDatas.
                contentViewAdapter.setDatas(datas);
                contentViewAdapter.notifyDataSetChanged();
                removeView(dividerView);
                removeView(showMore);
            }
        });
        addView(showMore);

    }

    /**
     * Adapter over showDatas. getCount reads its size, so setDatas must run before the list asks
     * for rows; setFoldListViewDatas ensures this by calling it before setAdapter.
     */
    class ContentViewAdapter extends BaseAdapter{
        private ArrayList<TemplateLabel> showDatas;

        public void setDatas(ArrayList<TemplateLabel> datas){
            showDatas = datas;
        }

        @Override
        public int getCount() {
            return showDatas.size();
        }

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
            ItemViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its views in the
            // tag so recycled rows skip findViewById.
            if (convertView == null){

                convertView = ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.student_detail_flod_view_item_layout,parent,false);
                holder = new ItemViewHolder();
                holder.description = (TextView) convertView.findViewById(R.id.item_dec);
                holder.classLevel = (TextView)convertView.findViewById(R.id.item_class_level);
                holder.classTime = (TextView)convertView.findViewById(R.id.item_class_time);
                holder.dividerLine = convertView.findViewById(R.id.item_divide_line);
                convertView.setTag(holder);
            }else{
                holder = (ItemViewHolder) convertView.getTag();
            }
            // The three text views show the label's description, text and iconUrl strings.
            holder.description.setText(showDatas.get(position).description);
            holder.classLevel.setText(showDatas.get(position).text);
            holder.classTime.setText(showDatas.get(position).iconUrl);
            // Only the last row hides its separator. The else branch matters because rows are
            // recycled: when folded, row 1 hides it, and after expanding to five, row 1 must show
            // it again while row 4 hides it.
            if (position == showDatas.size() -1){
                holder.dividerLine.setVisibility(GONE);
            }else{
                holder.dividerLine.setVisibility(VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Caches the views of one row.
     */
    class ItemViewHolder{
        TextView description;
        TextView classLevel;
        TextView classTime;
        View dividerLine;
    }
}
