/*
 * Declares the component that fills AlarmUpdateService and AlarmUpdateJobService with dependencies
 * taken from ApplicationComponent, under the PerActivity scope.
 */
package com.cyvonex.lib_alarm.injector;

import com.cyvonex.lib_alarm.schedule.AlarmUpdateJobService;
import com.cyvonex.lib_alarm.schedule.AlarmUpdateService;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = {ApplicationComponent.class})
public interface AlarmComponment {

    void inject(AlarmUpdateService service);

    void inject(AlarmUpdateJobService service);
}
