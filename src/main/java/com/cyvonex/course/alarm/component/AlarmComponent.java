/*
 * Declares an activity-scoped Dagger component that depends on ApplicationComponent and declares
 * no members.
 */
package com.cyvonex.course.alarm.component;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class)
@PerActivity
public  interface AlarmComponent {
}
