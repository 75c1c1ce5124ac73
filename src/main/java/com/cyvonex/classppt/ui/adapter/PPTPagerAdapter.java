/*
 * Supplies ViewPager pages, one PPTImageView per slide, each loaded through Glide from an ordered
 * list of candidate URLs with fallback to the next one. When every candidate fails, the page shows
 * its error state, and a refresh click is passed to the listener, which can then call reloadPage.
 * Live pages stay in views from instantiateItem until destroyItem, and reloadAll walks that map
 * after a frame-size or item change. Each position keeps its newest Glide target in targets, and
 * callbacks from older targets are ignored, so a reload replaces any earlier request. Loading
 * needs setActivity first.
 */
package com.cyvonex.classppt.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvonex.classppt.ui.PPTImageView;

import java.util.ArrayList;
import java.util.List;

public class PPTPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private List<List<String>> items = new ArrayList<>();
    private GestureDetector.OnDoubleTapListener onDoubleTapListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Both sizes stay -1 until setFrameSize is called, and those values reach every page created
     * before then.
     */
    private int frameHeight = -1;
    private int frameWidth = -1;
    // 保存目前CacheSize内的视图
    private SparseArray<PPTImageView> views = new SparseArray<>();
    private SparseArray<Drawable> drawables = new SparseArray<>();
    private SparseArray<String> urls = new SparseArray<>();
    /**
     * Holds the newest target per position; the callbacks compare themselves against it to drop
     * stale results.
     */
    private SparseArray<SimpleTarget<GlideDrawable>> targets = new SparseArray<>();

    public PPTPagerAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        // An unchanged size returns early, which avoids reloading every live page.
        if (this.frameHeight == frameHeight && this.frameWidth == frameWidth) return;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        notifyDataSetChanged();
        // Each live page gets the new display frame and a fresh load through reloadPage.
        reloadAll();
    }

    public void setItems(List<List<String>> items) {
        this.items.clear();
        // A null argument leaves the list cleared and returns after notifying, without reloading.
        if (items == null) {
            notifyDataSetChanged();
            return;
        }
        for (List<String> item : items) {
            this.items.add(item);
        }
        notifyDataSetChanged();
        // Live pages are reloaded because their position may now map to different URLs.
        reloadAll();
    }

    private void reloadAll() {
        // keyAt walks only the live positions; reloadPage skips any position past the new item
        // count.
        for (int index = 0; index < views.size(); index++) {
            reloadPage(views.keyAt(index));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void clearActivity() {
        this.activity = null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is built each time; pages are not reused.
        PPTImageView pptImageView = new PPTImageView(container.getContext());
        pptImageView.setDisplayFrame(this.frameWidth, this.frameHeight);
        pptImageView.setOnDoubleTapListener(this.onDoubleTapListener);
        // This must be registered before loadImage, which stops when no view is stored for the
        // position.
        views.put(position, pptImageView);
        pptImageView.setOnViewClickListener(new PPTImageView.OnViewClickListener() {
            @Override
            public void onContentClick(View view) {
                if (onItemClickListener != null) {
                    // The position is fixed when the page is created and passed to the listener
                    // unchanged.
                    onItemClickListener.onItemContentClick(position);
                }
            }
            @Override
            public void onRefreshClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemRefreshClick(position);
                }
            }
        });
        List<String> urls = items.get(position);
        pptImageView.showLoading();
        loadImage(urls, 0, position);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(pptImageView);
        return pptImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The page is found by position in views rather than through the object argument, and its
        // entry is dropped so later callbacks find no view.
        PPTImageView pptImageView = views.get(position);
        if (pptImageView != null) {
            container.removeView(pptImageView);
            views.remove(position);
        }
    }

    public void reloadPage(int position) {
        if (items.size() <= position) return;
        final PPTImageView pptImageView = views.get(position);
        if (pptImageView == null) return;
        // The frame is applied again because setFrameSize may have changed it since the page was
        // created.
        pptImageView.setDisplayFrame(this.frameWidth, this.frameHeight);
        List<String> urls = items.get(position);
        pptImageView.showLoading();
        loadImage(urls, 0, position);
    }

    /**
     * Does nothing for positions out of range or pages not currently live.
     */
    public void resetScale(int position) {
        if (items.size() <= position) return;
        final PPTImageView pptImageView = views.get(position);
        if (pptImageView == null) return;
        pptImageView.setDefaultScale();
    }

    // 依次尝试列表中的图片地址，全部失败时显示错误状态
    private void loadImage(final List<String> urls, final int index, final int position) {
        // Both callers call showLoading first, so without an Activity the page stays in its
        // loading state.
        if (activity == null) return;
        final PPTImageView pptImageView = views.get(position);
        if (pptImageView == null) return;
        if (urls == null || urls.size() <= index) {
            pptImageView.showError();
            return;
        }
        String url = urls.get(index);
        if (url == null) {
            loadImage(urls, index + 1, position);
            return;
        }
        final String finalURL = url;
        // The drawable is shown only through showContent: the page view is no ImageView.
        SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // A newer request for this position has replaced this target; for example,
                // reloadPage while the first request is pending makes the first callback return
                // here.
                if (targets.get(position) != this) return;
                if (resource == null) {
                    loadImage(urls, index + 1, position);
                    return;
                }
                Drawable drawable = resource.getCurrent();
                PPTPagerAdapter.this.urls.put(position, finalURL);
                PPTPagerAdapter.this.drawables.put(position, drawable);
                PPTImageView pptImageView = views.get(position);
                if (pptImageView != null) {
                    pptImageView.showContent(drawable);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (targets.get(position) != this) return;

                // 尝试备用图片
                loadImage(urls, index + 1, position);

            }
        };
        // Stored before Glide starts so this target counts as the newest one when its callback
        // runs.
        targets.put(position, target);
        Glide.with(activity)
                .load(url)
                .priority(Priority.IMMEDIATE)
                .into(target);

    }

    /**
     * Both callbacks receive the position captured when the page was created.
     */
    public interface OnItemClickListener {
        void onItemContentClick(final int position);
        void onItemRefreshClick(final int position);
    }
}
