/*
 * Pager adapter that shows a list of banner items as MAX_COUNT pages, mapping each page position
 * back to an item by modulo. Each page is a new LoopBannerItem carrying a touch listener. That
 * listener reports presses and moves as touch-down, reports ups and cancels as touch-up, and
 * reports quick ups as clicks, all to a single registered OnPageTouchListener.
 */
package com.cyvonex.commonui.loopbanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvonex.commonui.loopbanner.model.BannerItem;

import java.util.ArrayList;

public class LoopBannerAdapter extends PagerAdapter {
    private ArrayList<BannerItem> items;
    private Context context;

    public LoopBannerAdapter(Context context, ArrayList<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages. Otherwise the count stays fixed whatever the list size.
        if (items == null || items.isEmpty()) {
            return 0;
        } else
            return LoopBannerViewPager.MAX_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself serves as the key object returned from instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, position 2503 with 3 items maps to item 1.
        int realPosition = position % items.size();
        View itemView = new LoopBannerItem(context);
        BannerItem banner = items.get(realPosition);
        // A null item leaves the view out of the container and untagged, but it is still returned
        // as the page key.
        if (banner != null) {
            // The tag stores the real index, which the click path reads back.
            itemView.setTag(realPosition);
            ((LoopBannerItem) itemView).setData(banner.getImageUrl(), banner.getLinkUrl());
            container.addView(itemView);
        }
        itemView.setClickable(true);
        itemView.setOnTouchListener(new View.OnTouchListener() {
            private long touchDownTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        if (pageTouchListener != null) {
                            pageTouchListener.onPageTouchDown();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves also reset the down time and send touch-down, which keeps the loop
                        // paused while dragging.
                        touchDownTime = System.currentTimeMillis();
                        if (pageTouchListener != null) {
                            pageTouchListener.onPageTouchDown();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        long upTime = System.currentTimeMillis();
                        if (pageTouchListener != null) {
                            pageTouchListener.onPageTouchUp();
                        }
                        // An up within 500 ms of the last down or move counts as a click; a cancel
                        // only restarts the loop.
                        if (event.getAction() == MotionEvent.ACTION_UP && (upTime - touchDownTime < 500)) {
                            if (pageTouchListener != null) {
                                int pos = (int) itemView.getTag();
                                BannerItem data = items.get(pos);
                                pageTouchListener.onPageTouchClick(data, pos);
                            }
                        }
                        break;
                    default:
                }
                // Returning false leaves the event to the view's own handling and the pager.
                return false;
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    private OnPageTouchListener pageTouchListener;

    public interface OnPageTouchListener {
        void onPageTouchDown();

        void onPageTouchUp();

        void onPageTouchClick(BannerItem data, int position);
    }

    public void setOnPageTouchListener(OnPageTouchListener pageTouchListener) {
        // Only one listener is held; setting a new one replaces the old.
        this.pageTouchListener = pageTouchListener;
    }
}
