/*
 * A per-activity Dagger component that depends on the application component and injects the
 * reopen-slot activity and the time-slot fragment.
 */
package com.cyvonex.timeslot.injector;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;
import com.cyvonex.timeslot.activity.reopen.ReopenTimeSlotActivity;
import com.cyvonex.timeslot.activity.timeslot.TimeSlotFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = {ApplicationComponent.class})
public interface TimeSlotComponent {

    void inject(ReopenTimeSlotActivity activity);

    void inject(TimeSlotFragment timeSlotFragment);

}
