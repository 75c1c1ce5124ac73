/*
 * Declares an activity-scoped Dagger component that depends on the application component and fills
 * the injected presenter of four task screens. Each screen builds its own component and calls the
 * matching inject overload.
 */
package com.cyvonex.course.tasks.component;

import com.cyvonex.course.tasks.note.NoteOrTNSActivity;
import com.cyvonex.course.tasks.task.TaskActivity;
import com.cyvonex.course.tasks.tns.ReasonForNoShowListActivity;
import com.cyvonex.course.tasks.todo.ToDoListActivity;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface TaskComponent {
    void inject(TaskActivity taskActivity);

    void inject(ReasonForNoShowListActivity reasonForNoShowListActivity);

    void inject(ToDoListActivity toDoListActivity);

    void inject(NoteOrTNSActivity noteOrTNSActivity);
}
