/*
 * Creates the note HTTP service from the NetworkClient singleton; NoteDataSource's @Repository
 * annotation names this class as its provider.
 */
package com.cyvonex.course.tasks.note.repo;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class NoteApiProvider {

    @RepoParam
    public INoteInterface createNoteApi() {
        return NetworkClient.getInstance().createService(INoteInterface.class);
    }
}
