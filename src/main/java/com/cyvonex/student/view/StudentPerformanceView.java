/*
 * Shows a performance card with a title, a two-page ViewPager and a dot indicator. Page 0 draws a
 * radar chart from each entry's label and level; page 1 lists each entry's value and hint in rows.
 * Both pages are built from the entries given to setPerformanceData. initView creates all
 * children, and setHeight calls it again to rebuild them at a new height. So setHeight has to come
 * before the data and title setters, since their results live on the views it replaces.
 */
package com.cyvonex.student.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.commonui.RadarView;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageOption;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateEntries;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateEntry;
import com.cyvonex.student.R;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class StudentPerformanceView extends LinearLayout{
    private TextView performanceTitle;
    private ViewPager performancePager;
    private LinearLayout dotLayout;
    /**
     * Fixed page count used by the adapter and by the dot loop; addIndicatorDot creates exactly
     * two dots, so the two counts have to stay equal for getChildAt to find a dot for each page.
     */
    private final int PAGE_SIZE = 2;
    /**
     * Reused lists for the radar chart, cleared and refilled each time page 0 is built.
     */
    private ArrayList<String> radarTitles = new ArrayList<>();
    private ArrayList<Integer> radarScores = new ArrayList<>();
    private PerformancePagerAdapter performancePagerAdapter;
    /**
     * Pager height in dp, converted to pixels in initView; setHeight replaces it.
     */
    public int VIEW_HEIGHT = 320;

    public StudentPerformanceView(Context context) {
        this(context,null);
    }

    public StudentPerformanceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPerformanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Clears old children so a rebuild from setHeight does not stack a second title, pager and
        // dot row under the first.
        removeAllViews();
        setOrientation(VERTICAL);

        int padding = DensityUtils.dpToPx(getContext(),14);
        performanceTitle = new TextView(getContext());
        performanceTitle.setPadding(padding,padding,0,0);
        performanceTitle.setTextColor(getResources().getColor(R.color.text_gray_color));
        performanceTitle.setTextSize(14);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Only the height is fixed, from VIEW_HEIGHT in dp; the width wraps content.
        layoutParams.height = DensityUtils.dpToPx(getContext(),VIEW_HEIGHT);
        performancePager = new ViewPager(getContext());
        performancePager.setLayoutParams(layoutParams);
        dotLayout = new LinearLayout(getContext());
        dotLayout.setPadding(padding,0,padding,padding);

        addView(performanceTitle);
        addView(performancePager);
        // The dots are set up after the pager exists, because addIndicatorDot registers its page
        // listener on it.
        setPerformancePagerStyle();
        addIndicatorDot();
        addView(dotLayout);
    }

    /**
     * Zero keeps the current height. Any call, zero included, rebuilds every child, leaving a new
     * pager with no adapter and an empty title until the setters run again.
     */
    public void setHeight(int viewHeight) {
        if (viewHeight != 0){
            VIEW_HEIGHT = viewHeight;
        }
        initView();
    }


    private void setPerformancePagerStyle(){
        // With clipping off and 20dp padding, the neighbouring card shows in the padding; 6dp
        // separates the pages.
        performancePager.setClipToPadding(false);
        int padding = DensityUtils.dpToPx(getContext(),20);
        performancePager.setPadding(padding,padding,padding,padding);
        performancePager.setPageMargin(DensityUtils.dpToPx(getContext(),6));
    }

    public void setPerformanceData(ScheduleTemplateEntries templateEntries){
        // Null or empty entries return early and leave the current pages as they are; this check
        // also lets the page builders loop over entries without null checks.
        if (templateEntries == null || templateEntries.entries == null || templateEntries.entries.length <= 0) return;
        // The adapter is created once and kept across calls and rebuilds; each call swaps only its
        // data.
        if (performancePagerAdapter == null){
            performancePagerAdapter = new PerformancePagerAdapter();
            performancePagerAdapter.setData(templateEntries);
        }else{
            performancePagerAdapter.setData(templateEntries);
        }
        // Attaching the adapter again makes the pager build its pages afresh from the new data,
        // and also attaches it to a pager created by setHeight.
        performancePager.setAdapter(performancePagerAdapter);
    }

    public void setCourseInfoData(PageOption pageOption) {
        if (pageOption == null) return;
        // Example: label "Unit 2" and key "K" give "Unit 2 completed on K".
        performanceTitle.setText(pageOption.label + " completed on " + pageOption.key);
    }

    /**
     * Builds two 6dp dots with 6dp side margins, centred, selects the first, and keeps the dots in
     * step with page changes.
     */
    private void addIndicatorDot(){
        dotLayout.removeAllViews();
        dotLayout.setGravity(Gravity.CENTER);
        for (int i = 0;i < 2; i++){
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.width = DensityUtils.dpToPx(getContext(),6);
            layoutParams.height = DensityUtils.dpToPx(getContext(),6);
            layoutParams.setMargins(DensityUtils.dpToPx(getContext(),6),0,DensityUtils.dpToPx(getContext(),6),0);
            dotLayout.addView(view,layoutParams);
        }
        setIndicatorDot(0);
        performancePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicatorDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives the selected dot the select shape and every other dot the normal shape; for position
     * 1, dot 0 turns normal and dot 1 selected.
     */
    private void setIndicatorDot(int pageSelect){
        for (int i = 0; i < PAGE_SIZE; i++){
            if (pageSelect == i){
                dotLayout.getChildAt(pageSelect).setBackgroundResource(R.drawable.dot_select_shape);
            }else{
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    /**
     * Always reports two pages however many entries there are; each page is built when the pager
     * instantiates it.
     */
    private class PerformancePagerAdapter extends PagerAdapter{
        ScheduleTemplateEntries performanceData;

        @Override
        public int getCount() {
            return PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View childView = createPage(container,position);
            return childView;
        }

        public void setData(ScheduleTemplateEntries data){
            performanceData = data;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that createPage added to the container.
            container.removeView((View) object);
        }

        /**
         * Position 0 gets the radar card and any other position the table card; the view is added
         * to the container here, as the pager expects of instantiateItem.
         */
        public View createPage(ViewGroup container,int position){
            View view;
            if (position == 0){
                view = initPerformanceMap(performanceData);
                container.addView(view);
            }else{
                view = initPerformanceTable(performanceData);
                container.addView(view);
            }
            return view;
        }
    }

    /**
     * Copies each entry's label and level into the radar lists; count sets both the top value and
     * the layer count, so a count of 5 gives a maximum of 5 and 5 layers.
     */
    private View initPerformanceMap(ScheduleTemplateEntries performanceData){
        CardView performanceMap = new CardView(getContext());
        performanceMap.setPreventCornerOverlap(false);
        performanceMap.setUseCompatPadding(true);
        performanceMap.setCardBackgroundColor(Color.WHITE);
        performanceMap.setRadius(DensityUtils.dpToPx(getContext(),8));
        performanceMap.setCardElevation(DensityUtils.dpToPx(getContext(),4));
        RadarView view = new RadarView(getContext());
        radarScores.clear();
        radarTitles.clear();
        for (ScheduleTemplateEntry entry : performanceData.entries){
            radarTitles.add(entry.label);
            radarScores.add(entry.level);
        }
        view.setTitles(radarTitles)
                .setScores(radarScores)
                .setMaxValue(performanceData.count)
                .setLayerCount(performanceData.count)
                .setValuePaintColor("#B3FA6518")
                .setAlphaColor("#F85415",0.24f,0.02f)
                .init();

        performanceMap.addView(view);

        return performanceMap;
    }

    /**
     * One row per entry, with the entry's value on the left and its hint aligned to the right
     * edge.
     */
    private View initPerformanceTable(ScheduleTemplateEntries performanceData){
        CardView performanceTable = new CardView(getContext());
        performanceTable.setPreventCornerOverlap(false);
        performanceTable.setUseCompatPadding(true);
        performanceTable.setCardBackgroundColor(Color.WHITE);
        performanceTable.setRadius(DensityUtils.dpToPx(getContext(),8));
        performanceTable.setCardElevation(DensityUtils.dpToPx(getContext(),4));

        LinearLayout tableLayout = new LinearLayout(getContext());
        tableLayout.setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(getContext(),6);
        tableLayout.setPadding(padding,padding,padding,padding);

        for (ScheduleTemplateEntry entry: performanceData.entries){
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            int padding_perform = DensityUtils.dpToPx(getContext(),15);
            // Horizontal padding is twice the vertical: 15dp top and bottom, 30dp on each side.
            int horizontalPadding = padding_perform * 2;
            relativeLayout.setPadding(horizontalPadding,padding_perform,horizontalPadding,padding_perform);

            TextView entryCategory = new TextView(getContext());
            entryCategory.setTextColor(getResources().getColor(R.color.text_gray_color));
            entryCategory.setTextSize(14);
            // These params go only to the score view, which is pinned to the right; the category
            // view keeps default placement at the left.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView entryScore = new TextView(getContext());
            entryScore.setTextColor(getResources().getColor(R.color.text_black_color));
            entryScore.setTextSize(14);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            entryScore.setLayoutParams(layoutParams);

            entryCategory.setText(entry.value);
            entryScore.setText(entry.hint);
            relativeLayout.addView(entryCategory);
            relativeLayout.addView(entryScore);

            tableLayout.addView(relativeLayout);
        }
        performanceTable.addView(tableLayout);
        return performanceTable;
    }
}
