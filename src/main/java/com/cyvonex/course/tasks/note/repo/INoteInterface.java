/*
 * Declares the Retrofit endpoint that POSTs a RequestBean as the request body and emits the
 * server's NoteBean reply.
 */
package com.cyvonex.course.tasks.note.repo;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface INoteInterface {

    @Headers({"TAS-Authorization: "})
    @POST("/rest/teachergw/t-app-ordinary/api/note/class/v1/save")
    Observable<NoteBean> savaClassNote(@Body RequestBean bean);
}
