/*
 * Repository contract for saving a class note, with the NoteBean result wrapped in RepoData; the
 * annotation links it to NoteApiProvider and INoteInterface.
 */
package com.cyvonex.course.tasks.note.repo;

import com.cyvonex.repo.annotation.Repository;
import com.cyvonex.repo.data.RepoData;

import rx.Observable;

@Repository(classProvider = NoteApiProvider.class, httpService = INoteInterface.class)
public interface NoteDataSource {

    Observable<RepoData<NoteBean>> savaClassNote(RequestBean bean);
}
