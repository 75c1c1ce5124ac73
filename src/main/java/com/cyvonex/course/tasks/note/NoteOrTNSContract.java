/*
 * Pairs a view interface and a presenter interface for two flows on an online class: loading,
 * listing categories for and saving a class note, and the same three steps for a no-show reason.
 * Each presenter request is answered on the View by a matching success or failure callback. Saving
 * a note can also fail with a list of rejected words, and saving a no-show reason reports a
 * returned SessionEvent either as successful or as unsuccessful.
 */
package com.cyvonex.course.tasks.note;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceGroup;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceUpdate;
import com.cyvonex.service.amidala.protobuf.mobile.reason.SessionEvent;

public class NoteOrTNSContract {
    public interface View extends BaseSuperView {
        void onGetNoteSuccessfully(ScheduleDetailWithTeacher note);
        void onGetNoteFailure();
        void onGetNoteCategorySuccessfully(ScheduleDetail category);
        void onGetNoteCategoryFailure();
        void onSaveNoteSuccessfully();
        void onSaveNoteFailure();
        void onSaveNoteFailureWithWrongWords(String words);

        void onGetNoShowReasonSuccessfully(ResourceUpdate reason);
        void onGetNoShowReasonFailure();
        void onGetNoShowReasonCategorySuccessfully(ResourceGroup category);
        void onGetNoShowReasonCategoryFailure();
        void onSaveNoShowReasonSuccessfully(SessionEvent event);
        void onSaveNoShowReasonUnSuccessfully(SessionEvent event);
        void onSaveNoShowReasonFailure();
    }

    public interface Presenter extends BasePresenter<View> {
        void getOnlineClassNote(String classId);
        void getOnlineClassNoteCategory();
        /**
         * The implementation parses classId with Long.parseLong, so it must be a numeric string.
         */
        void saveOnlineClassNote(String classId, String words, String content);

        void getNoShowReason(String classId);
        void getNoShowReasonCategory();
        void saveNoShowReason(String classId, long reasonId, String words, String content);
    }
}
