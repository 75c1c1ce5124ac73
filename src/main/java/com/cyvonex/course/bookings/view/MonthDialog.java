/*
 * Wraps a MonthCalendar in an overlay with a translucent backdrop, both of which fade in and out.
 * The overlay starts hidden. show() makes it visible, builds the calendar pages and fades both
 * views in over 500 ms, while dismiss() fades them out and hides the overlay when a fade ends or
 * is cancelled. The outer listener gets dialogShow and dialogDismiss from these two methods, and
 * gets calendar events through a forwarding listener that also closes the overlay after a day tap.
 * setTodayDate and setSelectDate must be called before show(), because they feed the calendar's
 * page mapping.
 */
package com.cyvonex.course.bookings.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvonex.course.R;

import org.joda.time.DateTime;

public class MonthDialog extends FrameLayout {

    private MonthCalendar mCalendar;
    /**
     * Outer listener, kept for the show and dismiss callbacks, which this class calls itself
     * rather than through the calendar.
     */
    private MonthCalendar.OnActionListener listener;
    private View mBackgroundView;
    private ObjectAnimator mBgShowAnimator;
    private ObjectAnimator mBgHideAnimator;
    private ObjectAnimator mCalendarHideAnimator;
    private ObjectAnimator mCalendarShowAnimator;
    public MonthDialog(Context context) {
        this(context,null);
    }

    public MonthDialog(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MonthDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCalendar = new MonthCalendar(context);
        mBackgroundView = new View(getContext());
        mBackgroundView.setBackgroundColor(getResources().getColor(R.color.black_p15));
        addView(mBackgroundView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The calendar is added after the backdrop so it draws above it, and it wraps its content
        // height so the backdrop stays exposed beneath it to receive the dismissing taps.
        addView(mCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBackgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthDialog.this.dismiss();
            }
        });
        setVisibility(GONE);
    }

    public void setSelectDate(DateTime selectDateTime){
        mCalendar.setSelectDate(selectDateTime);
    }

    public void setTodayDate(DateTime todayDateTime){
        mCalendar.setTodayDate(todayDateTime);
    }

    public void setOnActionListener(final MonthCalendar.OnActionListener actionListener){
        listener = actionListener;
        mCalendar.setOnActionListener(new MonthCalendar.OnActionListener() {
            @Override
            public void monthPageSelected(DateTime currentPageDateTime) {
                if (actionListener != null) {
                    actionListener.monthPageSelected(currentPageDateTime);
                }
            }

            @Override
            public void dayItemClick(DateTime dateTime) {
                if (actionListener != null) {
                    // A day tap is also reported as a month selection with the same date, and the
                    // overlay then closes whether or not a listener is set.
                    actionListener.dayItemClick(dateTime);
                    actionListener.monthPageSelected(dateTime);
                }
                MonthDialog.this.dismiss();
            }

            @Override
            public void dialogDismiss() {
                if (actionListener != null) {
                    actionListener.dialogDismiss();
                }
            }

            @Override
            public void dialogShow() {
                if (actionListener != null) {
                    actionListener.dialogShow();
                }
            }
        });
    }

    public void show(){
        // Runs only from the hidden state, so a repeated call or a call during the fade-out does
        // nothing.
        if (getVisibility() == GONE) {

            setVisibility(VISIBLE);
            mBackgroundView.setFocusable(true);
            mCalendar.show();
            if (listener != null) {
                listener.dialogShow();
            }
            showAnimation();
        }
    }

    public boolean isShowing() {
        // Stays true during the fade-out, because the view is set to GONE only when the hide
        // animation ends or is cancelled.
        return getVisibility() == VISIBLE;
    }

    /**
     * The animators are created once and reused; each one starts from explicit alpha values, so
     * every restart begins fully transparent.
     */
    private void showAnimation() {
        if (mBgShowAnimator == null) {
            mBgShowAnimator = ObjectAnimator.ofFloat(mBackgroundView, "alpha",new float[]{0f,1f}).setDuration(500);
        }
        mBgShowAnimator.start();
        if (mCalendarShowAnimator == null) {
            mCalendarShowAnimator = ObjectAnimator.ofFloat(mCalendar, "alpha",new float[]{0f,1f}).setDuration(500);
        }
        mCalendarShowAnimator.start();
    }

    private void hideAnimation(AnimatorListenerAdapter listener) {
        if (mBgHideAnimator == null) {
            mBgHideAnimator = ObjectAnimator.ofFloat(mBackgroundView, "alpha",new float[]{1f,0f}).setDuration(500);
        }
        mBgHideAnimator.addListener(listener);
        mBgHideAnimator.start();
        if (mCalendarHideAnimator == null) {
            mCalendarHideAnimator = ObjectAnimator.ofFloat(mCalendar, "alpha",new float[]{1f,0f}).setDuration(500);
        }
        mCalendarHideAnimator.addListener(listener);
        mCalendarHideAnimator.start();
    }

    public void dismiss(){
        if (getVisibility() == VISIBLE) {
            if (listener != null) {
                listener.dialogDismiss();
            }
            hideAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cancelling the fade-out, as destroyAnimation does, still hides the overlay.
                    MonthDialog.this.setVisibility(GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MonthDialog.this.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * The calendar's shared state is cleared only when the overlay was showing; the animators are
     * cancelled and dropped in every case and are created again on the next show or dismiss.
     */
    public void onDestroy() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            mCalendar.onDestroy();
        }
        destroyAnimation();
    }

    private void destroyAnimation() {
        if (mBgShowAnimator != null) {
            mBgShowAnimator.cancel();
            mBgShowAnimator = null;
        }
        if (mBgHideAnimator != null) {
            mBgHideAnimator.cancel();
            mBgHideAnimator = null;
        }
        if (mCalendarHideAnimator != null) {
            mCalendarHideAnimator.cancel();
            mCalendarHideAnimator = null;
        }
        if (mCalendarShowAnimator != null) {
            mCalendarShowAnimator.cancel();
            mCalendarShowAnimator = null;
        }
    }
}
