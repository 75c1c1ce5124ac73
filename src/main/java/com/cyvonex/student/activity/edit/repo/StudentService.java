/*
 * Retrofit interface that sends the save request as a JSON POST body and emits the server's
 * SaveStuNoteNickResponse.
 */
package com.cyvonex.student.activity.edit.repo;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface StudentService {

    @Headers({"TAS-Authorization: "})
    @POST("rest/teachergw/t-app-ordinary/api/note/student/v1/save")
    public Observable<SaveStuNoteNickResponse> saveStudentNoteNickName(@Body SaveStudentNoteNickNameRequest studentNoteNickNameRequest);

}
