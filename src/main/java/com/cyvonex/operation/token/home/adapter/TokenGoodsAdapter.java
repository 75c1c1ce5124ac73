/*
 * Lists LessonSummary entries as tappable goods in a RecyclerView. setGoods replaces the whole
 * list, while appendGoods adds a batch at the end and announces only the new range. Each
 * GoodViewHolder shows the name and a price taken from the item's extra data. It also loads an
 * image from the first label in the background, and shows a background view instead when there is
 * no image or the load fails. Tapping a row reports a click event and opens the good detail route.
 */
package com.cyvonex.operation.token.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvonex.android.router.Router;
import com.cyvonex.operation.R;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LessonSummary;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.ArrayList;
import java.util.List;

public class TokenGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows owned by the adapter. The constructor accepts a null list, but setGoods and appendGoods
     * call addAll on their argument directly.
     */
    private List<LessonSummary> goods = new ArrayList<>();
    private Context context;

    public TokenGoodsAdapter(Context context, List<LessonSummary> goods) {
        this.context = context;
        if (goods != null) {
            this.goods.addAll(goods);
        }
    }

    public void setGoods(List<LessonSummary> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public void appendGoods(List<LessonSummary> goods) {
        // The old size is read before adding so the inserted range starts at the right index. With
        // 10 rows and 5 appended, items 10 to 14 are announced.
        int start = this.goods.size();
        this.goods.addAll(goods);
        notifyItemRangeInserted(start, goods.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_token_goods_item, parent, false);
        return new GoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodViewHolder goodViewHolder = (GoodViewHolder) holder;
        LessonSummary good = goods.get(position);
        goodViewHolder.bind(position, good);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    private class GoodViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundView;
        ImageView goodImageView;
        TextView nameView;
        ImageView tokenIconView;
        TextView priceView;

        GoodViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_good_bg);
            goodImageView = itemView.findViewById(R.id.iv_good);
            nameView = itemView.findViewById(R.id.tv_good);
            tokenIconView = itemView.findViewById(R.id.iv_good_token);
            priceView = itemView.findViewById(R.id.tv_good_token);
        }

        void bind(final int position, final LessonSummary good) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and good are captured at bind time, so the report carries the index
                    // the row had when it was bound. The item's updatedAt value is sent as the
                    // event detail and also as the goodId route argument.
                    PageEventReporter.reportAppClickDetail(context, "token_homepage", "token_homepage_product", String.valueOf(good.updatedAt), String.valueOf(position));
                    Router.getInstance().build("/operation/token_good_detail").withLong("goodId", good.updatedAt)
                            .navigation(context);
                }
            });
            // Both image views are hidden first so a recycled row does not keep the previous
            // item's picture while the new one loads.
            goodImageView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            // Only the first label is used as the image source. A missing first label, or one that
            // is null or empty, skips loading and shows the background instead.
            if (good.labels != null && good.labels.length != 0 && !TextUtils.isEmpty(good.labels[0])) {
                Glide.with(context)
                        .load(good.labels[0])
                        .dontTransform()
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, GlideAnimation animation) {
                                // The raw SimpleTarget passes an Object, which is cast to
                                // GlideDrawable before display.
                                showImage((GlideDrawable) resource, animation);
                            }

                            public void showImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // only apply if the holder still shows this item
                                if (getAdapterPosition() == position) {
                                    goodImageView.setImageDrawable(resource);
                                    goodImageView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // only apply if the holder still shows this item
                                if (getAdapterPosition() == position) {
                                    // A failed load shows the background placeholder in place of
                                    // the image, the same as a missing label does.
                                    backgroundView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } else {
                backgroundView.setVisibility(View.VISIBLE);
            }
            nameView.setText(good.name);
            // With no extra data the icon and price are cleared so a recycled row does not show a
            // stale price.
            if (good.extra != null) {
                tokenIconView.setImageResource(R.drawable.operation_ic_token_30_dp);
                priceView.setText(good.extra.text);
                try {
                    // Color.parseColor throws on a null or unrecognised color string; the
                    // exception is swallowed and the text keeps its current color.
                    priceView.setTextColor(Color.parseColor(good.extra.color));
                } catch (Exception e) {
                }
            } else {
                tokenIconView.setImageDrawable(null);
                priceView.setText("");
            }
        }
    }
}
