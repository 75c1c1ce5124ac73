/*
 * Shows a token balance and a list of EnergyStone exchanges in a RecyclerView, and reports the
 * exchange picked in ChooseGemsAdapter when confirm is tapped. The data and classId given to the
 * constructor feed init, which sets the balance text and hands the exchanges and classId to the
 * adapter. Selection state lives in the adapter; this view only reads it on confirm.
 */
package com.cyvonex.course.courses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.course.R;
import com.cyvonex.course.bean.response.EnergyStone;
import com.cyvonex.course.courses.cancel.ChooseGemsAdapter;

public class ChooseGemsView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private EnergyStone data;
    private RecyclerView rcy_gems;
    private TextView tv_myTokens;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ChooseGemsAdapter adapter;
    private View contentView;
    private GemsSelectClickListener gemsSelectClickListener;
    private String classId;

    public void setGemsSelectClickListener(GemsSelectClickListener gemsSelectClickListener) {
        this.gemsSelectClickListener = gemsSelectClickListener;
    }

    public interface GemsSelectClickListener {
        void onStoneConfime(EnergyStone.ExchangesBean exchangesBean);
    }


    /**
     * data and classId are assigned before init runs because init reads both while building the
     * header text and the adapter.
     */
    public ChooseGemsView(Context context, EnergyStone data,String classId) {
        super(context);
        this.context = context;
        this.data = data;
        this.classId = classId;
        init();
    }


    public ChooseGemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public ChooseGemsView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        LayoutInflater.from(context).inflate(R.layout.gems_chose_view, this);

        contentView = findViewById(R.id.content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_myTokens = (TextView) findViewById(R.id.tv_myTokens);
        // The balance shows as "My Tokens: " followed by getTokensAvailable, so 12 available
        // tokens gives "My Tokens: 12".
        tv_myTokens.setText("My Tokens: " + data.getTokensAvailable());
        rcy_gems = (RecyclerView) findViewById(R.id.rcy_gems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcy_gems.setLayoutManager(linearLayoutManager);
        // One adapter is created per view, and confirm later asks this same instance for its
        // selection.
        adapter = new ChooseGemsAdapter(context, data.getExchanges(),classId);
        rcy_gems.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_cancel has no action here; only confirm notifies the listener
        if (id != R.id.tv_cancel && id == R.id.tv_confirm) {
            if (gemsSelectClickListener != null) {
                // The listener gets whatever getSelectedExchange returns at tap time. Nothing is
                // sent when no listener is set.
                gemsSelectClickListener.onStoneConfime(adapter.getSelectedExchange());
            }
        }

    }
}
