/*
 * Pairs the task list presenter, which loads the tasks, with a view that shows either the Group
 * array or an empty state.
 */
package com.cyvonex.course.tasks.task;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Group;

public interface TaskContract {

    interface Presenter extends BasePresenter<View> {

        void getTaskList();
    }

    interface View extends BaseSuperView {

        void showTaskList(Group[] data);

        void showEmptyList();
    }


}
