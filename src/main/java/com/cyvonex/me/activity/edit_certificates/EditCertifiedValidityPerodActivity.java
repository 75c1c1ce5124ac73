/*
 * Lets the user set a certificate's validity start and end dates, or mark them N/A, and returns
 * the choice to the caller as an activity result. onCreate builds the title bar and its Save
 * action first, then wires the two date rows. Each row opens its own bottom-sheet date picker,
 * which writes a yyyy-MM-dd text into the row. The Save state is shared by the N/A listener and
 * both picker callbacks: N/A enables it and locks the rows, and otherwise it needs both date texts
 * filled. Save returns both texts, or empty strings when N/A is checked.
 */
package com.cyvonex.me.activity.edit_certificates;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.me.R;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

@Route(path = "/user/edit_certified_validity_period")
public class EditCertifiedValidityPerodActivity extends SuperActivity implements View.OnClickListener {


    //证书开始时间
    private TextView startTimeView;

    // 证书结束时间
    private TextView endTimeView;

    //证书开始时间picker
    private TimePickerView startTimePicker;
    //证书结束时间picker
    private TimePickerView endTimePicker;

    /**
     * When checked, Save sends empty dates and both date rows stop responding to taps.
     */
    private CheckBox naCheckBox;

    private RelativeLayout startLayout;

    private RelativeLayout endLayout;

    private TextView saveButton;


    //开始时间
    @Autowired(name = "startTime")
    String startTime = "";


    //结束时间
    @Autowired(name = "endTime")
    String endTime = "";

    /**
     * When this is true and both incoming dates are empty, the screen opens with N/A already
     * checked.
     */
    @Autowired(name = "from")
    boolean fromPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certified_validity_perod);
        // initViews needs the layout to be set already, because it looks up every row and the
        // checkbox by id.
        initViews();

    }

    @Override
    public void retryLoad() {

    }


    private void initViews() {
        // Must run first: it creates saveButton, which updateSaveButton and the checkbox listener
        // both dereference.
        initTitleBar2();
        naCheckBox = (CheckBox) findViewById(R.id.ckb_na);
        naCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        startLayout = (RelativeLayout) findViewById(R.id.start_layout);
        startTimeView = (TextView) findViewById(R.id.tv_startTime);

        endLayout = (RelativeLayout) findViewById(R.id.end_layout);
        endTimeView = (TextView) findViewById(R.id.tv_endTime);

        // Shows the incoming dates; a missing extra leaves null here, which a TextView displays as
        // empty text.
        startTimeView.setText(startTime);
        endTimeView.setText(endTime);

        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        initStartTimePicker();
        initEndTimePicker();
        // Only applies when the caller passes from=true and neither date is set; otherwise the
        // checkbox starts unchecked and the rows stay tappable.
        if (fromPage && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
            // Checking N/A here fires the listener, which enables Save, and the call right after
            // disables it again, so the screen opens with Save inactive until the user changes
            // something.
            naCheckBox.setChecked(true);
            //刚进入成功按钮设置为不可点击状态
            updateSaveButton(false);
        }
    }

    private void initTitleBar2() {
        setTitle("Certificate Validity");
        showBackBar();
        saveButton = new TextView(this);
        saveButton.setText("Save");
        saveButton.setTextSize(16);
        //刚进入成功按钮设置为不可点击状态
        updateSaveButton(false);
        // Adds the text view as the title bar's action; clicking it builds the result and closes
        // the screen.
        addCommonView(saveButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交操作

                Intent intent = new Intent();
                // With N/A checked both extras are empty strings whatever the rows show, so a
                // previously picked 2020-05-01 is dropped.
                intent.putExtra("issueDateTime", naCheckBox.isChecked() ? "" : startTimeView.getText().toString());
                intent.putExtra("expiredTime", naCheckBox.isChecked() ? "" : endTimeView.getText().toString());
                // The caller receives result code 200 together with the Intent, and the screen
                // finishes right after.
                setResult(200, intent);
                finish();
            }
        });


    }

    /**
     * 开始时间
     */
    private void initStartTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar maxDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // Start dates can be picked from a fixed 1990 bound up to today, because maxDate is the
        // current time.
        minDate.set(1990, 1, 1);
        startTimePicker = new TimePickerBuilder(EditCertifiedValidityPerodActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // Turns the picked Date into epoch milliseconds as text, parses that back to a
                // long, and passes it with a yyyy-MM-dd pattern for display.
                String pickedtime = new Timestamp(date.getTime()).getTime() + "";
                String dateText = com.cyvonex.me.util.DateUtil.formatDate(Long.valueOf(pickedtime), "yyyy-MM-dd");

                startTimeView.setText(dateText);

                // Picking only enables Save once both rows have text and never disables it, so
                // picking a start while the end is empty leaves Save as it was.
                if (!TextUtils.isEmpty(startTimeView.getText()) && !TextUtils.isEmpty(endTimeView.getText())) {
                    updateSaveButton(true);
                }
            }
        })

                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })

                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(3.0f)
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(minDate, maxDate)
                .setSubmitColor(getResources().getColor(R.color.text_orange_color))
                .setCancelColor(getResources().getColor(R.color.black_p30))
                .setCancelText("Cancel")
                .setSubmitText("Submit")
                .setTitleText("Select")
                .setLabel("", "", "", "", "", "")
                .build();

        // A picker built as a dialog has a Dialog, which is restyled here to span the full width
        // at the bottom, with a slide animation and a 0.3 dim.
        Dialog mDialog = startTimePicker.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            startTimePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }


    }

    /**
     * 结束时间
     */
    private void initEndTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The end picker's range starts today, so no past end date can be chosen; the upper bound
        // is a fixed far-future date.
        endDate.set(2100, 12, 31);

        endTimePicker = new TimePickerBuilder(EditCertifiedValidityPerodActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // Uses the same conversion as the start picker but writes into the end row.
                String pickedtime = new Timestamp(date.getTime()).getTime() + "";
                String dateText = com.cyvonex.me.util.DateUtil.formatDate(Long.valueOf(pickedtime), "yyyy-MM-dd");

                endTimeView.setText(dateText);

                // Applies the same both-rows-filled rule as the start picker.
                if (!TextUtils.isEmpty(startTimeView.getText()) && !TextUtils.isEmpty(endTimeView.getText())) {
                    updateSaveButton(true);
                }
            }
        })

                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })

                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(3.0f)
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(R.color.text_orange_color))
                .setCancelColor(getResources().getColor(R.color.black_p30))
                .setCancelText("Cancel")
                .setSubmitText("Submit")
                .setTitleText("Select")
                .setLabel("", "", "", "", "", "")
                .build();

        // Gives this dialog the same full-width bottom-sheet styling as the start picker's dialog.
        Dialog mDialog = endTimePicker.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            endTimePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }


    }


    /**
     * N/A 勾选监听
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Checked: the rows ignore taps and Save is enabled even with no dates, since the
            // result will carry empty strings.
            if (b) {
                //勾选，不可点击，按钮亮
                startLayout.setClickable(false);
                endLayout.setClickable(false);
                updateSaveButton(true);
            } else {
                //取消勾选,可以点击,两个时间都已选择时按钮亮
                startLayout.setClickable(true);
                endLayout.setClickable(true);

                // Unchecked: Save follows the pickers' rule, so a start of 2020-01-01 with an
                // empty end keeps it disabled.
                if (TextUtils.isEmpty(startTimeView.getText()) || TextUtils.isEmpty(endTimeView.getText())) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }

            }
        }
    };

    //设置保存按钮的状态,true>可以点击,false 不可以点击
    private void updateSaveButton(boolean b) {
        // Enabled and clickable are set together so the title view both looks and acts inactive;
        // the text color switches between two fixed hex colors.
        saveButton.setEnabled(b);
        saveButton.setClickable(b);
        saveButton.setTextColor(Color.parseColor(b ? "#F85415" : "#9199A3"));
    }

    @Override
    public void onClick(View view) {
        // Only the two date rows use this listener, and their taps are dropped while N/A keeps
        // them non-clickable.
        int id = view.getId();
        if (id == R.id.start_layout) {//证书开始时间
            startTimePicker.show();
        } else if (id == R.id.end_layout) {//证书结束时间
            endTimePicker.show();
        }
    }
}
