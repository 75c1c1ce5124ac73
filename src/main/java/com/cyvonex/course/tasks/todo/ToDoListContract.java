/*
 * Pairs the list screen with the presenter that loads it, deprecated like its implementations. The
 * view gets the section list on success or failure; the presenter accepts one paged request.
 */
package com.cyvonex.course.tasks.todo;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section;

import java.util.ArrayList;

@Deprecated
public interface ToDoListContract {
    interface View extends BaseSuperView {
            /**
             * hasMore is true only when the page added at least one section with a new classId.
             */
            void getToDoListDataSuccess(ArrayList<Section> classTemplates, boolean hasMore);
        void getToDoListDataError(ArrayList<Section> classTemplates);
    }

    interface Presenter extends BasePresenter<ToDoListContract.View> {
        /**
         * A timestamp of 0 asks for the first page; refresh empties the gathered list before the
         * request is sent.
         */
        void getToDoListData(long timestamp, boolean refresh);
    }
}
