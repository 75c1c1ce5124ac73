/*
 * Declares the single save call for a student's note or nickname. The @Repository annotation names
 * StudentServiceProvider and StudentService as the classes that back it.
 */
package com.cyvonex.student.activity.edit.repo;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

@Repository( classProvider = StudentServiceProvider.class, httpService = StudentService.class, name = "StudentDataRepository")
public interface StudentDataSource {

    Observable<RepoData<SaveStuNoteNickResponse>> saveStudentNoteNickName(SaveStudentNoteNickNameRequest studentNoteNickNameRequest);

}
