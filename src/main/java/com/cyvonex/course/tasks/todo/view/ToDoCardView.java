/*
 * Binds one to-do Section to a card whose layout is inflated into this LinearLayout. setData picks
 * the action label, sets the student name and class time, and passes a remaining time to
 * setCountDown. setCountDown either shows the overdue text or shows a tip and a running
 * CountDownTextView, whose listener later changes the tip or switches to overdue. The same view
 * can be bound again, and each setData overwrites only the parts it sets.
 */
package com.cyvonex.course.tasks.todo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvonex.commonui.CountDownTextView;
import com.cyvonex.course.R;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section;
import com.cyvonex.utils.time.TimeOffset;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ToDoCardView extends LinearLayout {

    private TextView mClassActionType;  //行动类型
    private RelativeLayout mCountDownLayout;
    private TextView mCountTipText;  //倒计时提醒
    private CountDownTextView mToDoCountDown;
    private TextView mOverdueText;  //是否逾期

    private ImageView mStudentAvatar;
    private TextView mStudentName;
    private TextView mClassTime;    //上课时间

    private ImageView mAddFeedbackIcon;

    private List<CountDownTextView> mCountDownViews = new ArrayList<>();

    /**
     * All constructors chain to the three-argument one, so init runs once per instance whichever
     * constructor is used.
     */
    public ToDoCardView(Context context) {
        this(context, null);
    }

    public ToDoCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToDoCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as root attaches the layout's views as children of the card, so the
        // findViewById lookups must come after it or they find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.view_to_do_card, this);

        mClassActionType = findViewById(R.id.class_action_type);
        mCountDownLayout = findViewById(R.id.count_down_layout);
        mCountTipText = findViewById(R.id.count_tip_text);
        mToDoCountDown = findViewById(R.id.to_do_count_down);
        mOverdueText = findViewById(R.id.overdue_text);
        mStudentAvatar = findViewById(R.id.student_avatar);
        mStudentName = findViewById(R.id.student_name);
        mClassTime = findViewById(R.id.class_time);
        mAddFeedbackIcon = findViewById(R.id.add_feedback_icon);

    }

    public void setData(Section data) {
        // A null section returns at once and leaves whatever an earlier bind showed.
        if (data == null) {
            return;
        }

        // Only actionType 1 and 2 set a label; there is no default branch, so any other value
        // keeps the current text.
        switch (data.actionType) {
            case 1:
                mClassActionType.setText(getContext().getString(R.string.class_feedback));
                break;
            case 2:
                mClassActionType.setText(getContext().getString(R.string.ua_report));
                break;
        }

        // setCountDown receives what TimeOffset.diffFromServer returns for the section's
        // remainingMillis, not the raw field.
        setCountDown(TimeOffset.diffFromServer(getContext(), data.remainingMillis),mCountDownLayout, mOverdueText,
                mCountTipText, mToDoCountDown);

        if (data.classTime != null) {
            mClassTime.setText(data.classTime);
        }

        mStudentName.setText(data.studentName);

        if (data.classTime != null) {
            mClassTime.setText(data.classTime);
        }

    }


    /**
     * 根据剩余时间切换逾期提示与倒计时的显示，并启动倒计时
     */
    private void setCountDown(long remainingMillis, View countDownLayout, TextView overdueText,
                              TextView countTipText, CountDownTextView toDoCountDown) {

        // Zero or negative counts as overdue; cancel runs before the views are hidden, so a
        // countdown started by an earlier bind is stopped first.
        if (remainingMillis <= 0) {
            toDoCountDown.cancel();
            overdueText.setVisibility(VISIBLE);
            countDownLayout.setVisibility(GONE);
            countTipText.setVisibility(GONE);
            toDoCountDown.setVisibility(GONE);
        } else {
            overdueText.setVisibility(GONE);
            countDownLayout.setVisibility(VISIBLE);
            countTipText.setVisibility(VISIBLE);
            toDoCountDown.setVisibility(VISIBLE);

            // 43,200,000 ms is 12 hours: 3,600,000 (one hour) picks the no_pay_after tip, and
            // 86,400,000 (one day) picks half_pay_after.
            if (remainingMillis < 43200000) {
                countTipText.setText(getContext().getString(R.string.count_down_no_pay_after));
            } else {
                countTipText.setText(getContext().getString(R.string.count_down_half_pay_after));
            }

            // onLessTick switches the tip to the no_pay_after text, and onFinish shows the overdue
            // text and hides the tip and countdown but leaves countDownLayout visible.
            toDoCountDown.setCountDown(remainingMillis, new CountDownTextView.onCountDownListener() {
                @Override
                public void onLessTick() {
                    overdueText.setVisibility(GONE);
                    countTipText.setVisibility(VISIBLE);
                    toDoCountDown.setVisibility(VISIBLE);
                    countTipText.setText(getContext().getString(R.string.count_down_no_pay_after));
                }

                @Override
                public void onFinish() {
                    overdueText.setVisibility(VISIBLE);
                    countTipText.setVisibility(GONE);
                    toDoCountDown.setVisibility(GONE);
                }
            });
        }
    }

    public View getAddFeedbackView() {
        // Exposes the feedback icon so code outside the card can act on it, for example by
        // attaching a click listener.
        return mAddFeedbackIcon;
    }


    /**
     * 清除所有的CountDownView
     */
    private void clearCountDownViews() {
        // Cancelling before clearing means no countdown in the list is left running after the list
        // drops it.
        cancelCountDownViews();
        mCountDownViews.clear();
    }

    /**
     * 清除所有CountDownView的倒计时任务
     */
    private void cancelCountDownViews() {
        for (CountDownTextView countDownTextView : mCountDownViews) {
            countDownTextView.cancel();
        }
    }

}
