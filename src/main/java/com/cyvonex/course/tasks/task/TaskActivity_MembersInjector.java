/*
 * Sets TaskActivity's presenter field. injectMembers takes a TaskPresenter from the provider and
 * passes it to injectPresenter, which assigns the field directly, so the field must not be
 * private.
 */
package com.cyvonex.course.tasks.task;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<TaskPresenter> presenterProvider;

  public TaskActivity_MembersInjector(Provider<TaskPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.course.tasks.task.TaskActivity.presenter")
  public static void injectPresenter(TaskActivity instance, TaskPresenter presenter) {
    instance.presenter = presenter;
  }
}
