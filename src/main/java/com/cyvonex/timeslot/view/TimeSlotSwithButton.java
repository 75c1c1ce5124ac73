/*
 * A two-state switch drawn by swapping the root background. Callers set the state with
 * showOpenButton or showCloseButton. A click only reports the current state to the registered
 * listener and does not change it.
 */
package com.cyvonex.timeslot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvonex.timeslot.R;

public class TimeSlotSwithButton extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout layout_root;
    private TextView tv_switch;
    private Context context;
    /**
     * Starts false, so a newly built button shows the closed background.
     */
    private boolean isOpen;

    public TimeSlotSwithButton(Context context) {
        super(context);

        this.context = context;
        initView();
    }


    public TimeSlotSwithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public TimeSlotSwithButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_timeslot_switch_button, this);

        layout_root = findViewById(R.id.layout_root);
        tv_switch = findViewById(R.id.tv_switch);
        setSwitchStatus(isOpen);

        setOnClickListener(this);
    }


    /**
     * @Desc: 展示打开按钮
     */
    public void showOpenButton() {
        // Sets the state to false, which draws time_slot_closed; onClick later reports this stored
        // value.
        isOpen = false;
        setSwitchStatus(isOpen);

    }

    /**
     * @Desc: 展示关闭按钮
     */
    public void showCloseButton() {
        isOpen = true;
        setSwitchStatus(isOpen);
    }


    /**
     * Only the background changes; the text view is left as the layout defines it.
     */
    private void setSwitchStatus(boolean isOpen) {
        if (isOpen) {
            layout_root.setBackgroundResource(R.drawable.time_slot_opened);
        } else {
            layout_root.setBackgroundResource(R.drawable.time_slot_closed);
        }


    }



    /**
     * Does not toggle isOpen. The listener receives the state as last set by showOpenButton or
     * showCloseButton and decides what follows. With no listener set, a click does nothing.
     */
    @Override
    public void onClick(View v) {

        if (checkChangeListener != null) {
            checkChangeListener.doCheckChange(this, isOpen);
        }


    }


    public void setCheckChangeListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * Null until setCheckChangeListener is called.
     */
    private CheckChangeListener checkChangeListener;

    public interface CheckChangeListener {
        void doCheckChange(View view, boolean isOpen);
    }




}
