/*
 * Fills a RecyclerView with slide thumbnails, one row per item, where each item is an ordered list
 * of candidate image URLs. Glide tries the URLs in turn, and RoundRectTransform crops and rounds
 * each one to a fixed size taken from dimension resources. The row at currentPosition uses its own
 * layout (view type 0), so setCurrentPosition rebinds every row to move that highlight. Binding
 * records each row's ImageView by position in imageViews, and the asynchronous Glide callbacks
 * look the view up there again. Nothing loads until setActivity supplies an Activity; after
 * clearActivity, no new request or fallback starts.
 */
package com.cyvonex.classppt.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cyvonex.classppt.R;
import com.cyvonex.classppt.ui.transform.RoundRectTransform;

import java.util.ArrayList;
import java.util.List;

public class PPTGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    private PPTGalleryAdapter.OnItemClickListener onItemClickListener;
    /**
     * Each inner list holds the candidate URLs for one position, in the order they are tried;
     * setItems keeps the caller's inner list objects.
     */
    private List<List<String>> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row uses the current-item layout until setCurrentPosition is
     * called.
     */
    private int currentPosition = 0;
    /**
     * Holds the ImageView last bound at each position; bindings overwrite entries and nothing here
     * removes them.
     */
    private SparseArray<ImageView> imageViews = new SparseArray<>();
    /**
     * Filled only on a successful load, keyed by position, together with the URL that succeeded in
     * urls.
     */
    private SparseArray<Drawable> drawables = new SparseArray<>();
    private SparseArray<String> urls = new SparseArray<>();
    /**
     * Pixel sizes used as the Glide override size; imageRadius is the corner radius passed to
     * RoundRectTransform.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final int imageRadius;

    public PPTGalleryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.classppt_control_list_item_image_width);
        imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.classppt_control_list_item_image_height);
        imageRadius = context.getResources().getDimensionPixelOffset(R.dimen.classppt_control_list_item_image_radius);
    }

    public void setOnItemClickListener(PPTGalleryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the list references are copied. A null argument leaves the list empty and notifies
     * before returning.
     */
    public void setItems(List<List<String>> items) {
        // Clearing first means a null argument still drops the previous items.
        this.items.clear();
        if (items == null) {
            notifyDataSetChanged();
            return;
        }
        for (List<String> item : items) {
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void clearActivity() {
        this.activity = null;
    }

    /**
     * A full refresh is needed because the view type changes at both the old and the new position;
     * moving from 2 to 5 turns row 2 into a normal row and row 5 into the current one.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType and marks the current row; any other value builds a
        // normal row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.classppt_control_list_current_item_layout, parent, false);
            CurrentViewHolder viewHolder = new CurrentViewHolder(view);
            viewHolder.image = view.findViewById(R.id.classppt_control_list_current_item_image);
            viewHolder.cornerText = view.findViewById(R.id.classppt_control_list_current_item_corner_text);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.classppt_control_list_normal_item_layout, parent, false);
            NormalViewHolder viewHolder = new NormalViewHolder(view);
            viewHolder.image = view.findViewById(R.id.classppt_control_list_normal_item_image);
            viewHolder.cornerText = view.findViewById(R.id.classppt_control_list_normal_item_corner_text);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView image;
        TextView cornerText;
        // The cast must follow the same view type that chose the holder class in
        // onCreateViewHolder.
        if (getItemViewType(position) == 0) {
            image = ((CurrentViewHolder) holder).image;
            cornerText = ((CurrentViewHolder) holder).cornerText;
        } else {
            image = ((NormalViewHolder) holder).image;
            cornerText = ((NormalViewHolder) holder).cornerText;
        }
        // This must happen before loadImage, which returns without loading when no view is
        // recorded for the position.
        imageViews.put(position, image);
        // The corner label is 1-based, so position 0 shows "1".
        cornerText.setText(String.valueOf(position + 1));
        final ImageView finalImage = image;
        // The listener field is read at click time, so a listener set after binding is still
        // called, with the position captured at bind time.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(finalImage, position);
                }
            }
        });
        List<String> urls = items.get(position);
        // Loading always starts again from the first candidate URL on each bind.
        loadImage(urls, 0, position);
    }

    // 依次尝试列表中的图片地址，直到加载成功或全部失败
    private void loadImage(final List<String> urls, final int index, final int position) {
        // Without an Activity the image is left as it was and no request is made.
        if (activity == null) return;
        final ImageView imageView = imageViews.get(position);
        if (imageView == null) return;
        // Once every candidate has failed, the image is cleared; with [a, b], if a and b both
        // fail, index reaches 2, which equals the size, so the view is emptied.
        if (urls == null || urls.size() <= index) {
            imageView.setImageDrawable(null);
            return;
        }
        String url = urls.get(index);
        // Null entries are skipped at once, without a request.
        if (url == null) {
            loadImage(urls, index + 1, position);
            return;
        }
        final String finalURL = url;
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // A null resource counts as a failure and moves on to the next candidate.
                if (resource == null) {
                    loadImage(urls, index + 1, position);
                    return;
                }
                Drawable drawable = resource.getCurrent();
                PPTGalleryAdapter.this.urls.put(position, finalURL);
                PPTGalleryAdapter.this.drawables.put(position, drawable);
                // The view is fetched again at callback time because the position may have been
                // bound to a different ImageView since the request started.
                ImageView imageView = imageViews.get(position);
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // 尝试备用图片
                loadImage(urls, index + 1, position);
            }
        };
        // The override makes Glide decode at the thumbnail size, and the transform then
        // center-crops and rounds the bitmap to that size.
        Glide.with(activity).load(url).transform(new BitmapTransformation[]{new RoundRectTransform(activity, this.imageRadius)}).override(this.imageWidth, this.imageHeight).into(target);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to currentPosition gets type 0; if currentPosition is outside
        // the list, every row is normal.
        if (position == this.currentPosition) return 0;
        return 1;
    }

    /**
     * Receives the clicked ImageView and the position it was bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, final int position);
    }

    /**
     * Holds only view references, which onCreateViewHolder fills after inflation.
     */
    public static class CurrentViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView cornerText;

        public CurrentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView cornerText;

        public NormalViewHolder(View itemView) {
            super(itemView);
        }
    }
}
