/*
 * Contract for the note and nickname edit screen. The presenter saves the note and nickname
 * together for a string-identified student, and type receives the activity's "from" mode. The view
 * handles success, sensitive-word rejection and content display.
 */
package com.cyvonex.student.activity.edit;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;

public class StudentDetailEditContract {

    public interface View extends BaseSuperView {

        void saveStudentNoteSuccess();

        void saveStudentNoteFailWithSensitiveWords(String sensitiveWords);

        void showContentView();
    }

    public interface Presenter extends BasePresenter<View> {

        void saveStudentNote(String uuid, String note, String nickname, String type);
    }
}
