/*
 * Hosts a cancel-class flow in one inflated layout with three panels: a menu overlay whose rows
 * are built in code, a cancel-class confirmation dialog, and a single-button dialog filled from
 * OnlineCourseResponse.FixContent. Callers build the menu with setMenuButtonStatus, register
 * listeners, and call setDialogStyle before setCancelClassDialogData so the button labels match
 * the callbacks. Menu taps reach TopMenuOnClickListener by row index. Dialog button taps reach
 * DialogButtonOnClickListener after the tapped dialog hides itself. The two-argument setVisibility
 * steps back from a dialog to the menu, or hides the whole view when no dialog is showing.
 */
package com.cyvonex.course.courses.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.course.R;
import com.cyvonex.course.bean.response.Item;
import com.cyvonex.course.bean.response.OnlineCourseResponse;
import com.cyvonex.utils.DensityUtils;

public class CancelClassDialogView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout rlCancelClassMenuTransparentLayout;
    private LinearLayout llCancelClassMenuItemLayout;
    private RelativeLayout cancelPrimeClassDialogLayout;
    private RelativeLayout clCancelClassDialogLayout;
    private TextView tvDialogTitle;
    private TextView tvDialogMsg;
    private Button btnDialogOK;
    private TopMenuOnClickListener topMenuOnClickListener;
    private DialogButtonOnClickListener dialogButtonOnClickListener;
    private Button btnDialogNegative;
    private Button btnDialogPositive;
    private TextView tvDialogCancelTopText1;
    private TextView tvDialogCancelTopText;
    private HtmlTextView tvDialogCancelContentText;
    private ImageView tvDialogCancelTopAvatar;
    /**
     * Row labels in display order. Each row's index in this array becomes its tag, so 0 is the
     * cancel row, 1 the note row and 2 the dismiss row that the click handler checks for.
     */
    private String[] cancelClassMenu = {"Cancel Class", "Leave a Note", "Cancel"};
    /**
     * Picks one of two dialog styles. It swaps both the button labels and which callback each
     * button fires, so it is read in setCancelClassDialogData and again in onClick and should not
     * change between the two.
     */
    private boolean isGray;


    /**
     * Receives the tag of a tapped menu row, 0 or 1. Row 2 is handled inside this view and never
     * reaches here.
     */
    public interface TopMenuOnClickListener {
        void topMenuOnClick(int position);
    }

    public interface DialogButtonOnClickListener {
        void onPositiveButtonClick();

        void onNegativeButtonClick();

        void onOkButtonClick();
    }


    public CancelClassDialogView(Context context) {
        super(context);
        initView();
    }

    public CancelClassDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CancelClassDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors end here, so the child views and button wiring exist before any
     * setter is called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cancel_class_tips_layout, this);
        rlCancelClassMenuTransparentLayout = (RelativeLayout) findViewById(R.id.rl_cancel_class_menu_transparent_layout);
        llCancelClassMenuItemLayout = (LinearLayout) findViewById(R.id.ll_cancel_class_menu_layout);

        clCancelClassDialogLayout = (RelativeLayout) findViewById(R.id.cl_cancel_class_dialog_layout);
        tvDialogCancelTopText = (TextView) findViewById(R.id.tv_dialog_top_text);
        tvDialogCancelTopText1 = (TextView) findViewById(R.id.tv_dialog_top_text1);
        tvDialogCancelTopAvatar = (ImageView) findViewById(R.id.iv_dialog_avatar);
        tvDialogCancelContentText = (HtmlTextView) findViewById(R.id.tv_dialog_content_text);
        btnDialogNegative = (Button) findViewById(R.id.btn_dialog_negative);
        // The three dialog buttons share this view's onClick, which tells them apart by id.
        btnDialogNegative.setOnClickListener(this);
        btnDialogPositive = (Button) findViewById(R.id.btn_dialog_positive);
        btnDialogPositive.setOnClickListener(this);

        cancelPrimeClassDialogLayout = (RelativeLayout) findViewById(R.id.cl_cancel_prime_class_dialog_layout);
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvDialogMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        btnDialogOK = (Button) findViewById(R.id.btn_dialog_ok);
        btnDialogOK.setOnClickListener(this);
    }

    /**
     *设置菜单项显示状态
     * @param itemEnable  菜单项【Cancel Class】是否可用
     * @param noteEnable  菜单项【Leave a Note】是否可用
     */
    public void setMenuButtonStatus(int itemEnable, boolean noteEnable) {
        // Clearing first lets each call rebuild the menu without duplicating rows.
        llCancelClassMenuItemLayout.removeAllViews();
        // Width MATCH_PARENT and height WRAP_CONTENT, but the height is replaced with 60 dp below.
        // The same params object is given to every row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        for (int i = 0; i < cancelClassMenu.length; i++) {
            TextView tvMenu = new TextView(getContext());
            tvMenu.setText(cancelClassMenu[i]);
            tvMenu.setGravity(Gravity.CENTER);
            tvMenu.setTextSize(18);
            tvMenu.setTextColor(getResources().getColor(R.color.commonui_2f3338));
            params.height = DensityUtils.dp2px(getContext(), 60.0f);
            tvMenu.setLayoutParams(params);
            // The tag stores the array index rather than the child position, because dividers are
            // interleaved: the children end up as row 0, divider, row 1, divider, row 2.
            tvMenu.setTag(i);
            tvMenu.setClickable(true);
            tvMenu.setFocusable(true);
            llCancelClassMenuItemLayout.addView(tvMenu);
            if (i == 0) {
                // Overrides the default colour set above. itemEnable is an int where 0 greys out
                // and disables the cancel row and any other value enables it.
                tvMenu.setTextColor(itemEnable == 0?getResources().getColor(R.color.cancel_gray):getResources().getColor(R.color.commonui_2f3338));
                tvMenu.setEnabled(itemEnable != 0);
            }
            if (i == 1) {
                tvMenu.setTextColor(noteEnable ? getResources().getColor(R.color.commonui_2f3338) : getResources().getColor(R.color.cancel_gray));
                tvMenu.setEnabled(noteEnable);
            }

            // A divider goes after every row except the last. It is 0.5 dp high with 12 dp side
            // margins.
            if (i != cancelClassMenu.length - 1) {
                View line = new View(getContext());
                LayoutParams lineParams = new LayoutParams(-1, -1);
                lineParams.height = DensityUtils.dp2px(getContext(), 0.5f);
                lineParams.leftMargin = DensityUtils.dp2px(getContext(), 12.0f);
                lineParams.rightMargin = DensityUtils.dp2px(getContext(), 12.0f);
                line.setBackgroundColor(Color.parseColor("#F1F2F3"));
                llCancelClassMenuItemLayout.addView(line,lineParams);
            }

            tvMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no menu listener set, every row tap is ignored, including the dismiss
                    // row.
                    if (topMenuOnClickListener == null) return;
                    if ((int) tvMenu.getTag() == 2) { //Cancel
                        // Passing false means a visible dialog returns to the menu. With no dialog
                        // open, this hides the overlay and the whole view.
                        setVisibility(GONE, false);
                    } else {
                        topMenuOnClickListener.topMenuOnClick((int) tvMenu.getTag());
                    }
                }
            });
        }

        // Tapping outside the rows hides the overlay and then this view itself through the
        // one-argument View.setVisibility, not the two-argument version below.
        rlCancelClassMenuTransparentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCancelClassMenuTransparentLayout.setVisibility(GONE);
                setVisibility(GONE);
            }
        });
    }

    /**
     * 设置弹窗数据
     * @param content
     */
    public void setCancelClassDialogData(Item content) {
        // A null item leaves every panel unchanged.
        if (content == null) return;
        rlCancelClassMenuTransparentLayout.setVisibility(GONE);
        clCancelClassDialogLayout.setVisibility(VISIBLE);
        if (isGray) {
            btnDialogPositive.setText("Yes, I'm sure");
            btnDialogNegative.setText("No, take me back");
            tvDialogCancelTopAvatar.setImageResource(R.drawable.course_cancel_class_dialog_avatar_girl);
            tvDialogCancelTopText1.setVisibility(VISIBLE);
            tvDialogCancelTopText1.setText(content.title);
            tvDialogCancelTopText.setVisibility(INVISIBLE);
        } else {
            btnDialogPositive.setText("No, go back");
            btnDialogNegative.setText("Yes, I'm sure");
            tvDialogCancelTopAvatar.setImageResource(R.drawable.course_cancel_class_dialog_avatar);
            tvDialogCancelTopText.setVisibility(VISIBLE);
            tvDialogCancelTopText.setText(content.title);
            tvDialogCancelTopText1.setVisibility(INVISIBLE);
        }
        tvDialogCancelContentText.setHtmlTxt(content.text);
    }
    /**
     * 设置弹窗数据
     * @param fixContent
     */
    public void setCancelPrimeClassDialogData(OnlineCourseResponse.FixContent fixContent) {
        // Null leaves the view unchanged. Otherwise the menu overlay is hidden and the
        // single-button dialog is shown.
        if (fixContent == null) return;
        rlCancelClassMenuTransparentLayout.setVisibility(GONE);
        cancelPrimeClassDialogLayout.setVisibility(VISIBLE);
        tvDialogTitle.setText(fixContent.title);
        tvDialogMsg.setText(fixContent.text);
    }

    public void setTopMenuOnClickListener(TopMenuOnClickListener topMenuOnClickListener) {
        this.topMenuOnClickListener = topMenuOnClickListener;
    }

    public void setDialogButtonOnClickListener(DialogButtonOnClickListener dialogButtonOnClickListener) {
        this.dialogButtonOnClickListener = dialogButtonOnClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a dialog listener, the taps do nothing and the dialog stays on screen.
        if (dialogButtonOnClickListener == null) return;
        if (id == R.id.btn_dialog_negative) {
            if (isGray) {
                clCancelClassDialogLayout.setVisibility(GONE);
                dialogButtonOnClickListener.onNegativeButtonClick();
            } else {
                clCancelClassDialogLayout.setVisibility(GONE);
                dialogButtonOnClickListener.onPositiveButtonClick();
            }
        } else if (id == R.id.btn_dialog_positive) {
            if (isGray) {
                clCancelClassDialogLayout.setVisibility(GONE);
                dialogButtonOnClickListener.onPositiveButtonClick();
            } else {
                clCancelClassDialogLayout.setVisibility(GONE);
                dialogButtonOnClickListener.onNegativeButtonClick();
            }
        } else if (id == R.id.btn_dialog_ok) {
            cancelPrimeClassDialogLayout.setVisibility(GONE);
            dialogButtonOnClickListener.onOkButtonClick();
        }

    }




    public void setDialogStyle(boolean isGray) {
        this.isGray = isGray;
    }

    /**
     * GONE acts in two steps. If either dialog is showing and isClearPrivew is false, the dialogs
     * hide and the menu overlay returns. If isClearPrivew is true, nothing changes. Only when no
     * dialog is showing are the overlay and this view hidden.
     */
    public void setVisibility(int visibility, boolean isClearPrivew) {
        if (visibility == GONE) {
            //如果dialog的布局显示，那么隐藏dialog布局后需要显示菜单布局
            if (clCancelClassDialogLayout.getVisibility() == VISIBLE || cancelPrimeClassDialogLayout.getVisibility() == VISIBLE) {
               if(!isClearPrivew){
                   rlCancelClassMenuTransparentLayout.setVisibility(VISIBLE);
                   clCancelClassDialogLayout.setVisibility(GONE);
                   cancelPrimeClassDialogLayout.setVisibility(GONE);
               }
            } else {
                rlCancelClassMenuTransparentLayout.setVisibility(GONE);
                super.setVisibility(GONE);
            }
        } else {
            super.setVisibility(visibility);
            // Any other value shows this view and always brings back the menu overlay, so a fresh
            // show starts at the menu.
            rlCancelClassMenuTransparentLayout.setVisibility(VISIBLE);
        }
    }
}
