/*
 * Defines the two sides of the schedule screen. The presenter takes dates to load or scroll to,
 * and the view receives today's date, scroll commands, weekly rows and the daily form.
 * BookingActivity implements View and SchedulePresenter implements Presenter.
 */
package com.cyvonex.course.bookings.contract;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Row;

import org.joda.time.DateTime;

public class ScheduleContract {
    public interface View extends BaseSuperView {
        void scrollCalendar2CurrentDateTime(DateTime date);

        void showWeeklyListData(DateTime date, Row[] rows);

        /**
         * After a failed load the form is null, and isUnavailable tells the view whether the
         * server was unreachable.
         */
        void showDailyListData(DateTime date, TemplateForm templateForm, boolean isUnavailable);

        void initTodayDate(DateTime todayDate);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadData(DateTime date);

        void scrollRequestDateTime(DateTime calendarDay);
    }
}
