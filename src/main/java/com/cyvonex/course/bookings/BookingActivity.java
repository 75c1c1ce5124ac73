/*
 * Runs the bookings schedule screen, which has a weekly calendar strip, a daily schedule list and
 * a month dialog, and keeps all three on one date. onCreate binds the views and their listeners,
 * builds the toolbar, then injects and attaches the presenter before giving it the optional start
 * date. onResume then asks the presenter to load. A day picked in any widget updates selectedDate
 * and goes through presenter.scrollRequestDateTime, and the presenter calls back through the
 * ScheduleContract.View methods to move and fill the widgets. onDestroy tears down the widgets and
 * detaches the presenter.
 */
package com.cyvonex.course.bookings;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.course.R;
import com.cyvonex.course.bookings.contract.ScheduleContract;
import com.cyvonex.course.bookings.presenter.DaggerScheduleComponent;
import com.cyvonex.course.bookings.presenter.SchedulePresenter;
import com.cyvonex.course.bookings.view.DailySchedule;
import com.cyvonex.course.bookings.view.MonthCalendar;
import com.cyvonex.course.bookings.view.MonthDialog;
import com.cyvonex.course.bookings.view.WeeklyCalendar;
import com.cyvonex.log.Logger;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Row;
import com.cyvonex.utils.DensityUtils;

import java.util.Locale;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.page.PageTracker;

import org.joda.time.DateTime;

@Route(path = "/course/schedule_page")
public class BookingActivity extends SuperActivity
        implements ScheduleContract.View {
    private WeeklyCalendar weeklyCalendar;
    private DailySchedule dailySchedule;
    private MonthDialog monthDialog;
    /**
     * Set only through initTodayDate by the presenter, and passed to the month dialog so that it
     * can mark today.
     */
    private DateTime todayDate;
    /**
     * Stays null until the weekly calendar or the daily list reports a day. While it is null,
     * toolbar taps are ignored and loads ask the presenter for today.
     */
    private DateTime selectedDate;
    private View arrowView;
    /**
     * Sent as the source value of the page-view event in onCreate.
     */
    @Autowired(name = "from_type")
    String fromType = "other";
    @Inject
    public SchedulePresenter presenter;
    /**
     * Handed to the presenter as a pending date, which the presenter jumps to after its first
     * successful response.
     */
    @Autowired(name = "start_date")
    String startDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_schedule);
        PageTracker.trackPageView(getApplicationContext(), "teacher_new_app_bookings_view", "bookings",fromType);
        // Listeners are bound before the presenter exists. They only use it when they fire, which
        // is after injection.
        bindViews();
        setupToolbar();
        injectDependencies();
        // This call needs the injected presenter, so it must come after injectDependencies.
        presenter.setPendingDate(startDate);
    }

    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setToolBarLayout(R.layout.course_toolbar_layout);
    }

    /**
     * Building the component assigns the presenter field. attachView must follow so that the
     * presenter's callbacks reach this activity.
     */
    private void injectDependencies() {
        DaggerScheduleComponent.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    @Override
    public void retryLoad() {
        // Reloads the selected date. A null date makes the presenter load today.
        presenter.loadData(selectedDate);
    }

    private void setupToolbar() {
        // The title starts as the device's current month in English and is later replaced by the
        // month of the selected day.
        setTitle(new DateTime().monthOfYear().getAsText(Locale.US));
        View titleLayout = contentView.findViewById(R.id.ll_middle_layout);
        arrowView = contentView.findViewById(R.id.iv_arrow);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month dialog needs a selected date to highlight, so taps made before the
                // first day selection do nothing.
                if (hasNoSelectedDate()) return;

                // Tapping the title toggles the dialog: a second tap closes it instead of
                // reopening it.
                if (monthDialog.isShowing()) {
                    monthDialog.dismiss();
                    return;
                }

                monthDialog.setTodayDate(todayDate);
                monthDialog.setSelectDate(selectedDate);
                monthDialog.show();
            }
        });

        TextView todayView = new TextView(this);
        todayView.setBackgroundResource(R.drawable.icon_course_back_today);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The "today" button is a fixed 24dp square, converted to pixels for the screen density.
        layoutParams.width = DensityUtils.dpToPx(this, 24f);
        layoutParams.height = DensityUtils.dpToPx(this, 24f);
        todayView.setLayoutParams(layoutParams);

        showBackBar();
        addCommonView(todayView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasNoSelectedDate()) return;

                PageTracker.trackPageClickTitleType(getApplicationContext(), "teacher_new_app_bookings_click", "bookings","today");
                // The dialog is closed first, so the jump to today happens on the visible weekly
                // calendar.
                monthDialog.dismiss();
                weeklyCalendar.moveToToday();
            }
        });
    }

    private boolean hasNoSelectedDate() {
        return selectedDate == null;
    }

    private void bindViews() {
        weeklyCalendar = findViewById(R.id.weeklyCalendar);
        dailySchedule = findViewById(R.id.dailySchedule);
        monthDialog = findViewById(R.id.month_dialog);
        // The month dialog never calls the presenter itself. Day picks are routed to the weekly
        // calendar, and its page and open/close events only change the title, the arrow and the
        // tracking.
        monthDialog.setOnActionListener(new MonthCalendar.OnActionListener() {
            @Override
            public void dayItemClick(DateTime date) {
                weeklyCalendar.moveToSelectDay(date);
            }

            @Override
            public void monthPageSelected(DateTime date) {
                PageTracker.trackPageClickTitleType(getApplicationContext(), "teacher_new_app_bookings_calendar_click", "bookings", "click_month_date");
                // Paging through months only changes the title. dialogDismiss restores the
                // selected day's month afterwards.
                setTitle(date.monthOfYear().getAsText(Locale.US));
            }

            @Override
            public void dialogShow() {
                PageTracker.trackPageClickTitleType(getApplicationContext(), "teacher_new_app_bookings_calendar_click", "bookings", "open");
                // display animation
                ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f).setDuration(300).start();
            }

            @Override
            public void dialogDismiss() {
                PageTracker.trackPageClickTitleType(getApplicationContext(), "teacher_new_app_bookings_calendar_click", "bookings", "close");
                if (selectedDate != null) {
                    setTitle(selectedDate.monthOfYear().getAsText(Locale.US));
                }
                // dismiss animation
                ObjectAnimator.ofFloat(arrowView, "rotation", 180f, 360f).setDuration(300).start();
            }
        });
        weeklyCalendar.addOnActionListener(new WeeklyCalendar.OnActionListener() {
            @Override
            public void onDaySelected(DateTime dateTime) {
                Logger.debug("BookingActivity", "mWeeklyCalendar onDaySelected: " + dateTime);
                setTitle(dateTime.monthOfYear().getAsText(Locale.US));
                // The presenter ignores the date if it equals its current date or if today's date
                // is not yet known.
                selectedDate = dateTime;
                presenter.scrollRequestDateTime(selectedDate);
            }
        });
        dailySchedule.addActionListener(new DailySchedule.ActionListener() {
            @Override
            public void onSelectDate(DateTime dateTime) {
                Logger.debug("BookingActivity", "mDailySchedule onSelectDate: " + dateTime);
                // Unlike a weekly calendar pick, a day chosen in the daily list does not update
                // the title.
                selectedDate = dateTime;
                presenter.scrollRequestDateTime(selectedDate);
            }

            @Override
            public void onRefresh() {
                loadSchedule();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the selected day, or
        // today when none is selected.
        loadSchedule();
    }

    public void loadSchedule() {
        presenter.loadData(selectedDate);
    }

    @Override
    public void scrollCalendar2CurrentDateTime(DateTime dateTime) {
        dailySchedule.selectSomeDay(dateTime);
        weeklyCalendar.moveToSelectDay(dateTime);
    }

    @Override
    public void showWeeklyListData(DateTime requestDate, Row[] rows) {
        // Rows are null when the presenter reports a failed load.
        weeklyCalendar.refreshWeeklyCalendar(requestDate, rows);
    }

    @Override
    public void showDailyListData(DateTime requestDate, TemplateForm form, boolean isUnavailable) {
        // The form is null on a failed load. isUnavailable is true only for a gRPC UNAVAILABLE
        // error.
        dailySchedule.refreshDailyData(requestDate, form, isUnavailable);
    }

    @Override
    public void initTodayDate(DateTime date) {
        // Kept here for the month dialog and also pushed to both widgets so they can mark today.
        todayDate = date;
        weeklyCalendar.initTodayDate(date);
        dailySchedule.initTodayDate(date);
    }

    @Override
    public void finish() {
        super.finish();
        // The "back" click is tracked after super.finish(), each time finish is called.
        PageTracker.trackPageClickTitleType(getApplicationContext(), "teacher_new_app_bookings_click", "bookings","back");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        monthDialog.dismiss();
        weeklyCalendar.onDestroy();
        dailySchedule.onDestroy();
        // Detaching the presenter cancels its pending requests and clears its caches, so no
        // callbacks reach the destroyed widgets.
        presenter.detachView();

        todayDate = null;
        selectedDate = null;
    }
}
