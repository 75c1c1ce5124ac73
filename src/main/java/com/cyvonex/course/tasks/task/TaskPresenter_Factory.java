/*
 * Builds a TaskPresenter from a Context provider. get and createPresenter fetch a Context from the
 * provider on each call and pass it through newInstance, so every get returns a new presenter.
 */
package com.cyvonex.course.tasks.task;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskPresenter_Factory implements Factory<TaskPresenter> {
  private final Provider<Context> contextProvider;

  public TaskPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskPresenter get() {
    return createPresenter();
  }

  public static TaskPresenter_Factory create(Provider<Context> contextProvider) {
    return new TaskPresenter_Factory(contextProvider);
  }

  public static TaskPresenter newInstance(Context context) {
    return new TaskPresenter(context);
  }

  public TaskPresenter createPresenter() {
    return newInstance(contextProvider.get());
  }
}
