/*
 * Frame layout holding an auto-looping banner pager and a row of small indicator bars at its
 * bottom-right corner. It has no children until setData first runs. setData then rebuilds both
 * children, hands the list to a fresh adapter, and places the pager on a page that is a multiple
 * of the list size. With more than one item, it also starts the loop and builds the bars. Page
 * changes reach setIndicator through a listener that maps pages to items by modulo, and the shared
 * size field lets setIndicator wrap neighbour indices.
 */
package com.cyvonex.operation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvonex.operation.R;
import com.cyvonex.operation.token.home.adapter.TokenHomeBannerAdapter;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class TokenHomeBannerLayout extends FrameLayout {

    private TokenHomeBannerViewPager viewpager;
    private LinearLayout indicatorLayout;
    private TokenHomeBannerAdapter adapter;

    /**
     * Item count from the last setData call; setIndicator uses it to wrap the previous and next
     * bar indices.
     */
    private int size;

    /**
     * Indicator sizes in dp, converted to pixels at each use. The active bar is 8 dp wide and the
     * others are 4 dp.
     */
    private static final int INDICATOR_HEIGHT           = 4;
    private static final int INDICATOR_MAX_WIDTH        = 8;
    private static final int INDICATOR_MIN_WIDTH        = 4;
    private static final int INDICATOR_RIGHT_MARGIN     = 12;
    private static final int INDICATOR_BOTTOM_MARGIN    = 6;
    private static final int INDICATOR_PADDING          = 3;

    public TokenHomeBannerLayout(Context context) {
        this(context, null);
    }

    public TokenHomeBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes any earlier pager and indicator row before adding new ones, so each setData starts
     * without old page listeners or leftover bars. The pager fills the frame, and the row is
     * pinned bottom-right with dp margins.
     */
    private void init(){
        setClipChildren(false);
        if (viewpager!=null){
            removeView(viewpager);
        }
        if (indicatorLayout!=null){
            removeView(indicatorLayout);
        }

        this.viewpager      = new TokenHomeBannerViewPager(getContext());
        this.indicatorLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(viewpager,layoutParams);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        indicatorParams.rightMargin = DensityUtils.dpToPx(getContext(), INDICATOR_RIGHT_MARGIN);
        indicatorParams.bottomMargin = DensityUtils.dpToPx(getContext(), INDICATOR_BOTTOM_MARGIN);
        addView(indicatorLayout,indicatorParams);

    }

    public void setData(ArrayList<TokenHomeBannerAdapter.BannerInfo> mList){
        init();
        size = mList.size();
        if (viewpager!=null) {
            viewpager.stopLoop();
        }
        this.adapter= new TokenHomeBannerAdapter(getContext(),mList);
        viewpager.setAdapter(adapter);
        // Starting on a multiple of size makes the first page map to item 0, matching the
        // setIndicator(0) call below.
        viewpager.setStartPos(size);
        // A single item gets no loop and no bars, and canScroll false makes the pager drop
        // scrollTo calls so it stays put.
        if(size>1){
            viewpager.startLoop();
            viewpager.canScroll = true;
            addIndicator(size);
            setIndicator(0);
        }else {
            viewpager.canScroll = false;
        }

        viewpager.requestLayout();
    }

    //添加指示器
    private void addIndicator(int count){
        indicatorLayout.removeAllViews();

        for (int i = 0; i < count; i++) {

            View indictor = new View(getContext());
            // The bar is added before its params are read, so the LinearLayout has already given
            // it LinearLayout.LayoutParams and the cast below holds.
            indicatorLayout.addView(indictor);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indictor.getLayoutParams();
            params.width = DensityUtils.dpToPx(getContext(), INDICATOR_MIN_WIDTH);
            params.height = DensityUtils.dpToPx(getContext(), INDICATOR_HEIGHT);
            params.setMargins(DensityUtils.dpToPx(getContext(), INDICATOR_PADDING), 0, DensityUtils.dpToPx(getContext(), INDICATOR_PADDING), 0);
            indictor.setLayoutParams(params);
            indictor.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_33f85415);
        }

        // Registered on the pager that init just created, so listeners from earlier setData calls
        // are not carried over.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position%count);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Precondition: size > 1 and the row holds size bars, which only addIndicator guarantees. For
     * example, with size 4, position 0 shrinks bars 3 and 1, and position 3 shrinks bars 2 and 0.
     * With size 2, previous and next are the same bar. Bars further away are not touched.
     */
    private void setIndicator(int position) {

        /**
         * 刷新卡片指示器
         * 前一个卡片指示器,变为最小状态
         * 当前卡片指示器,设置为最大状态
         * 后一个卡片指示器,保证为最小状态
         */

        int previous = position == 0 ? size - 1 : position - 1;
        View pV = indicatorLayout.getChildAt(previous);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pV.getLayoutParams();
        lp.width = DensityUtils.dpToPx(getContext(), INDICATOR_MIN_WIDTH);
        lp.height = DensityUtils.dpToPx(getContext(), INDICATOR_HEIGHT);
        lp.setMargins(DensityUtils.dpToPx(getContext(), INDICATOR_PADDING), 0, 0, 0);
        pV.setLayoutParams(lp);
        pV.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_33f85415);

        View cV = indicatorLayout.getChildAt(position);
        LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) cV.getLayoutParams();
        cp.width = DensityUtils.dpToPx(getContext(), INDICATOR_MAX_WIDTH);
        cp.height = DensityUtils.dpToPx(getContext(), INDICATOR_HEIGHT);
        cp.setMargins(DensityUtils.dpToPx(getContext(), INDICATOR_PADDING),0, 0, 0);
        cV.setLayoutParams(cp);
        cV.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_f85415);

        int next = position == (size - 1) ? 0 : position + 1;
        View nV = indicatorLayout.getChildAt(next);
        LinearLayout.LayoutParams np = (LinearLayout.LayoutParams) nV.getLayoutParams();
        np.width = DensityUtils.dpToPx(getContext(), INDICATOR_MIN_WIDTH);
        np.height = DensityUtils.dpToPx(getContext(), INDICATOR_HEIGHT);
        np.setMargins(DensityUtils.dpToPx(getContext(), INDICATOR_PADDING),0, 0, 0);
        nV.setLayoutParams(np);
        nV.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_33f85415);

    }
}
