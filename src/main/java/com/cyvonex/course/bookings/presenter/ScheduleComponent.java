/*
 * Declares the injector for BookingActivity. It depends on the application component, which
 * supplies the Context for the presenter, and DaggerScheduleComponent implements it.
 */
package com.cyvonex.course.bookings.presenter;

import com.cyvonex.course.bookings.BookingActivity;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface ScheduleComponent {
    void inject(BookingActivity activity);
}
