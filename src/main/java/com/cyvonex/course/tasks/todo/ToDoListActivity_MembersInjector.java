package com.cyvonex.course.tasks.todo;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ToDoListActivity_MembersInjector implements MembersInjector<ToDoListActivity> {
  private final Provider<ToDoListPresenter> presenterProvider;

  public ToDoListActivity_MembersInjector(Provider<ToDoListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ToDoListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.cyvonex.course.tasks.todo.ToDoListActivity.mPresenter")
  public static void injectPresenter(ToDoListActivity instance, ToDoListPresenter presenter) {
    // mPresenter is package-private, so this class in the same package can assign it.
    instance.mPresenter = presenter;
  }
}
