/*
 * Shows a supply-level badge. Every constructor inflates the same layout into this view.
 * showSupplyLevel then picks the icon or icons, a background tint and a text colour for levels 1
 * to 3, and sets the caption.
 */
package com.cyvonex.timeslot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvonex.timeslot.R;

public class SupplyClassView extends RelativeLayout {

    private RotateTextView tv_heat;

    private ImageView iv_hot1;
    private ImageView iv_hot2;
    private View backgroud;

    private Context context;

    public SupplyClassView(Context context) {
        super(context);

        this.context = context;
        initView();
    }


    public SupplyClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }



    public SupplyClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this after super, so the child views exist before showSupplyLevel
     * can run. The lookups expect the layout to define all four ids.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_timeslot_supply_info_view, this);

        tv_heat = findViewById(R.id.tv_heat);

        iv_hot1 = findViewById(R.id.iv_hot1);
        iv_hot2 = findViewById(R.id.iv_hot2);

        backgroud = findViewById(R.id.backgroud);
    }


    /**
     * Each of levels 1, 2 and 3 restyles the badge: level 1 uses the low icon, level 2 the high
     * icon, and level 3 also shows the second icon view. Any other value keeps the previous icons
     * and colours and only replaces the text.
     */
    public void showSupplyLevel(int supplyLevel, String supplyLevelText) {
        if (supplyLevel == 1) {
            iv_hot1.setVisibility(VISIBLE);
            iv_hot1.setImageResource(R.drawable.time_slot_hot_low);
            iv_hot2.setVisibility(GONE);

            // mutate() gives this view its own drawable state, so changing the tint does not alter
            // other views that share the same background resource. The cast requires the layout's
            // background to be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) backgroud.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#FFF1D7"));
            tv_heat.setTextColor(Color.parseColor("#C25E00"));

        } else if (supplyLevel == 2) {
            iv_hot1.setVisibility(VISIBLE);
            iv_hot1.setImageResource(R.drawable.time_slot_hot_high);
            iv_hot2.setVisibility(GONE);

            GradientDrawable gradientDrawable = (GradientDrawable) backgroud.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#FEDDD0"));
            tv_heat.setTextColor(Color.parseColor("#C43600"));
        } else if (supplyLevel == 3) {
            iv_hot1.setVisibility(VISIBLE);
            iv_hot1.setImageResource(R.drawable.time_slot_hot_high);
            iv_hot2.setVisibility(VISIBLE);
            iv_hot1.setImageResource(R.drawable.time_slot_hot_high);

            GradientDrawable gradientDrawable = (GradientDrawable) backgroud.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#FDC3AD"));
            tv_heat.setTextColor(Color.parseColor("#9E2C00"));
        }

        // Runs for every value, including levels that matched no branch.
        tv_heat.setText(supplyLevelText);
    }


}
