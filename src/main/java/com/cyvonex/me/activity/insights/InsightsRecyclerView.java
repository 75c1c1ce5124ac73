/*
 * A frame that inflates a layout containing a RecyclerView and lists one entry group's items, each
 * row showing an image loaded from the entry's label, its name and its count. setData must be
 * called with the group. It stores the entries array and installs the layout manager, a divider
 * decoration and the adapter; the adapter and its view holders both read that stored array.
 */
package com.cyvonex.me.activity.insights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.EntryGroup;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.LabeledEntry;
import com.cyvonex.utils.DensityUtils;

public class InsightsRecyclerView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private LabeledEntry[] behaviorDataCards;

    public InsightsRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public InsightsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every construction path inflates the layout.
     */
    public InsightsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflating with this frame as the root attaches the layout's views to it, which lets the
        // next findViewById locate the recycler view.
        LayoutInflater.from(context).inflate(R.layout.me_insight_tab_fragment, this);//映射布局
        mRecyclerView = findViewById(R.id.recycler_view);

    }

    /**
     * A null or empty entries array returns before any layout manager or adapter is set, so the
     * list stays blank.
     */
    public void setData(EntryGroup entryGroup) {
        this.behaviorDataCards = entryGroup.entries;
        if (behaviorDataCards == null || behaviorDataCards.length == 0) return;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 1dp line under each visible row, inset 12dp from both screen edges. On a
        // 720px-wide screen at density 2, for example, the line runs from x = 24 to x = 696.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                int childCount = parent.getChildCount();
                if (childCount == 0) {
                    return;
                }
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#FFF1F2F3"));
                paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.0F));
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    //以下计算主要用来确定绘制的位置
                    final int top = view.getBottom() + layoutParams.bottomMargin;
                    // Top and bottom are the same y (the row's bottom edge plus its bottom
                    // margin), so the line drawn is horizontal.
                    final int bottom = top;
                    final int left = DensityUtils.dp2px(getContext(), 12.0F);
                    // The right end is derived from the screen width, not from the parent's width.
                    final int right = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 12.0F);
                    c.drawLine(left, bottom, right, bottom, paint);
                }
            }
        });
        InsightsAdapter adapter = new InsightsAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Item count equals the entries length; setData sets this adapter only when that length is at
     * least one.
     */
    public class InsightsAdapter extends RecyclerView.Adapter {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InsightsViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.me_insight_tab_item, parent, false));
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((InsightsViewHolder) holder).bind(behaviorDataCards[position]);
        }

        @Override public int getItemCount() {
            return behaviorDataCards.length;
        }
    }

    public class InsightsViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView totalView;

        InsightsViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_insight_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_insight_title);
            totalView = (TextView) itemView.findViewById(R.id.tv_insight_total);
        }

        /**
         * Glide loads the entry's label as a URL and shows it as a centre-cropped bitmap. Building
         * a String from the count makes setText show the number as text, whereas an int argument
         * would be read as a string resource id.
         */
        void bind(LabeledEntry behaviorDataCard) {
            Glide.with(getContext()).load(behaviorDataCard.label).asBitmap().centerCrop().into(iconView);
            titleView.setText(behaviorDataCard.name);
            totalView.setText("" + behaviorDataCard.count);

        }

    }

}
