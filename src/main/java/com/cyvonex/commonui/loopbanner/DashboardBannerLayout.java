/*
 * Shows a horizontally auto-scrolling banner with a row of indicator bars below it. setData
 * rebuilds both child views and creates a LoopBannerAdapter. It wires the adapter's touch
 * callbacks to pause and resume the pager's loop, and to route taps to an optional listener and
 * then to Router navigation. With more than one item the pager loops, and a page-change listener
 * keeps the indicator bar matching the real item index. mLoopVp and mIndicatorLayout are null
 * until the first setData, so setData must run before anything else touches them.
 */
package com.cyvonex.commonui.loopbanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.R;
import com.cyvonex.commonui.loopbanner.model.BannerItem;
import com.cyvonex.router.config.CommandUriParser;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class DashboardBannerLayout extends FrameLayout {
    private LoopBannerViewPager mLoopVp;
    private LoopBannerAdapter mAdapter;
    private LinearLayout mIndicatorLayout;

    /**
     * Indicator sizes in dp: the selected bar is widened to the max width and the others keep the
     * min width.
     */
    private final int INDICATOR_MIN_WIDTH = 8;//指示灯最小宽度 单位dp
    private final int INDICATOR_MAX_WIDTH = 20;//指示灯最大宽度 单位dp
    private final int INDICATOR_HEIGHT = 3;//指示灯高度 单位dp
    private final int INDICATOR_PADDING = 2;//指示灯边距 单位dp

    /**
     * Number of real banner items. It maps pager positions to indicator indices and bounds the
     * neighbour wrap in setIndicator.
     */
    private int ivSize;

    public DashboardBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardBannerLayout(Context context) {
        this(context, null);
    }

    /**
     * Each call removes the previous pager and indicator row and adds fresh ones, so calling
     * setData again does not stack children. Clipping is off so pages can draw past the pager's
     * bounds.
     */
    private void init(float widthHeightPercent){
        setClipChildren(false);
        if(mLoopVp != null){
            removeView(mLoopVp);
        }
        if(mIndicatorLayout != null){
            removeView(mIndicatorLayout);
        }

        mLoopVp = new LoopBannerViewPager(getContext());
        mLoopVp.setWidthHeightPercent(widthHeightPercent);
        mIndicatorLayout = new LinearLayout(getContext());

        FrameLayout.LayoutParams bannerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mLoopVp, bannerLayoutParams);

        FrameLayout.LayoutParams indicatorLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        indicatorLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        addView(mIndicatorLayout, indicatorLayoutParams);
    }

    public void setData(ArrayList<BannerItem> bannerList) {
        setData(bannerList, 0);
    }

    public void setData(ArrayList<BannerItem> bannerList, float widthHeightPercent) {
        // A widthHeightPercent of 0 or less makes the pager use its default aspect ratio.
        init(widthHeightPercent);
        // bannerList must not be null, since its size is read here.
        ivSize = bannerList.size();
        // init has just created the pager, so this always runs. stopLoop clears a flag that is
        // static in LoopBannerViewPager, so it affects every pager instance.
        if (mLoopVp != null) {
            mLoopVp.stopLoop();
        }
        mAdapter = new LoopBannerAdapter(getContext(), bannerList);
        mAdapter.setOnPageTouchListener(new LoopBannerAdapter.OnPageTouchListener() {
            @Override
            public void onPageTouchDown() {
                // isCanScroll is true only with more than one item, so a single banner never
                // starts the loop from touch.
                if (mLoopVp.isCanScroll) {
                    mLoopVp.stopLoop();
                }
            }

            @Override
            public void onPageTouchUp() {
                if (mLoopVp.isCanScroll) {
                    mLoopVp.startLoop();
                }
            }

            @Override
            public void onPageTouchClick(BannerItem banner,int position) {
                // Items without a link do nothing on tap: no listener call and no navigation.
                if(TextUtils.isEmpty(banner.getLinkUrl())){
                    return;
                }
                if (bannerClickListener != null){
                    bannerClickListener.onBannerClickListener(banner, position);
                }
                Postcard postcard = Router.getInstance()
                        .build(banner.getLinkUrl());
                // process=app_banner is added only when the link itself carries no process value;
                // from=banner is always added before navigating.
                if(TextUtils.isEmpty(CommandUriParser.getProcess(banner.getLinkUrl()))){
                    postcard.withString("process","app_banner");
                }
                postcard.withString("from","banner").navigation();
            }
        });
        mLoopVp.setAdapter(mAdapter);
        // Passing the item count makes the start position a multiple of it, so the first page
        // shown is item 0.
        mLoopVp.setStartPos(ivSize);
        // One item gets no loop and no indicator. It also gets isCanScroll false, which makes the
        // pager ignore scrollTo.
        if (ivSize > 1) {
            mLoopVp.startLoop();
            mLoopVp.isCanScroll = true;
            addIndicator(ivSize);
            setIndicator(0);
        } else {
            mLoopVp.isCanScroll = false;
        }
        mLoopVp.requestLayout();
    }

    /**
     * 添加指示灯
     *
     * @param bannerSize 轮播图的个数
     */
    private void addIndicator(int bannerSize) {
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < bannerSize; i++) {
            View view = new View(getContext());
            mIndicatorLayout.addView(view);
            // The view is added before its params are read, so the LinearLayout has already given
            // it LinearLayout.LayoutParams and this cast holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = DensityUtils.dp2px(getContext(),INDICATOR_MIN_WIDTH);
            params.height = DensityUtils.dp2px(getContext(),INDICATOR_HEIGHT);
            params.setMargins(DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                    0,
                    DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                    0);

            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.banner_dot_normal_shape);
        }
        mLoopVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions map to real indices by modulo: position 2507 with 3 items
                // selects indicator 2.
                setIndicator(position % ivSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 给指定位置的指示灯打上亮色的标记
     */

    private void setIndicator(int selectedPosition) {
        //重置前一个指示灯
        int oldPosition = selectedPosition;
        // Only the two neighbours of the selection are reset, which covers a move of one page. For
        // 4 items, selecting 0 resets 3 and 1, and selecting 3 resets 2 and 0.
        if (selectedPosition == 0) {
            oldPosition = ivSize - 1;
        } else {
            oldPosition -= 1;
        }

        // With 2 items the previous and next neighbours are the same bar, so it is reset twice
        // before or after highlighting.
        View oldItem = mIndicatorLayout.getChildAt(oldPosition);
        LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) oldItem.getLayoutParams();
        oldParams.width = DensityUtils.dp2px(getContext(),INDICATOR_MIN_WIDTH);
        oldParams.height = DensityUtils.dp2px(getContext(),INDICATOR_HEIGHT);
        oldParams.setMargins(DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                0,
                DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                0);
        oldItem.setLayoutParams(oldParams);
        oldItem.setBackgroundResource(R.drawable.banner_dot_normal_shape);

        //设置当前的指示灯
        View item = mIndicatorLayout.getChildAt(selectedPosition);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        // The selected bar grows from 8 dp to 20 dp wide and gets the select drawable.
        params.width = DensityUtils.dp2px(getContext(),INDICATOR_MAX_WIDTH);
        params.height = DensityUtils.dp2px(getContext(),INDICATOR_HEIGHT);
        params.setMargins(DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                0,
                DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                0);
        item.setLayoutParams(params);
        item.setBackgroundResource(R.drawable.banner_dot_select_shape);

        //设置下一个指示灯
        int nextPosition = selectedPosition;
        if (selectedPosition == ivSize - 1) {
            nextPosition = 0;
        } else {
            nextPosition += 1;
        }

        View nextItem = mIndicatorLayout.getChildAt(nextPosition);
        LinearLayout.LayoutParams nextParams = (LinearLayout.LayoutParams) nextItem.getLayoutParams();
        nextParams.width = DensityUtils.dp2px(getContext(),INDICATOR_MIN_WIDTH);
        nextParams.height = DensityUtils.dp2px(getContext(),INDICATOR_HEIGHT);
        nextParams.setMargins(DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                0,
                DensityUtils.dp2px(getContext(),INDICATOR_PADDING),
                0);
        nextItem.setLayoutParams(nextParams);
        nextItem.setBackgroundResource(R.drawable.banner_dot_normal_shape);
    }

    /**
     * Optional callback. It runs only for items with a non-empty link, before Router navigation.
     */
    private OnBannerClickListener bannerClickListener = null;
    public interface OnBannerClickListener {
        void onBannerClickListener(BannerItem data, int position);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener){
        this.bannerClickListener = onBannerClickListener;
    }
}
