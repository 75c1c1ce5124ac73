/*
 * Inflates a risk-indicator layout into itself from whichever constructor runs, and keeps a
 * reference to its image view; no other behaviour is defined here.
 */
package com.cyvonex.timeslot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvonex.timeslot.R;

public class TCTnsRiskView extends RelativeLayout {

    private ImageView iv_risk;

    private Context context;

    public TCTnsRiskView(Context context) {
        super(context);

        this.context = context;
        initView();
    }


    public TCTnsRiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }



    public TCTnsRiskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this as the parent attaches the layout's children directly under this
     * RelativeLayout.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_timeslot_tns_risk_view, this);

        iv_risk = findViewById(R.id.iv_risk);
    }


}
