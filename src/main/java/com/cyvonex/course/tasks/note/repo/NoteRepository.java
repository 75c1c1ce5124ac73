/*
 * Saves class notes through a repository that only uses the network. The constructor builds the
 * HTTP service through NoteApiProvider. The inner RemoteNoteDataSource calls that service and
 * converts each NoteBean into RepoData with the remote transformer. savaClassNote then hands that
 * stream to StrategyMerger with no local source.
 */
package com.cyvonex.course.tasks.note.repo;

import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

public class NoteRepository implements NoteDataSource {

    private NoteApiProvider provider;
    private INoteInterface noteApi;
    private NoteDataSource remoteSource;

    public NoteRepository() {
        this.provider = new NoteApiProvider();
        this.noteApi = provider.createNoteApi();
        this.remoteSource = new RemoteNoteDataSource();
    }


    @Override
    public Observable<RepoData<NoteBean>> savaClassNote(RequestBean bean) {
        // Passes no local source and REMOTE_ONLY, so results come only from the network call.
        return StrategyMerger.mergeSources(null, remoteSource.savaClassNote(bean), RepoStrategy.REMOTE_ONLY, null);
    }

    /**
     * Non-static inner class so it can reach the enclosing repository's noteApi.
     */
    public class RemoteNoteDataSource implements NoteDataSource {

        @Override
        public Observable<RepoData<NoteBean>> savaClassNote(RequestBean bean) {
            return noteApi.savaClassNote(bean).compose(RepoTransformers.remoteTransformer());
        }
    }
}
