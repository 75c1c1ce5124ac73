/*
 * Dagger component scoped per activity that takes its bindings from ApplicationComponent and
 * injects StudentDetailActivity.
 */
package com.cyvonex.student.component;

import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;
import com.cyvonex.student.activity.detail.StudentDetailActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface StudentComponent {
    void inject(StudentDetailActivity studentActivity);
}
