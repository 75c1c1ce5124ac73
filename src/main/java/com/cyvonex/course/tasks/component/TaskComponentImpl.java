/*
 * Implements the task component: a builder takes the application component, the constructor wires
 * providers, and each inject overload sets the activity's presenter field. A context provider asks
 * the application component for its context on every request and rejects null. Task and note
 * presenters go through DoubleCheck, so one component instance hands out a single shared instance
 * of each. The no-show list and to-do presenters are built anew on every inject call. The
 * constructor is private, so instances come only from builder(), setApplicationComponent and
 * build(), in that order.
 */
package com.cyvonex.course.tasks.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.course.tasks.note.NoteOrTNSActivity;
import com.cyvonex.course.tasks.note.NoteOrTNSActivityMembersInjector;
import com.cyvonex.course.tasks.note.NoteOrTNSPresenter;
import com.cyvonex.course.tasks.note.NoteOrTNSPresenterFactory;
import com.cyvonex.course.tasks.task.TaskActivity;
import com.cyvonex.course.tasks.task.TaskActivity_MembersInjector;
import com.cyvonex.course.tasks.task.TaskPresenter;
import com.cyvonex.course.tasks.task.TaskPresenter_Factory;
import com.cyvonex.course.tasks.tns.ReasonForNoShowListActivity;
import com.cyvonex.course.tasks.tns.ReasonForNoShowListActivity_MembersInjector;
import com.cyvonex.course.tasks.tns.ReasonForNoShowListPresenter;
import com.cyvonex.course.tasks.todo.ToDoListActivity;
import com.cyvonex.course.tasks.todo.ToDoListActivity_MembersInjector;
import com.cyvonex.course.tasks.todo.ToDoListPresenter;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskComponentImpl implements TaskComponent {
    /**
     * Set once in initialize; both cached presenter factories read the context through it.
     */
    private Provider<Context> contextProvider;

    private Provider<TaskPresenter> taskPresenterProvider;

    private Provider<NoteOrTNSPresenter> notePresenterProvider;

    /**
     * Kept so the uncached no-show and to-do presenters can read the context at each inject call.
     */
    private final ApplicationComponent applicationComponent;

    private TaskComponentImpl(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(applicationComponentParam);
    }

    public static TaskComponentBuilder builder() {
        return new TaskComponentBuilder();
    }

    /**
     * Builds a new presenter on every call. A null context from the application component throws
     * NullPointerException with the message shown.
     */
    private ReasonForNoShowListPresenter createTnsPresenter() {
        return new ReasonForNoShowListPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private ToDoListPresenter createTodoPresenter() {
        return new ToDoListPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(ApplicationComponent applicationComponentParam) {
        this.contextProvider = new ContextProvider(applicationComponentParam);
        // DoubleCheck keeps the first presenter it creates, so repeated inject calls on this
        // component get the same instance; a new component gets a new one.
        this.taskPresenterProvider = DoubleCheck.provider(TaskPresenter_Factory.create(contextProvider));
        this.notePresenterProvider = DoubleCheck.provider(NoteOrTNSPresenterFactory.create(contextProvider));
    }

    @Override
    public void inject(TaskActivity taskActivity) {
        injectTaskActivity(taskActivity);
    }

    @Override
    public void inject(ReasonForNoShowListActivity reasonForNoShowListActivity) {
        injectReasonForNoShowListActivity(reasonForNoShowListActivity);
    }

    @Override
    public void inject(ToDoListActivity toDoListActivity) {
        injectToDoListActivity(toDoListActivity);
    }

    @Override
    public void inject(NoteOrTNSActivity noteOrTNSActivity) {
        injectNoteOrTNSActivity(noteOrTNSActivity);
    }

    @CanIgnoreReturnValue
    private TaskActivity injectTaskActivity(TaskActivity instance) {
        // get() creates the presenter on first use and returns the cached one after that.
        TaskActivity_MembersInjector.injectPresenter(instance, taskPresenterProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private ReasonForNoShowListActivity injectReasonForNoShowListActivity(ReasonForNoShowListActivity instance) {
        // A fresh presenter per call, unlike the task and note screens.
        ReasonForNoShowListActivity_MembersInjector.injectPresenter(instance, createTnsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private ToDoListActivity injectToDoListActivity(ToDoListActivity instance) {
        ToDoListActivity_MembersInjector.injectPresenter(instance, createTodoPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private NoteOrTNSActivity injectNoteOrTNSActivity(NoteOrTNSActivity instance) {
        NoteOrTNSActivityMembersInjector.injectPresenter(instance, notePresenterProvider.get());
        return instance;
    }

    public static final class TaskComponentBuilder {
        private ApplicationComponent applicationComponent;

        private TaskComponentBuilder() {
        }

        public TaskComponentBuilder setApplicationComponent(ApplicationComponent applicationComponent) {
            // Rejects null at once with NullPointerException, so build can only fail when this
            // setter was never called.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public TaskComponent build() {
            // Throws IllegalStateException naming ApplicationComponent when the setter was
            // skipped.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new TaskComponentImpl(applicationComponent);
        }
    }

    /**
     * Defers the context lookup to each get call instead of capturing a Context at construction.
     */
    private static class ContextProvider implements Provider<Context> {
        private final ApplicationComponent applicationComponent;

        ContextProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            return createContext();
        }

        public Context createContext() {
            Context context = applicationComponent.getContext();
            return Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        }
    }
}
