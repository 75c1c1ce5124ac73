/*
 * Saves a teacher's note or nickname for one student and reports the result to the edit view.
 * saveStudentNote builds a SaveStudentNoteNickNameRequest from its string arguments and the
 * signed-in teacher id, then sends it through StudentDataSourceImpl. The subscriber's callbacks
 * hide the loading view that was shown before sending, then confirm the save, report the rejected
 * words, or show a toast.
 */
package com.cyvonex.student.activity.edit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.response.EmptyResponseSubscriber;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.student.R;
import com.cyvonex.student.activity.edit.repo.SaveStuNoteNickResponse;
import com.cyvonex.student.activity.edit.repo.SaveStudentNoteNickNameRequest;
import com.cyvonex.student.activity.edit.repo.StudentDataSourceImpl;

import javax.inject.Inject;

@PerActivity
public class StudentDetailEditPresenter extends AbstractPresenter<StudentDetailEditContract.View> implements StudentDetailEditContract.Presenter {

    /**
     * Used both for the teacher id lookup and for every toast shown by the callbacks.
     */
    private Context context;
    private StudentDataSourceImpl repository;

    @Inject
    public StudentDetailEditPresenter(Context context) {
        this.context = context;
        // The repository is built here rather than injected, so each presenter owns its own data
        // source.
        repository = new StudentDataSourceImpl();
    }

    @Override
    public void saveStudentNote(String studentIdStr,String note, String noteNick,String noteType) {
        view.showLoadingView();

        // Stays 0 when studentIdStr is null, empty or not a whole number (for example "12a"), and
        // the request is still sent with that value.
        long studentId = 0;

        try {
             studentId = Long.valueOf(studentIdStr);
        }catch (Exception e){

        }

        SaveStudentNoteNickNameRequest studentNoteNickNameRequest = new SaveStudentNoteNickNameRequest();

        studentNoteNickNameRequest.nickName = noteNick;
        studentNoteNickNameRequest.note = note;
        studentNoteNickNameRequest.studentId = studentId;

        // type 2 saves the note, type 1 the nickname
        if ("note".equals(noteType)){
            studentNoteNickNameRequest.type = 2;
        }else{
            studentNoteNickNameRequest.type = 1;
        }

        try {
            // If reading or parsing the teacher id throws, teacherId keeps its field default of 0
            // and the request still goes out.
            studentNoteNickNameRequest.teacherId = Long.valueOf(AccountManagerImpl.getInstance(context).getTeacherId());
        }catch (Exception e){
            e.printStackTrace();
        }

        addSubscription(repository.saveStudentNoteNickName(studentNoteNickNameRequest)
                .subscribe(new EmptyResponseSubscriber<SaveStuNoteNickResponse>(context) {
                    @Override
                    protected void onRemoteData(SaveStuNoteNickResponse data) {
                        view.hideNetworkErrorView();
                        view.hideLoadingView();
                        // A null response or a null payload is shown as a network error in a long
                        // toast, and no view callback runs.
                        if (data!=null){
                            if (data.getData()!=null){
                                if (data.getData().isPass()){
                                    view.saveStudentNoteSuccess();
                                }else{
                                    // A failed check that carries no word list is still reported
                                    // to the view as a success.
                                    if (data.getData().getWords()==null){
                                        view.saveStudentNoteSuccess();
                                    }else{
                                        // Joins the rejected words with ", " and adds no separator
                                        // after the last one: ["a", "b", "c"] gives "a, b, c", and
                                        // an empty list gives an empty string.
                                        StringBuilder sensitiveWords = new StringBuilder();

                                        for (int i = 0;i<data.getData().getWords().size();i++){
                                            sensitiveWords.append(data.getData().getWords().get(i));
                                            if (i!= data.getData().getWords().size()-1){
                                                sensitiveWords.append(", ");
                                            }
                                        }
                                        view.saveStudentNoteFailWithSensitiveWords(sensitiveWords.toString());
                                    }
                                }
                            }else{
                                Toast.makeText(context, R.string.network_error,Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(context, R.string.network_error,Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    protected boolean onGenericError(Throwable t) {
                        view.hideLoadingView();
                        // Every generic failure shows the same fixed save-failed text, not the
                        // error's own message.
                        Toast.makeText(context, context.getResources().getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    @Override
                    protected boolean onResponseError(int status, ResponseException r) {
                        view.hideLoadingView();
                        // The loading view is hidden first so that it also clears when a null or
                        // empty message makes this return false without a toast.
                        if (TextUtils.isEmpty(r.responseMsg)) {
                            return false;
                        }
                        Toast.makeText(context, r.responseMsg,Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }));
    }
}
